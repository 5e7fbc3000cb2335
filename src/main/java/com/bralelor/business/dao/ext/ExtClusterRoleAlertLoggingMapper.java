/*
 * Declares MyBatis queries over cluster-role alert logs: a filtered list, counts per type returned
 * as one map, and the alerts for a single id.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ClusterRoleAlertLoggingDto;
import com.bralelor.business.model.ClusterRoleAlertLogging;

import java.util.List;
import java.util.Map;

public interface ExtClusterRoleAlertLoggingMapper {
    List<ClusterRoleAlertLoggingDto> getAlerts(Map<String, Object> map);

    Map<String,Integer> getAlertsTypeNum(Map<String, Object> map);

    List<ClusterRoleAlertLogging> getAlerting(Long id);
}
