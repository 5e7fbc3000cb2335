/*
 * Declares the MyBatis mapper for ApplicationDeployment rows, with count, delete, insert, select
 * and update statements resolved by method name in the mapper XML. Filters travel in
 * ApplicationDeploymentExample, and the numeric primary key is a Long.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.ApplicationDeployment;
import com.bralelor.business.model.ApplicationDeploymentExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplicationDeploymentMapper {
    long countByExample(ApplicationDeploymentExample example);

    int deleteByExample(ApplicationDeploymentExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ApplicationDeployment record);

    int insertSelective(ApplicationDeployment record);

    /**
     * Both list selects take the same example and return the same type. What the WithBLOBs variant
     * reads beyond the plain one is defined only in the XML.
     */
    List<ApplicationDeployment> selectByExampleWithBLOBs(ApplicationDeploymentExample example);

    List<ApplicationDeployment> selectByExample(ApplicationDeploymentExample example);

    /**
     * MyBatis returns null when no row has this id.
     */
    ApplicationDeployment selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ApplicationDeployment record, @Param("example") ApplicationDeploymentExample example);

    int updateByExampleWithBLOBs(@Param("record") ApplicationDeployment record, @Param("example") ApplicationDeploymentExample example);

    int updateByExample(@Param("record") ApplicationDeployment record, @Param("example") ApplicationDeploymentExample example);

    int updateByPrimaryKeySelective(ApplicationDeployment record);

    int updateByPrimaryKeyWithBLOBs(ApplicationDeployment record);

    int updateByPrimaryKey(ApplicationDeployment record);
}
