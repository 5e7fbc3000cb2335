package com.bralelor.business.dao;

import com.bralelor.business.model.ClusterRoleAlertLogging;
import com.bralelor.business.model.ClusterRoleAlertLoggingExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for ClusterRoleAlertLogging rows, with each method bound by name to
 * a statement in the mapper XML and filters expressed through ClusterRoleAlertLoggingExample.
 */
public interface ClusterRoleAlertLoggingMapper {
    long countByExample(ClusterRoleAlertLoggingExample example);

    int deleteByExample(ClusterRoleAlertLoggingExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ClusterRoleAlertLogging record);

    int insertSelective(ClusterRoleAlertLogging record);

    List<ClusterRoleAlertLogging> selectByExample(ClusterRoleAlertLoggingExample example);

    /**
     * Yields null when no row carries the id.
     */
    ClusterRoleAlertLogging selectByPrimaryKey(Long id);

    /**
     * An update by example may touch many rows at once; the returned int tells how many.
     */
    int updateByExampleSelective(@Param("record") ClusterRoleAlertLogging record, @Param("example") ClusterRoleAlertLoggingExample example);

    int updateByExample(@Param("record") ClusterRoleAlertLogging record, @Param("example") ClusterRoleAlertLoggingExample example);

    int updateByPrimaryKeySelective(ClusterRoleAlertLogging record);

    int updateByPrimaryKey(ClusterRoleAlertLogging record);
}
