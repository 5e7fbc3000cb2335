/*
 * Declares MyBatis queries for deployments: a deploy list filtered by environment and cost center,
 * counts returned as a map, deploy log and event log listings, and chart series data.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.DeployDto;
import com.bralelor.business.dto.DeployEChartDto;
import com.bralelor.business.dto.DeployEventLogDto;
import com.bralelor.business.dto.DeployLogDto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 部署专用mapper
 */
public interface ExtDeployMapper {
    /**
     * The SQL reads env and costCenterId directly, and reads the other filters as map.key.
     */
    List<DeployDto> getTenDeploys(@Param("env") String env, @Param("map") Map<String, String> map, @Param("costCenterId") Long costCenterId);

    Map<String,Integer> getDeployNum(Map<String, Object> map);

    List<DeployLogDto> getDeployList(Map<String, Object> map);

    List<DeployLogDto> getDeployLogList(Map<String, Object> map);

    List<DeployEventLogDto> getDeployEventLogList(Map<String, Object> map);

    List<DeployEChartDto> getEChartDate(Map<String, Object> map);
}
