/*
 * Declares MyBatis queries that each return a single topology Search result, starting from a
 * server id, a cluster id or a project id.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.topology.Search;

import org.apache.ibatis.annotations.Param;

public interface TopologyMapper {
    Search getLineByServerId(@Param("serverId") Long serverId);

    Search getLineByClusterId(@Param("clusterId") Long clusterId);

    Search getLineByProjectId(@Param("projectId") Long projectId);
}
