package com.bralelor.business.dao;

import com.bralelor.business.model.ClusterRole;
import com.bralelor.business.model.ClusterRoleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for ClusterRole rows, binding each method by name to the mapper XML.
 * Single rows are reached by Long id, and sets of rows by ClusterRoleExample.
 */
public interface ClusterRoleMapper {
    long countByExample(ClusterRoleExample example);

    int deleteByExample(ClusterRoleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ClusterRole record);

    int insertSelective(ClusterRole record);

    /**
     * An example matching no rows yields an empty list.
     */
    List<ClusterRole> selectByExample(ClusterRoleExample example);

    ClusterRole selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ClusterRole record, @Param("example") ClusterRoleExample example);

    int updateByExample(@Param("record") ClusterRole record, @Param("example") ClusterRoleExample example);

    int updateByPrimaryKeySelective(ClusterRole record);

    int updateByPrimaryKey(ClusterRole record);
}
