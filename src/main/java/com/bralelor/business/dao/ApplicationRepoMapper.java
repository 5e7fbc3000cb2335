/*
 * Declares the MyBatis mapper for ApplicationRepo rows. Statements are looked up by method name in
 * the mapper XML, with the Long key used for single-row access and ApplicationRepoExample used for
 * filtered access.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.ApplicationRepo;
import com.bralelor.business.model.ApplicationRepoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplicationRepoMapper {
    long countByExample(ApplicationRepoExample example);

    int deleteByExample(ApplicationRepoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ApplicationRepo record);

    int insertSelective(ApplicationRepo record);

    List<ApplicationRepo> selectByExample(ApplicationRepoExample example);

    ApplicationRepo selectByPrimaryKey(Long id);

    /**
     * The record supplies the new values and the example picks the rows. The return value is how
     * many rows changed, so 0 means nothing matched.
     */
    int updateByExampleSelective(@Param("record") ApplicationRepo record, @Param("example") ApplicationRepoExample example);

    int updateByExample(@Param("record") ApplicationRepo record, @Param("example") ApplicationRepoExample example);

    int updateByPrimaryKeySelective(ApplicationRepo record);

    int updateByPrimaryKey(ApplicationRepo record);
}
