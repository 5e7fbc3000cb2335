/*
 * Serves server queries under /server: a paged server list for the session user, the size of that
 * same list, counts by heartbeat status, and a server tree for the session user. Each handler
 * calls ServerService. The paged list keeps a BusinessException's code, the count handler returns
 * ResultHolder.error, and the last two log the message before returning ResultHolder.error.
 */
package com.bralelor.business.controller;

import com.bralelor.business.common.utils.LogUtil;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dto.ServerDto;
import com.bralelor.business.exception.BusinessException;
import com.bralelor.business.exception.ReturnCode;
import com.bralelor.business.model.User;
import com.bralelor.business.service.ServerService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/server")
@RestController
public class ServerController extends PageController {
    @Resource
    private ServerService serverService;


    /**
     * 分页查询服务器列表
     *
     * @param goPage   页码
     * @param pageSize 每页条数
     */
    @RequestMapping(value = "/servers/{goPage}/{pageSize}")
    public Object getServers(@PathVariable int goPage, @PathVariable int pageSize, @RequestBody Map<String, Object> param) {
        try {
            User user = SessionUtil.getUser();
            Page page = PageHelper.startPage(goPage, pageSize, true);
            // The service result goes straight into setPageInfo once its query has run, so the
            // Pager gets its totals only from there, with no extra setPageCount or setItemCount
            // calls.
            return new ResultHolder(setPageInfo(page, serverService.getServers(param, user)));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        } finally {
            // A query that threw before it ran leaves the page on this thread.
            PageHelper.clearPage();
        }
    }

    /**
     * 查询所有服务器数量
     *
     * @param param 查询参数
     */
    @RequestMapping(value = "/servers/num")
    public Object getServerNum(@RequestBody Map<String, Object> param) {
        try {
            User user = SessionUtil.getUser();
            // This reuses the listing query without a page, so the count is the full list size,
            // and a null or empty list gives 0.
            List<ServerDto> servers = serverService.getServers(param, user);
            if (CollectionUtils.isEmpty(servers)) {
                return ResultHolder.success(0);
            } else {
                return ResultHolder.success(servers.size());
            }

        } catch (Exception e) {
            return ResultHolder.error(e.getMessage());
        }
    }

    /**
     * 查询服务器心跳状态数量
     */
    @RequestMapping(value = "/servers/heart/num")
    public Object getServerHeartBeatStatusNum() {
        try {
            // No session user is passed to the heartbeat count.
            return ResultHolder.success(serverService.getServerHeartBeatStatusNum());
        } catch (Exception e) {
            // Only the message is logged, not the stack trace.
            LogUtil.error(e.getMessage());
            return ResultHolder.error(e.getMessage());
        }
    }

    /**
     * 查询服务器树信息
     */
    @RequestMapping(value = "/tree")
    public Object getTree() {
        try {
            User user = SessionUtil.getUser();
            // The tree is built for the session user.
            return ResultHolder.success(serverService.getTree(user));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
            return ResultHolder.error(e.getMessage());
        }
    }


}
