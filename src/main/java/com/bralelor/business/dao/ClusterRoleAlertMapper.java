package com.bralelor.business.dao;

import com.bralelor.business.model.ClusterRoleAlert;
import com.bralelor.business.model.ClusterRoleAlertExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for ClusterRoleAlert rows. The SQL for each method lives in the
 * mapper XML under the method's name, and ClusterRoleAlertExample carries the filters.
 */
public interface ClusterRoleAlertMapper {
    long countByExample(ClusterRoleAlertExample example);

    int deleteByExample(ClusterRoleAlertExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ClusterRoleAlert record);

    int insertSelective(ClusterRoleAlert record);

    List<ClusterRoleAlert> selectByExample(ClusterRoleAlertExample example);

    ClusterRoleAlert selectByPrimaryKey(Long id);

    /**
     * The named parameters let the XML see the values and the row filter separately.
     */
    int updateByExampleSelective(@Param("record") ClusterRoleAlert record, @Param("example") ClusterRoleAlertExample example);

    int updateByExample(@Param("record") ClusterRoleAlert record, @Param("example") ClusterRoleAlertExample example);

    int updateByPrimaryKeySelective(ClusterRoleAlert record);

    int updateByPrimaryKey(ClusterRoleAlert record);
}
