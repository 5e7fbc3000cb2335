/*
 * Declares MyBatis statements for Project rows keyed by a Long id; ProjectExample objects carry
 * the criteria for count, delete, select and update, and the int results of writes are affected
 * row counts.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.Project;
import com.bralelor.business.model.ProjectExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProjectMapper {
    long countByExample(ProjectExample example);

    int deleteByExample(ProjectExample example);

    int deleteByPrimaryKey(Long id);

    int insert(Project record);

    int insertSelective(Project record);

    List<Project> selectByExample(ProjectExample example);

    Project selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") Project record, @Param("example") ProjectExample example);

    int updateByExample(@Param("record") Project record, @Param("example") ProjectExample example);

    int updateByPrimaryKeySelective(Project record);

    int updateByPrimaryKey(Project record);
}
