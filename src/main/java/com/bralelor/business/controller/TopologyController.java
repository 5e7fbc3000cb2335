/*
 * Passes the session user and the JSON body map to TopologyService.getOrganize and wraps the
 * result in a ResultHolder; this is the controller's only endpoint.
 */
package com.bralelor.business.controller;

import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.model.User;
import com.bralelor.business.service.TopologyService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/topology")
@RestController
public class TopologyController {


    @Resource
    private TopologyService topologyService;

    @RequestMapping("/organize")
    public Object getOrganize(@RequestBody Map<String, String> param) {
        try {
            User user = SessionUtil.getUser();
            return new ResultHolder(topologyService.getOrganize(user, param));
        } catch (Exception e) {
            // A failure prints its stack trace and returns a failed result with only the message
            // and no return code.
            e.printStackTrace();
            return new ResultHolder(false, e.getMessage());
        }

    }
}
