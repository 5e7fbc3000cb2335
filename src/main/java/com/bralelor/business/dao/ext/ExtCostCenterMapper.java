/*
 * Declares MyBatis queries for cost centers: listings, and lookups by id or by user. It also
 * returns host, CPU, memory and application figures grouped by organization as ExtPieDto lists.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ExtPieDto;
import com.bralelor.business.model.CostCenter;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtCostCenterMapper {
    List<Map<String, String>> getCostCenter(Map<String, Object> map);

    List<CostCenter> getCostCenters(@Param("map") Map<String, String> map, @Param("costCenterId") Long costCenterId);

    CostCenter getCostCenterById(@Param("centerId") Long centerId);

    /**
     * The host, CPU and memory groupings take no parameters, while getAppByOrg accepts a filter
     * map.
     */
    List<ExtPieDto> getHostByOrg();

    List<ExtPieDto> getCpuByOrg();

    List<ExtPieDto> getMemByOrg();

    List<ExtPieDto> getAppByOrg(Map<String, Object> map);

    /**
     * userId is a primitive long, so a caller cannot pass null.
     */
    List<CostCenter> selectCostCenterByUser(@Param("userId") long userId);
}
