/*
 * Loads time-series utilization rows for servers and groups them by metric name. Both select
 * methods follow the same steps: convert the request's millisecond range to seconds in place, cap
 * the span at the current time, derive a sampling period of one thirtieth of that span, query, and
 * bucket the rows by name. The conditions object is changed, so passing the same instance twice
 * divides its range by 1000 again.
 */
package com.bralelor.business.service;

import com.bralelor.business.dao.ext.ExtUtilizationMapper;
import com.bralelor.business.dto.metric.AnalyticsConditions;
import com.bralelor.business.dto.metric.ServerMetric;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.shiro.util.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 虚机的资源利用率
 **/
@Service
@Transactional(rollbackFor = Exception.class)
public class UtilizationVmService {
    @Resource
    private ExtUtilizationMapper extUtilizationMapper;

    public Map<String, List<ServerMetric>> selectUtilizationVmInfo(AnalyticsConditions conditions) {
        conditions.getDate().setStart(conditions.getDate().getStart() / 1000);
        conditions.getDate().setEnd(conditions.getDate().getEnd() / 1000);
        long diff = conditions.getDate().getEnd() - conditions.getDate().getStart();
        long now = new Date().getTime() / 1000;
        // When the end lies in the future, only the elapsed part counts. Example: start 1000, end
        // 1600 and now 1300 give diff 600, which exceeds 300, so diff becomes 300 and the period
        // 10.
        if (conditions.getDate().getEnd() > now && diff > (now - conditions.getDate().getStart())) {
                 diff =  now - conditions.getDate().getStart();
        }
        // Integer division aims at about 30 points per series; a span under 30 seconds gives a
        // period of 0.
        conditions.setPeriod(diff / 30);
        List<ServerMetric> serverMetrics = extUtilizationMapper.getServerMetric(conditions);
        if (CollectionUtils.isEmpty(serverMetrics)) {
            // No rows yield an empty map, not null.
            return new HashMap<>();
        }
        Map<String, List<ServerMetric>> result = new HashMap<>();
        for (ServerMetric serverMetric : serverMetrics) {
            if (result.get(serverMetric.getMetricName()) == null) {
                result.put(serverMetric.getMetricName(), new ArrayList<>());
            }
            // The Date constructor reads the row's time value as milliseconds since the epoch.
            serverMetric.setDate(new Date(serverMetric.getTime()));
            result.get(serverMetric.getMetricName()).add(serverMetric);

        }
        return result;
    }

    /**
     * Follows the same steps as selectUtilizationVmInfo but reads custom metrics; the Object it
     * returns is the same map from metric name to row list.
     */
    public   Object selectUtilizationCustomVmInfo(AnalyticsConditions conditions) {
        conditions.getDate().setStart(conditions.getDate().getStart() / 1000);
        conditions.getDate().setEnd(conditions.getDate().getEnd() / 1000);
        long diff = conditions.getDate().getEnd() - conditions.getDate().getStart();
        long now = new Date().getTime() / 1000;
        if (conditions.getDate().getEnd() > now && diff > (now - conditions.getDate().getStart()))
            diff = now - conditions.getDate().getStart();
        conditions.setPeriod(diff / 30);
        List<ServerMetric> serverMetrics = extUtilizationMapper.getCustomMetricInfo(conditions);
        if (CollectionUtils.isEmpty(serverMetrics)) return new HashMap<>();
        Map<String, List<ServerMetric>> result = new HashMap<>();
        for (ServerMetric serverMetric : serverMetrics) {
            if (result.get(serverMetric.getMetricName()) == null) {
                result.put(serverMetric.getMetricName(), new ArrayList<>());
            }
            serverMetric.setDate(new Date(serverMetric.getTime()));
            result.get(serverMetric.getMetricName()).add(serverMetric);

        }
        return result;
    }

    public List<Map<String,String>> getCustomMetric(Map<String, String> map) {
        // Passes the caller's map unchanged to the mapper and returns its rows as they come.
        return extUtilizationMapper.getCustomMetric(map);
    }
}
