/*
 * Declares the MyBatis mapper for ApplicationRevision rows, including separate WithBLOBs select
 * and update statements beside the plain ones. Each method binds by name to the mapper XML, and
 * counts return long.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.ApplicationRevision;
import com.bralelor.business.model.ApplicationRevisionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplicationRevisionMapper {
    long countByExample(ApplicationRevisionExample example);

    int deleteByExample(ApplicationRevisionExample example);

    int deleteByPrimaryKey(Long id);

    int insert(ApplicationRevision record);

    int insertSelective(ApplicationRevision record);

    /**
     * The WithBLOBs select and the plain select share arguments and result type; only their XML
     * statements tell them apart.
     */
    List<ApplicationRevision> selectByExampleWithBLOBs(ApplicationRevisionExample example);

    List<ApplicationRevision> selectByExample(ApplicationRevisionExample example);

    ApplicationRevision selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") ApplicationRevision record, @Param("example") ApplicationRevisionExample example);

    /**
     * Record and example are named so the XML can bind both; the result is the affected row count.
     */
    int updateByExampleWithBLOBs(@Param("record") ApplicationRevision record, @Param("example") ApplicationRevisionExample example);

    int updateByExample(@Param("record") ApplicationRevision record, @Param("example") ApplicationRevisionExample example);

    int updateByPrimaryKeySelective(ApplicationRevision record);

    int updateByPrimaryKeyWithBLOBs(ApplicationRevision record);

    int updateByPrimaryKey(ApplicationRevision record);
}
