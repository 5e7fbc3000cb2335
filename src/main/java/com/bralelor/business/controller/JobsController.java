/*
 * Exposes job and module operations under /jobs, each handler passing its path variables, query
 * parameters or JSON body to the injected JobsService and wrapping the answer in a ResultHolder.
 * An exception raised inside a handler becomes a failed ResultHolder instead of leaving the
 * method. Every handler except migrateJob passes a BusinessException's own message and code
 * through, and any other exception gets ReturnCode.E500000. The paged listing sets a PageHelper
 * page on the current thread just before the service query and builds the Pager with the inherited
 * setPageInfo. The statistics handlers all take a start and end query parameter pair.
 */
package com.bralelor.business.controller;

import com.bralelor.business.common.utils.Pager;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.exception.BusinessException;
import com.bralelor.business.exception.ReturnCode;
import com.bralelor.business.model.JenkinsModule;
import com.bralelor.business.model.User;
import com.bralelor.business.service.JobsService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/jobs")
public class JobsController extends PageController {
    @Resource
    private JobsService jobsService;

    /**
     * 获取Jobs列表
     */
    @RequestMapping(value = "/listAll")
    public Object getAllJobList() {
        try {
            // No PageHelper page is started here, so the whole job list comes back unpaged.
            return ResultHolder.success(jobsService.getAllJobList());
        } catch (BusinessException businessException) {
            // The service's specific message and return code reach the client unchanged.
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            // Any other failure, runtime errors included, is reported with the exception's message
            // and the generic code E500000.
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 获取Jobs列表
     */
    @RequestMapping(value = "/list/{goPage}/{pageSize}")
    public Object getJobList(@PathVariable int goPage, @PathVariable int pageSize, @RequestBody Map<String, String> map) {
        try {
            // PageHelper keeps the page on the current thread and applies it to the next query,
            // with a count query because the third argument is true; goPage 2 with pageSize 10
            // asks for rows 11 to 20.
            Page page = PageHelper.startPage(goPage, pageSize, true);
            User user = SessionUtil.getUser();
            Pager pager = setPageInfo(page, jobsService.getJobList(map, user));
            // These totals are only filled once the service query has run, so they must be read
            // after it; 23 matching rows at pageSize 10 give 3 pages and an item count of 23.
            pager.setPageCount(page.getPages());
            pager.setItemCount(page.getTotal());
            return new ResultHolder(pager);
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 增加模块
     */
    @RequestMapping(value = "/module/add")
    public Object addModule(@RequestBody JenkinsModule jenkinsModule) {
        try {
            // The insert result from the service becomes the response payload as it is.
            return new ResultHolder(jobsService.insertModule(jenkinsModule));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 编辑模块
     */
    @RequestMapping(value = "/module/update")
    public Object update(@RequestBody JenkinsModule jenkinsModule) {
        try {
            jobsService.updateModule(jenkinsModule);
            // The update's outcome is not inspected; success answers with an empty string payload.
            return ResultHolder.success("");
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 删除模块
     */
    @RequestMapping(value = "/module/delete/{id}")
    public Object deleteModule(@PathVariable("id") String id) {
        try {
            // The id stays a String path segment and is handed to the service unconverted.
            jobsService.deleteModule(id);
            return ResultHolder.success("");
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }


    /**
     * 获取模块信息
     */
    @RequestMapping(value = "/module/list")
    public Object moduleList() {
        try {
            return ResultHolder.success(jobsService.moduleList());
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }


    /**
     * 绑定模块
     */
    @RequestMapping(value = "/module/save/{module}/{type}")
    public Object saveModuleList(@RequestBody List<String> jobName, @PathVariable String module,
                                 @PathVariable String type) {
        try {
            // The JSON array of job names is sent together with the module and type path segments,
            // and the service's return value is the payload.
            return ResultHolder.success(jobsService.saveModuleList(jobName, module, type));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 获取今天数据
     */
    @RequestMapping(value = "/type/list")
    public Object todayStatus(@RequestParam("start") Long start, @RequestParam("end") Long end) {
        try {
            // start and end are required by default, so Spring rejects a request that lacks either
            // one before this method runs, and the catch blocks below never see it.
            return ResultHolder.success(jobsService.todayStatus(start, end));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 根据任务类型获取今天数据
     */
    @RequestMapping(value = "/module/{type}/list")
    public Object todayModuleStatus(@PathVariable String type,
                                    @RequestParam("start") Long start, @RequestParam("end") Long end) {
        try {
            // The type path segment is added to the same start and end range, and all three go to
            // the service.
            return ResultHolder.success(jobsService.todayModuleStatus(type, start, end));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 根据模块信息
     * -- 今天--
     */
    @RequestMapping(value = "/type/{module}/list")
    public Object todayTypeStatus(@PathVariable String module, @RequestParam("start") Long start,
                                  @RequestParam("end") Long end) {
        try {
            // Mirrors the type variant, but keyed by the module path segment.
            return ResultHolder.success(jobsService.todayTypeStatus(module, start, end));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }


    /**
     * 获取总共安装模块信息
     * -- 总--
     */
    @RequestMapping(value = "total/type/list")
    public Object totalTypeStatus(@RequestParam("start") Long start, @RequestParam("end") Long end) {
        try {
            // Whole-range totals rather than the per-module figures returned by the handler
            // above.
            return ResultHolder.success(jobsService.totalTypeStatus(start, end));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 删除Job
     */
    @RequestMapping(value = "/delete")
    public Object deleteJobs(@RequestBody List<String> jobs) {
        try {
            // The service result is returned without a ResultHolder wrapper, so the success
            // response has whatever shape deleteJobs builds; only the error paths are wrapped.
            return jobsService.deleteJobs(jobs);
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 迁移Job
     */

    @RequestMapping(value = "/migrate")
    public Object migrateJob(@RequestBody Map<String, String> map) {
        try {
            // This handler has a single catch, so a BusinessException from migrateJob also lands
            // there: its message survives, but its own code is replaced by E500000.
            return new ResultHolder(jobsService.migrateJob(map));
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }


    /**
     * 获取模块详情
     */
    @RequestMapping(value = "/module/detail")
    public Object moduleDetailList(@RequestParam("start") Long start, @RequestParam("end") Long end) {
        try {
            // Module detail covers the same start and end range as the statistics handlers.
            return ResultHolder.success(jobsService.moduleDetail(start, end));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }
}
