/*
 * Declares MyBatis queries for servers: a VM count by cluster role id, a filtered listing, and
 * heartbeat status counts returned as a map.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ServerDto;

import java.util.List;
import java.util.Map;

public interface ExtServerMapper {
    /**
     * Takes a primitive int id, while the other mappers use Long ids.
     */
    int getVmNumByClusterRoleId(int id);

    List<ServerDto> getServers(Map<String, Object> map);

    Map<String,Integer> getServerHeartBeatStatusNum(Map<String, Object> map);
}
