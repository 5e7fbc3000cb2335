/*
 * Declares the MyBatis mapper for Application rows. Each method maps by name to an XML statement,
 * ApplicationExample carries the filters and writes return affected row counts. It has no
 * WithBLOBs variants.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.Application;
import com.bralelor.business.model.ApplicationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplicationMapper {
    long countByExample(ApplicationExample example);

    int deleteByExample(ApplicationExample example);

    int deleteByPrimaryKey(Long id);

    int insert(Application record);

    int insertSelective(Application record);

    List<Application> selectByExample(ApplicationExample example);

    /**
     * Gives null when no row matches the id.
     */
    Application selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") Application record, @Param("example") ApplicationExample example);

    int updateByExample(@Param("record") Application record, @Param("example") ApplicationExample example);

    int updateByPrimaryKeySelective(Application record);

    int updateByPrimaryKey(Application record);
}
