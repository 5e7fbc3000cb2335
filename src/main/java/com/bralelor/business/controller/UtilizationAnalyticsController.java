/*
 * Serves VM utilization analytics under /utilization, passing JSON request bodies to
 * UtilizationVmService and wrapping each result in ResultHolder. The two condition-based lookups
 * turn any exception into a failed holder carrying its message. The custom-metric lookup catches
 * nothing and lets exceptions propagate.
 */
package com.bralelor.business.controller;

import com.bralelor.business.dto.metric.AnalyticsConditions;
import com.bralelor.business.service.UtilizationVmService;
import com.zwzx.common.utils.StringUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/utilization")
public class UtilizationAnalyticsController extends PageController{

    @Resource
    private UtilizationVmService utilizationVmService;

    @RequestMapping("/vm/info")
    public ResultHolder selectUtilizationVmInfo(@RequestBody AnalyticsConditions conditions) {
        try {
            return new ResultHolder(utilizationVmService.selectUtilizationVmInfo(conditions));
        }catch (Exception e){
            return new ResultHolder(false, e.getMessage());
        }
    }

    @RequestMapping("/vm/customMetric")
    public ResultHolder getCustomMetric(@RequestBody Map<String, String> param) {
        // The service is called only when both groupId and clusterRoleId are non-blank; otherwise
        // the holder comes back empty. For example, a body holding only groupId "g1" returns no
        // data.
        if(param != null
                && StringUtil.isNotBlank(param.get("groupId"))
                && StringUtil.isNotBlank(param.get("clusterRoleId"))){
            return new ResultHolder(utilizationVmService.getCustomMetric(param));
        }
        return new ResultHolder();
    }

    @RequestMapping("/vm/customMetricInfo")
    public ResultHolder selectUtilizationCustomVmInfo(@RequestBody AnalyticsConditions conditions) {
        try {
            return new ResultHolder(utilizationVmService.selectUtilizationCustomVmInfo(conditions));
        }catch (Exception e){
            return new ResultHolder(false, e.getMessage());
        }
    }
}
