/*
 * Serves project operations under /project: the projects visible to the session user, either paged
 * or as a count, a project's organisations paged, create, update and delete, permission grants, a
 * project tree, and per-organisation VM and app figures. Each handler calls ProjectService and
 * wraps the answer in a ResultHolder. Failures are reported in three ways: a BusinessException
 * keeps its code, other exceptions get E500000, and some handlers use ResultHolder.error or a
 * two-argument failed result with no code. The paged handlers depend on PageHelper's per-thread
 * page being started right before the service query.
 */
package com.bralelor.business.controller;

import com.bralelor.business.common.utils.Pager;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dto.OrgDto;
import com.bralelor.business.dto.ProjectDto;
import com.bralelor.business.exception.BusinessException;
import com.bralelor.business.exception.ReturnCode;
import com.bralelor.business.model.Project;
import com.bralelor.business.model.User;
import com.bralelor.business.service.ProjectService;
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

@RequestMapping("/project")
@RestController
public class ProjectController extends PageController {
    /**
     * Injected by name; it is the only collaborator every handler calls.
     */
    @Resource
    private ProjectService projectService;


    @RequestMapping("/user/type")
    public Object getGroupByUserType() {
        try {
            User user = SessionUtil.getUser();
            // The whole session User goes to the service, which picks the projects by user type.
            return new ResultHolder(projectService.getProjectByUserType(user));
        } catch (Exception e) {
            // The stack trace goes to standard error, while the response carries only the message
            // and no return code.
            e.printStackTrace();
            return new ResultHolder(false, e.getMessage());
        }
    }

    /**
     * 分页查询项目列表
     *
     * @param goPage   页码
     * @param pageSize 每页条数
     */
    @RequestMapping(value = "/projects/{goPage}/{pageSize}")
    public Object getProjects(@PathVariable int goPage, @PathVariable int pageSize, @RequestBody Map<String, Object> param) {
        try {
            User user = SessionUtil.getUser();
            // The page is started after the session lookup, so the service query is the next query
            // on this thread and is the one the page limits.
            Page page = PageHelper.startPage(goPage, pageSize, true);
            Pager pager = setPageInfo(page, projectService.getProjects(param, user));
            pager.setPageCount(page.getPages());
            pager.setItemCount(page.getTotal());
            return new ResultHolder(pager);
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
     * 根据项目查询组织
     *
     * @param param 查询参数
     */
    @RequestMapping(value = "/org/{projectId}/{goPage}/{pageSize}")
    public Object getOrgList(@PathVariable int goPage, @PathVariable int pageSize, @PathVariable Long projectId, @RequestBody Map<String, Object> param) {
        try {
            Page page = PageHelper.startPage(goPage, pageSize, true);
            // Paging works as in the handler above, but every failure, business or not, becomes
            // ResultHolder.error carrying only the message.
            return ResultHolder.success(setPageInfo(page, projectService.getOrgListByProjectId(projectId, param)));
        } catch (Exception e) {
            return ResultHolder.error(e.getMessage());
        }

    }

    /**
     * 查询项目数量
     *
     * @param param 查询参数
     */
    @RequestMapping(value = "/projects/num")
    public Object getProjectNum(@RequestBody Map<String, Object> param) {
        try {
            User user = SessionUtil.getUser();
            // No page is started here, so the full filtered list is loaded and its size is
            // returned. CollectionUtils.isEmpty maps a null or empty list to 0, and 7 projects
            // give 7.
            List<ProjectDto> projects = projectService.getProjects(param, user);
            if (CollectionUtils.isEmpty(projects)) {
                return ResultHolder.success(0);
            } else {
                return ResultHolder.success(projects.size());
            }

        } catch (Exception e) {
            return ResultHolder.error(e.getMessage());
        }
    }

    /**
     * 查询所有项目项目
     */
    @RequestMapping(value = "/list")
    public Object getProjects(@RequestBody Map<String, Object> param) {
        try {
            // This overload passes no session user and starts no page; the service receives only
            // the body map.
            return ResultHolder.success(projectService.getProjects(param));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 添加项目
     */
    @RequestMapping(value = "/insert")
    public Object insert(@RequestBody ProjectDto projectDto) {
        try {
            // Unlike delete and update, a failure here returns ResultHolder.error with the message
            // and no code.
            return new ResultHolder(projectService.insert(projectDto));
        } catch (Exception e) {
            return ResultHolder.error(e.getMessage());
        }
    }

    /**
     * 删除项目
     */
    @RequestMapping(value = "/delete/{id}")
    public Object deletes(@PathVariable Long id) {
        try {
            // id is bound as a Long, so Spring rejects a non-numeric path segment before this
            // handler runs.
            return new ResultHolder(projectService.delete(id));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 编辑项目
     */
    @RequestMapping(value = "/update")
    public Object update(@RequestBody Project project) {
        try {
            return new ResultHolder(projectService.update(project));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 授权接口
     */
    @RequestMapping(value = "/auth/permission/{projectId}")
    public Object authPermission(@PathVariable Long projectId, @RequestBody OrgDto orgDto) {
        try {
            // The project id and the OrgDto body go to the service; its outcome is not read, and
            // success answers with an empty string.
            projectService.authPermission(projectId, orgDto);
            return ResultHolder.success("");
        } catch (Exception e) {
            return ResultHolder.error(e.getMessage());
        }
    }

    /**
     * 页面显示项目选择权限框
     */
    @RequestMapping("/selectProject")
    public Object selectProject(@RequestBody Map<String, Object> map) {
        try {
            User user = SessionUtil.getUser();
            // Both the session user and the body map reach the service, and any BusinessException
            // keeps its code.
            return new ResultHolder(projectService.selectProject(user, map));
        } catch (BusinessException businessException) {
            return new ResultHolder(false, businessException.getMessage(), businessException.getCode());
        } catch (Exception e) {
            return new ResultHolder(false, e.getMessage(), ReturnCode.E500000);
        }
    }

    /**
     * 获取项目组织树
     */
    @RequestMapping("/getProjectTree")
    public Object getProjectTree() {
        try {
            User user = SessionUtil.getUser();
            // The tree is built for the session user and returned through ResultHolder.success.
            return ResultHolder.success(projectService.getProjectTree(user));
        } catch (Exception e) {
            e.printStackTrace();
            return new ResultHolder(false, e.getMessage());
        }
    }
    /**
     * 获取项目下vm数量及状态
     */
    @RequestMapping(value = "/analysis/project/vm/{orgId}")
    public Object analysisProjectVm(@RequestBody  Map map,@PathVariable Long orgId){
        try {
            // The four analysis handlers share one shape: a raw Map body, orgId from the path, the
            // service figures wrapped by success, and failures printed and then returned with no
            // code.
            return ResultHolder.success(projectService.analysisProjectVm(orgId,map));
        } catch (Exception e) {
            e.printStackTrace();
            return new ResultHolder(false, e.getMessage());
        }
    }

    /**
     * 获取项目下vmcpu信息
     */
    @RequestMapping(value = "/analysis/project/vmCpu/{orgId}")
    public Object analysisProjectVmCpu(@RequestBody  Map map,@PathVariable Long orgId){
        try {
            // Same shape, asking the service for the CPU figures.
            return ResultHolder.success(projectService.analysisProjectVmCpu(orgId,map));
        } catch (Exception e) {
            e.printStackTrace();
            return new ResultHolder(false, e.getMessage());
        }
    }

    /**
     * 获取项目下vm内存信息
     */
    @RequestMapping(value = "/analysis/project/vmMemory/{orgId}")
    public Object analysisProjectVmMemory(@RequestBody  Map map,@PathVariable Long orgId){
        try {
            // Same shape, asking the service for the memory figures.
            return ResultHolder.success(projectService.analysisProjectVmMemory(orgId,map));
        } catch (Exception e) {
            e.printStackTrace();
            return new ResultHolder(false, e.getMessage());
        }
    }

    /**
     * 项目下app列表
     */
    @RequestMapping(value = "/analysis/project/app/{orgId}")
    public Object app(@RequestBody  Map map,@PathVariable Long orgId){
        try {
            // Same shape, returning analysisAppDeploy's result for the organisation.
            return ResultHolder.success(projectService.analysisAppDeploy(orgId,map));
        } catch (Exception e) {
            e.printStackTrace();
            return new ResultHolder(false, e.getMessage());
        }
    }
}
