package com.bralelor.business.dao;

import com.bralelor.business.model.Cluster;
import com.bralelor.business.model.ClusterExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Declares the MyBatis mapper for Cluster rows, bound by method name to mapper XML statements and
 * filtered through ClusterExample.
 */
public interface ClusterMapper {
    /**
     * Unlike most mappers here, the count comes back as an int rather than a long.
     */
    int countByExample(ClusterExample example);

    int deleteByExample(ClusterExample example);

    int deleteByPrimaryKey(Long id);

    int insert(Cluster record);

    int insertSelective(Cluster record);

    List<Cluster> selectByExample(ClusterExample example);

    Cluster selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") Cluster record, @Param("example") ClusterExample example);

    int updateByExample(@Param("record") Cluster record, @Param("example") ClusterExample example);

    int updateByPrimaryKeySelective(Cluster record);

    int updateByPrimaryKey(Cluster record);
}
