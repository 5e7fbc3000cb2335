package com.bralelor.business.dao;

import com.bralelor.business.model.CostCenterUser;
import com.bralelor.business.model.CostCenterUserExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for CostCenterUser rows, whose statements are found in the mapper
 * XML by method name. Selection by criteria goes through CostCenterUserExample.
 */
public interface CostCenterUserMapper {
    long countByExample(CostCenterUserExample example);

    int deleteByExample(CostCenterUserExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CostCenterUser record);

    int insertSelective(CostCenterUser record);

    List<CostCenterUser> selectByExample(CostCenterUserExample example);

    CostCenterUser selectByPrimaryKey(Long id);

    /**
     * Record and example are named for the XML; the returned count is 0 when no row matches.
     */
    int updateByExampleSelective(@Param("record") CostCenterUser record, @Param("example") CostCenterUserExample example);

    int updateByExample(@Param("record") CostCenterUser record, @Param("example") CostCenterUserExample example);

    int updateByPrimaryKeySelective(CostCenterUser record);

    int updateByPrimaryKey(CostCenterUser record);
}
