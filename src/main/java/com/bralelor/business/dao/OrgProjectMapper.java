package com.bralelor.business.dao;

import com.bralelor.business.model.OrgProject;
import com.bralelor.business.model.OrgProjectExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for OrgProject rows, keyed by String ids. Each method resolves to an
 * XML statement by name, and writes return affected row counts.
 */
public interface OrgProjectMapper {
    long countByExample(OrgProjectExample example);

    int deleteByExample(OrgProjectExample example);

    int deleteByPrimaryKey(String id);

    int insert(OrgProject record);

    int insertSelective(OrgProject record);

    List<OrgProject> selectByExample(OrgProjectExample example);

    OrgProject selectByPrimaryKey(String id);

    /**
     * Both parameters are named so the XML can bind the new values and the row filter separately.
     */
    int updateByExampleSelective(@Param("record") OrgProject record, @Param("example") OrgProjectExample example);

    int updateByExample(@Param("record") OrgProject record, @Param("example") OrgProjectExample example);

    int updateByPrimaryKeySelective(OrgProject record);

    int updateByPrimaryKey(OrgProject record);
}
