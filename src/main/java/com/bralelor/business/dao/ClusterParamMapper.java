package com.bralelor.business.dao;

import com.bralelor.business.model.ClusterParam;
import com.bralelor.business.model.ClusterParamExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for ClusterParam rows. It offers plain and WithBLOBs variants of
 * select and update, all resolved by method name in the mapper XML. The count returns long, and
 * keys are Long ids.
 */
public interface ClusterParamMapper {
    long countByExample(ClusterParamExample example);

    int deleteByExample(ClusterParamExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ClusterParam record);

    int insertSelective(ClusterParam record);

    List<ClusterParam> selectByExampleWithBLOBs(ClusterParamExample example);

    List<ClusterParam> selectByExample(ClusterParamExample example);

    ClusterParam selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ClusterParam record, @Param("example") ClusterParamExample example);

    /**
     * Both parameters are named so the XML can address record and example. The return value counts
     * the changed rows.
     */
    int updateByExampleWithBLOBs(@Param("record") ClusterParam record, @Param("example") ClusterParamExample example);

    int updateByExample(@Param("record") ClusterParam record, @Param("example") ClusterParamExample example);

    int updateByPrimaryKeySelective(ClusterParam record);

    int updateByPrimaryKeyWithBLOBs(ClusterParam record);

    int updateByPrimaryKey(ClusterParam record);
}
