/*
 * Declares custom MyBatis queries for clusters: filtered listings, a lookup by cost center, and a
 * search that returns its rows as maps.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ClusterDto;
import com.bralelor.business.model.Cluster;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtClusterMapper {
    List<ClusterDto> getClusters(@Param("map") Map<String, Object> map, @Param("costCenterId") Long costCenterId);

    List<Cluster> selectCluster(@Param("costCenterId") Long costCenterId);

    List<Map<String,String>> searchCluster(Map<String, Object> map);
}
