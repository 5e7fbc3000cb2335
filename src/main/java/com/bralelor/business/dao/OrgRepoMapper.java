/*
 * Declares the MyBatis statements for OrgRepo rows: count, delete, select and update by
 * OrgRepoExample criteria, plus lookup, insert and update by primary key; the int results of
 * writes are affected row counts.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.OrgRepo;
import com.bralelor.business.model.OrgRepoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrgRepoMapper {
    long countByExample(OrgRepoExample example);

    int deleteByExample(OrgRepoExample example);

    /**
     * The key is a String here, unlike the Long keys of the other generated mappers.
     */
    int deleteByPrimaryKey(String id);

    int insert(OrgRepo record);

    int insertSelective(OrgRepo record);

    List<OrgRepo> selectByExample(OrgRepoExample example);

    OrgRepo selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") OrgRepo record, @Param("example") OrgRepoExample example);

    int updateByExample(@Param("record") OrgRepo record, @Param("example") OrgRepoExample example);

    int updateByPrimaryKeySelective(OrgRepo record);

    int updateByPrimaryKey(OrgRepo record);
}
