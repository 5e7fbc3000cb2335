/*
 * Declares the MyBatis mapper for CloudServer rows. Each method resolves by name to an XML
 * statement, CloudServerExample holds filter criteria, and keys are Long ids.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.CloudServer;
import com.bralelor.business.model.CloudServerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CloudServerMapper {
    long countByExample(CloudServerExample example);

    int deleteByExample(CloudServerExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CloudServer record);

    int insertSelective(CloudServer record);

    List<CloudServer> selectByExampleWithBLOBs(CloudServerExample example);

    List<CloudServer> selectByExample(CloudServerExample example);

    CloudServer selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CloudServer record, @Param("example") CloudServerExample example);

    int updateByExampleWithBLOBs(@Param("record") CloudServer record, @Param("example") CloudServerExample example);

    int updateByExample(@Param("record") CloudServer record, @Param("example") CloudServerExample example);

    int updateByPrimaryKeySelective(CloudServer record);

    /**
     * A primary-key update with BLOBs has its own statement, so a caller picks this variant or the
     * plain one by which columns should be written in the XML.
     */
    int updateByPrimaryKeyWithBLOBs(CloudServer record);

    int updateByPrimaryKey(CloudServer record);
}
