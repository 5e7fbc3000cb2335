package com.bralelor.business.dao;

import com.bralelor.business.model.CostCenter;
import com.bralelor.business.model.CostCenterExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for CostCenter rows. Each method resolves to an XML statement by
 * name, filters travel in CostCenterExample, and writes return changed row counts.
 */
public interface CostCenterMapper {
    long countByExample(CostCenterExample example);

    int deleteByExample(CostCenterExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CostCenter record);

    int insertSelective(CostCenter record);

    List<CostCenter> selectByExample(CostCenterExample example);

    /**
     * Null comes back when the id has no row.
     */
    CostCenter selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CostCenter record, @Param("example") CostCenterExample example);

    int updateByExample(@Param("record") CostCenter record, @Param("example") CostCenterExample example);

    int updateByPrimaryKeySelective(CostCenter record);

    int updateByPrimaryKey(CostCenter record);
}
