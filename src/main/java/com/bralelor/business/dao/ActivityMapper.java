/*
 * Declares the MyBatis mapper for Activity rows. Each method binds by name to a statement in the
 * matching mapper XML, which holds the SQL, while Example objects carry the filter conditions.
 * Counts come back as long and write methods return affected row counts.
 */
package com.bralelor.business.dao;

import com.bralelor.business.model.Activity;
import com.bralelor.business.model.ActivityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ActivityMapper {
    long countByExample(ActivityExample example);

    int deleteByExample(ActivityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(Activity record);

    int insertSelective(Activity record);

    List<Activity> selectByExampleWithBLOBs(ActivityExample example);

    List<Activity> selectByExample(ActivityExample example);

    Activity selectByPrimaryKey(Long id);

    /**
     * The named parameters let the XML refer to record and example separately, since two unnamed
     * arguments cannot be addressed by name.
     */
    int updateByExampleSelective(@Param("record") Activity record, @Param("example") ActivityExample example);

    int updateByExampleWithBLOBs(@Param("record") Activity record, @Param("example") ActivityExample example);

    int updateByExample(@Param("record") Activity record, @Param("example") ActivityExample example);

    int updateByPrimaryKeySelective(Activity record);

    int updateByPrimaryKeyWithBLOBs(Activity record);

    int updateByPrimaryKey(Activity record);
}
