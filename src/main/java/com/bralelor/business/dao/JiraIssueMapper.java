package com.bralelor.business.dao;

import com.bralelor.business.model.JiraIssue;
import com.bralelor.business.model.JiraIssueExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for JiraIssue rows, keyed by String. Statements are bound by method
 * name, and JiraIssueExample carries filters.
 */
public interface JiraIssueMapper {
    long countByExample(JiraIssueExample example);

    int deleteByExample(JiraIssueExample example);

    int deleteByPrimaryKey(String id);

    int insert(JiraIssue record);

    int insertSelective(JiraIssue record);

    List<JiraIssue> selectByExample(JiraIssueExample example);

    /**
     * Returns null when no issue row has the String id.
     */
    JiraIssue selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") JiraIssue record, @Param("example") JiraIssueExample example);

    int updateByExample(@Param("record") JiraIssue record, @Param("example") JiraIssueExample example);

    int updateByPrimaryKeySelective(JiraIssue record);

    int updateByPrimaryKey(JiraIssue record);
}
