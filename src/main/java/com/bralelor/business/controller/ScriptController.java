/*
 * Serves script management under /script: a paged listing for the session user, create, bulk
 * delete by id, update, and lookups of the platforms and of the script types for one platform.
 * Each handler calls ScriptService. The listing and write handlers keep a BusinessException's
 * code, while the two lookups report every failure as E500000. The listing starts a PageHelper
 * page just before the service query and clears it in finally.
 */
package com.bralelor.business.controller;

import com.bralelor.business.common.utils.Pager;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.exception.BusinessException;
import com.bralelor.business.exception.ReturnCode;
import com.bralelor.business.model.Script;
import com.bralelor.business.model.User;
import com.bralelor.business.service.ScriptService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/script")
public class ScriptController extends PageController {
    //利用byName方式注入
    @Resource
    private ScriptService scriptService;

    /**
     * 获取Script列表
     */
    @RequestMapping(value = "/list/{goPage}/{pageSize}")
    public Object getScriptList(@PathVariable  int goPage, @PathVariable int pageSize,@RequestBody Map<String, String> map ) {
        try {
            // The totals are read from page after the service query has filled them; 45 scripts at
            // pageSize 20 give 3 pages and an item count of 45.
            Page page = PageHelper.startPage(goPage, pageSize, true);
            User user = SessionUtil.getUser();
            Pager pager = setPageInfo(page, scriptService.getScriptList(map, user));
            pager.setPageCount(page.getPages());
            pager.setItemCount(page.getTotal());
            return  new ResultHolder(pager);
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
     * 增加脚本
     */
    @RequestMapping(value = "/add")
    public Object addScript(@RequestBody Script script) {
        try {
            // The service's insert result becomes the payload as it is.
            return new ResultHolder(scriptService.insertScript(script));
        }  catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 删除脚本
     */
    @RequestMapping(value = "/deleteScripts")
    public Object deleteScripts(@RequestBody List<Long> ids) {
        try {
            // As with job deletion, the service result is returned unwrapped; the body is a JSON
            // array of numeric ids.
            return  scriptService.deleteScripts(ids);
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 编辑脚本
     */
    @RequestMapping(value = "/update")
    public Object update(@RequestBody Script script) {
        try {
            // The update's outcome is not read, and success answers with an empty string.
            scriptService.update(script);
            return ResultHolder.success("");
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 获取适用平台
     */
    @RequestMapping(value = "/platformList")
    public Object getScriptPlatforms() {
        try {
            // There is no BusinessException branch here, so every failure gets E500000.
            return new ResultHolder(scriptService.getScriptPlatforms());
        }  catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 获取脚本类型
     */
    @RequestMapping(value = "/typeList/{platform}")
    public Object getScriptTypes(@PathVariable String platform ) {
        try {
            // The platform path segment is handed straight to the service.
            return new ResultHolder(scriptService.getScriptTypes(platform));
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }
}
