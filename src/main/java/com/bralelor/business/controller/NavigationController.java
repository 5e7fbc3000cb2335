/*
 * Returns navigation entries for a path, selected by the session user's type, by forwarding both
 * values to NavigationService.
 */
package com.bralelor.business.controller;

import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.exception.ReturnCode;
import com.bralelor.modules.sdk.service.NavigationService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("navigation")
@RestController
public class NavigationController {

    @Resource
    private NavigationService navigationService;

    /**
     * Of the controllers here, this is the only mapping that limits the request method, here to
     * POST.
     */
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public Object getList(@RequestBody Map<String, String> param) {
        try {
            // The path is read from the body key "path", so a missing key passes null. Any
            // failure, including one while reading the session user, becomes a failed result with
            // code E500000.
            return new ResultHolder(navigationService.getNavigation(param.get("path"), SessionUtil.getUser().getUserType()));
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }
}
