package com.bralelor.business.dao;

import com.bralelor.business.model.JenkinsJobDef;
import com.bralelor.business.model.JenkinsJobDefExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for JenkinsJobDef rows. Its primary key is a String rather than a
 * Long, and each method binds by name to an XML statement.
 */
public interface JenkinsJobDefMapper {
    long countByExample(JenkinsJobDefExample example);

    int deleteByExample(JenkinsJobDefExample example);

    /**
     * Takes a String key, so callers pass the stored id text; the result is the deleted row count.
     */
    int deleteByPrimaryKey(String id);

    int insert(JenkinsJobDef record);

    int insertSelective(JenkinsJobDef record);

    List<JenkinsJobDef> selectByExample(JenkinsJobDefExample example);

    JenkinsJobDef selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") JenkinsJobDef record, @Param("example") JenkinsJobDefExample example);

    int updateByExample(@Param("record") JenkinsJobDef record, @Param("example") JenkinsJobDefExample example);

    int updateByPrimaryKeySelective(JenkinsJobDef record);

    int updateByPrimaryKey(JenkinsJobDef record);
}
