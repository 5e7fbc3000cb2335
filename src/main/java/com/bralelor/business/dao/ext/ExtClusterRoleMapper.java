/*
 * Declares MyBatis queries for cluster roles: a listing filtered by a map, option rows returned as
 * maps, and roles selected by cluster and cost center.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ClusterRoleDto;
import com.bralelor.business.model.ClusterRole;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtClusterRoleMapper {
    List<ClusterRoleDto> getExtClusterRoles(Map<String, Object> map);

    List<Map<String, String>> getOptions();

    /**
     * Both ids are bound by name, as clusterId and costCenterId, for the mapped SQL.
     */
    List<ClusterRole> selectClusterRole(@Param(value = "clusterId") Long clusterId, @Param(value = "costCenterId") Long costCenterId);
}
