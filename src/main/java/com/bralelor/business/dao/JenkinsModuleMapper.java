package com.bralelor.business.dao;

import com.bralelor.business.model.JenkinsModule;
import com.bralelor.business.model.JenkinsModuleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for JenkinsModule rows, keyed by String ids. The SQL for each method
 * sits in the mapper XML under its name.
 */
public interface JenkinsModuleMapper {
    long countByExample(JenkinsModuleExample example);

    int deleteByExample(JenkinsModuleExample example);

    int deleteByPrimaryKey(String id);

    int insert(JenkinsModule record);

    int insertSelective(JenkinsModule record);

    List<JenkinsModule> selectByExample(JenkinsModuleExample example);

    /**
     * Looks up one row by its String id and returns null when none exists.
     */
    JenkinsModule selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") JenkinsModule record, @Param("example") JenkinsModuleExample example);

    int updateByExample(@Param("record") JenkinsModule record, @Param("example") JenkinsModuleExample example);

    int updateByPrimaryKeySelective(JenkinsModule record);

    int updateByPrimaryKey(JenkinsModule record);
}
