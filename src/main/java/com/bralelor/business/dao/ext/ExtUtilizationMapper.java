/*
 * Declares MyBatis queries for utilization metrics. Server metrics and custom metric details are
 * filtered by an AnalyticsConditions object, and custom metric rows come from a string map.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.metric.AnalyticsConditions;
import com.bralelor.business.dto.metric.ServerMetric;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtUtilizationMapper {

    /**
     * The SQL reads the properties of the conditions object as conditions.name.
     */
    List<ServerMetric> getServerMetric(@Param("conditions") AnalyticsConditions conditions);

    List<Map<String, String>> getCustomMetric(@Param("map") Map<String, String> map);

    List<ServerMetric> getCustomMetricInfo(@Param("conditions") AnalyticsConditions conditions);
}
