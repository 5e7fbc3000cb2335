package com.bralelor.business.dao;

import com.bralelor.business.model.GroupEnv;
import com.bralelor.business.model.GroupEnvExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for GroupEnv rows. Methods bind by name to mapper XML statements,
 * and GroupEnvExample expresses filters.
 */
public interface GroupEnvMapper {
    /**
     * This count is an int, as in ClusterMapper, while the other mappers return long.
     */
    int countByExample(GroupEnvExample example);

    int deleteByExample(GroupEnvExample example);

    int deleteByPrimaryKey(Long id);

    int insert(GroupEnv record);

    int insertSelective(GroupEnv record);

    List<GroupEnv> selectByExample(GroupEnvExample example);

    GroupEnv selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") GroupEnv record, @Param("example") GroupEnvExample example);

    int updateByExample(@Param("record") GroupEnv record, @Param("example") GroupEnvExample example);

    int updateByPrimaryKeySelective(GroupEnv record);

    int updateByPrimaryKey(GroupEnv record);
}
