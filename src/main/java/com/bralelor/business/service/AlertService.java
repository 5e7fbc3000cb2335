/*
 * Reads and updates cluster-role alert records and keeps each server's summary alert type in step
 * with them. Listing and counting alerts narrow the query to one cost center when the user is of
 * the organize type. Ignoring an alert closes that record. It then recomputes the server's alert
 * type from the server's other alerts, and both updates share one transaction.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.ServerAlertType;
import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dao.ClusterRoleAlertLoggingMapper;
import com.bralelor.business.dao.ServerMapper;
import com.bralelor.business.dao.ext.ExtClusterRoleAlertLoggingMapper;
import com.bralelor.business.dto.ClusterRoleAlertLoggingDto;
import com.bralelor.business.model.ClusterRoleAlertLogging;
import com.bralelor.business.model.ServerWithBLOBs;
import com.bralelor.business.model.User;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class AlertService {
    @Resource
    private ExtClusterRoleAlertLoggingMapper extClusterRoleAlertLoggingMapper;
    @Resource
    private ClusterRoleAlertLoggingMapper clusterRoleAlertLoggingMapper;
    @Resource
    private ServerMapper serverMapper;

    /**
     * Mutates the caller's param map; terminated servers are always excluded. Organize users are
     * additionally restricted to their current cost center.
     */
    public List<ClusterRoleAlertLoggingDto> getAlerts(Map<String, Object> param, User user) {
        // Overwrites any showTerminated value the caller put in the map.
        param.put("showTerminated", "false");
        // Both branches make the same mapper call; the organize branch differs only in adding
        // costCenterId to the shared map first.
        if (user.getUserType() == UserConstants.UserType.organize.getIndex()) {
            param.put("costCenterId", user.getCurrentCostCenterId());
            return extClusterRoleAlertLoggingMapper.getAlerts(param);
        }
        return extClusterRoleAlertLoggingMapper.getAlerts(param);
    }

    /**
     * Counts alerts per type, scoped to the session user's cost center for organize users.
     */
    public Object getAlertsTypeNum() {
        Map<String, Object> param = new HashMap<>();
        // Users of other types send an empty map, so their counts are not narrowed to a cost
        // center.
        if(SessionUtil.getUser().getUserType() == UserConstants.UserType.organize.getIndex()){
            param.put("costCenterId", SessionUtil.getUser().getCurrentCostCenterId());
        }
        return extClusterRoleAlertLoggingMapper.getAlertsTypeNum(param);
    }

    /**
     * An unknown id returns quietly with nothing changed.
     */
    public void ignoreAlert(Long alertLoggingId) throws Exception {
        ClusterRoleAlertLogging clusterRoleAlertLogging = clusterRoleAlertLoggingMapper.selectByPrimaryKey(alertLoggingId);
        if (clusterRoleAlertLogging == null) {
            return;
        }
        // Closes the alert by giving it a fixed end time of 1000 ms after the epoch, not the
        // current time.
        clusterRoleAlertLogging.setEndTime(new Date(1000L));
        clusterRoleAlertLoggingMapper.updateByPrimaryKeySelective(clusterRoleAlertLogging);
        ServerWithBLOBs server = serverMapper.selectByPrimaryKey(clusterRoleAlertLogging.getServerId());
        if (server == null) {
            // Throwing here rolls back the end-time update made just above, because the class
            // rolls back on any Exception.
            throw new Exception("更新主机:" + clusterRoleAlertLogging.getServerId() + "失败，无法找到该主机");
        }
        List<ClusterRoleAlertLogging> alertings = extClusterRoleAlertLoggingMapper.getAlerting(clusterRoleAlertLogging.getServerId());
        // IGNORE stands as the result when the server has no other alerts in the list.
        ServerAlertType alertType = ServerAlertType.IGNORE;
        if (!CollectionUtils.isEmpty(alertings)) {
            for (ClusterRoleAlertLogging alertLogging : alertings) {
                // Skips the alert being ignored so it cannot affect the server's new type.
                if (!Objects.equals(alertLogging.getId(), alertLoggingId)) {
                    // ERROR outranks WARN, which outranks IGNORE. For example, other alerts WARN,
                    // ERROR, WARN give WARN, then ERROR, and the last WARN does not downgrade it.
                    if(ServerAlertType.ERROR.name().equals(alertLogging.getAlertType())){
                        alertType = ServerAlertType.ERROR;
                    }else if(ServerAlertType.WARN.name().equals(alertLogging.getAlertType()) && !ServerAlertType.ERROR.equals(alertType)){
                        alertType = ServerAlertType.WARN;
                    }
                    
                }
            }
        }
        // The server stores the enum name, such as "WARN", matching the strings compared above.
        server.setAlertType(alertType.name());
        serverMapper.updateByPrimaryKeySelective(server);
    }

}
