/*
 * Declares MyBatis statements for Script rows by Long id or by ScriptExample criteria. Select and
 * update come in pairs: the WithBLOBs forms include the large-object columns and the plain forms
 * leave them out.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.Script;
import com.bralelor.business.model.ScriptExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ScriptMapper {
    long countByExample(ScriptExample example);

    int deleteByExample(ScriptExample example);

    int deleteByPrimaryKey(Long id);

    int insert(Script record);

    int insertSelective(Script record);

    /**
     * Use this instead of selectByExample when the large-object columns are needed in the results.
     */
    List<Script> selectByExampleWithBLOBs(ScriptExample example);

    List<Script> selectByExample(ScriptExample example);

    Script selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") Script record, @Param("example") ScriptExample example);

    int updateByExampleWithBLOBs(@Param("record") Script record, @Param("example") ScriptExample example);

    int updateByExample(@Param("record") Script record, @Param("example") ScriptExample example);

    /**
     * Selective variants write only the fields of the record that are not null.
     */
    int updateByPrimaryKeySelective(Script record);

    int updateByPrimaryKeyWithBLOBs(Script record);

    int updateByPrimaryKey(Script record);
}
