/*
 * Manages business-system projects, their links to organizations (cost centers) through OrgProject
 * rows, and a navigation tree of applications. Every public method runs in a transaction that
 * rolls back on any Exception, so an exception thrown during a call undoes that call's writes.
 * Creation and permission grants insert OrgProject links with fresh UUIDs. Deletion and revocation
 * first go through authProject, which refuses while clusters or applications still depend on the
 * project for the given organizations. Users whose type is organize are scoped to their current
 * cost center id in the listing, selection and tree queries.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dao.ApplicationMapper;
import com.bralelor.business.dao.ClusterMapper;
import com.bralelor.business.dao.CostCenterMapper;
import com.bralelor.business.dao.OrgProjectMapper;
import com.bralelor.business.dao.ProjectMapper;
import com.bralelor.business.dao.ext.ExtGroupEnvMapper;
import com.bralelor.business.dao.ext.ExtProjectMapper;
import com.bralelor.business.dto.ApplicationDto;
import com.bralelor.business.dto.ExtPieDto;
import com.bralelor.business.dto.GroupEnvDto;
import com.bralelor.business.dto.OrgDto;
import com.bralelor.business.dto.ProjectDto;
import com.bralelor.business.dto.metric.TreeNode;
import com.bralelor.business.dto.metric.TreeType;
import com.bralelor.business.model.Application;
import com.bralelor.business.model.ApplicationExample;
import com.bralelor.business.model.OrgProject;
import com.bralelor.business.model.OrgProjectExample;
import com.bralelor.business.model.Project;
import com.bralelor.business.model.ProjectExample;
import com.bralelor.business.model.User;
import com.zwzx.common.utils.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class ProjectService extends BaseService {

    @Resource
    private ExtProjectMapper extProjectMapper;

    @Resource
    private ProjectMapper projectMapper;

    @Resource
    private ClusterMapper clusterMapper;

    @Resource
    private CostCenterMapper costCenterMapper;

    @Resource
    private ApplicationMapper applicationMapper;

    @Resource
    private CostCenterService costCenterService;

    @Resource
    private OrgProjectMapper orgProjectMapper;

    @Resource
    private ApplicationService applicationService;

    @Resource
    private ExtGroupEnvMapper extGroupEnvMapper;

    public List<Map<String, String>> getProjectByUserType(User user) {
        return extProjectMapper.getProjectByUserType(user);
    }

    public List<ProjectDto> getProjects(Map<String, Object> param, User user) {

        // The passed user decides the branch, but orgId comes from the session user's current cost
        // center id.
        if (user.getUserType() == UserConstants.UserType.organize.getIndex()) {
            param.put("orgId", SessionUtil.getUser().getCurrentCostCenterId());
        }
        return extProjectMapper.getProjects(param);
    }

    public List<OrgDto> getOrgListByProjectId(Long projectId, Map<String, Object> param) {
        // projectId is written into the caller's map, so the map is changed as a side effect.
        param.put("projectId", projectId);
        return extProjectMapper.getOrgListByProject(param);
    }

    public Object insert(ProjectDto projectDto) throws Exception {

        ProjectExample projectExample = new ProjectExample();
        // Names must be unique: any existing project with the same name aborts the call before
        // anything is written.
        projectExample.createCriteria().andNameEqualTo(projectDto.getName());
        List<Project> projects = projectMapper.selectByExample(projectExample);
        if (!CollectionUtils.isEmpty(projects)) {
            throw new Exception("名称已存在");
        }

        // A null or empty list is replaced by a new one, so the add below always has a list to add
        // to.
        List<Long> orgList = projectDto.getOrgList();
        if (CollectionUtils.isEmpty(orgList)) {
            orgList = new ArrayList<>();
        }
        // A non-admin creator always gets their own current cost center linked. Admins link only
        // the organizations listed in the dto.
        if (!SessionUtil.getUser().getAdmin()) {
            orgList.add(SessionUtil.getUser().getCurrentCostCenterId());
        }

        projectDto.setGroupId(1L);
        // The group id is fixed to 1, and created is stored in whole seconds: 1,700,000,000,123 ms
        // becomes 1,700,000,000.
        projectDto.setCreated((int) (System.currentTimeMillis() / 1000));

        logActivity(null, SessionUtil.getUser(), 0L, projectDto.getName(), "业务系统", "创建", "新增业务系统");

        projectMapper.insertSelective(projectDto);

        // Each link uses projectDto's id as it stands after insertSelective, so it depends on that
        // insert filling in the generated key.
        for (Long orgId : orgList) {
            OrgProject orgProject= new OrgProject();
            orgProject.setId(UUIDUtil.newUUID());
            orgProject.setOrgId(orgId);
            orgProject.setProjectId(projectDto.getId());
            // createTime is in milliseconds, unlike the project's created field, which is in
            // seconds.
            orgProject.setCreateTime(System.currentTimeMillis());
            orgProjectMapper.insertSelective(orgProject);
        }
        return null;
    }

    public Object delete(Long id) throws Exception {
        OrgProjectExample orgProjectExample = new OrgProjectExample();
        orgProjectExample.createCriteria().andProjectIdEqualTo(id);
        // Linked organization ids are gathered so authProject can check them all at once with
        // delete set, which adds the check on "org"-scope applications. A project with no links
        // skips every check.
        List<OrgProject> orgProjectList = orgProjectMapper.selectByExample(orgProjectExample);
        if (!CollectionUtils.isEmpty(orgProjectList)){
            List<Long> orgList = new ArrayList<>();
            for (OrgProject orgProject : orgProjectList) {
                orgList.add(orgProject.getOrgId());
            }
            authProject(id,orgList,true);
        }

        // The project row and its links are deleted only after the checks pass. A thrown exception
        // leaves both in place.
        projectMapper.deleteByPrimaryKey(id);
        orgProjectMapper.deleteByExample(orgProjectExample);

        logActivity(null, SessionUtil.getUser(), 0L, String.valueOf(id), "业务系统", "删除", "删除业务系统");
        return null;
    }

    public Object update(Project project) throws Exception {

        ProjectExample example = new ProjectExample();
        // The same-name check excludes the project's own id, so saving an unchanged name passes.
        // updateByPrimaryKeySelective then writes only the non-null fields of project.
        example.createCriteria().andNameEqualTo(project.getName()).andIdNotEqualTo(project.getId());
        List<Project> projectList = projectMapper.selectByExample(example);
        if (!CollectionUtils.isEmpty(projectList)) {
            throw new Exception("名称重复");
        }
        logActivity(null, SessionUtil.getUser(), project.getId(), project.getName(), "业务系统", "更新", "更新业务系统");
        return projectMapper.updateByPrimaryKeySelective(project);
    }


    public void authPermission (Long projectId,OrgDto dto) throws Exception {
        // When isAuth is true, the link is revoked: the dependency checks run without the delete
        // flag, and then only the link for this project and organization is removed. Otherwise a
        // new link row is inserted.
        if (dto.isAuth()) {
            List<Long> orgList = new ArrayList<>();
            orgList.add(dto.getId());
            authProject(projectId,orgList,false);
            OrgProjectExample orgProjectExample = new OrgProjectExample();
            orgProjectExample.createCriteria().andProjectIdEqualTo(projectId).andOrgIdEqualTo(dto.getId());
            orgProjectMapper.deleteByExample(orgProjectExample);
        } else {
            OrgProject orgProject = new OrgProject();
            orgProject.setId(UUIDUtil.newUUID());
            orgProject.setOrgId( dto.getId());
            orgProject.setProjectId(projectId);
            orgProject.setCreateTime(System.currentTimeMillis());
            orgProjectMapper.insertSelective(orgProject);
        }
    }




    /**
     * Throws, and so rolls back the caller, when the extended mapper counts any cluster, and then
     * any application, tied to projectId for the organizations in orgList. With delete set, it
     * also refuses while any application with scope "org" names this project, whatever its
     * organization.
     */
    private void authProject( Long projectId,List<Long> orgList,boolean delete) throws Exception {
        int clusterCount = extProjectMapper.getClusterByProjectAndOrg(projectId,orgList);
        if  (clusterCount != 0 ) {
            throw new Exception("存在集群与该业务系统关联");
        }
        int appGroup = extProjectMapper.getApplicationByProjectAndOrg(projectId,orgList);
        if  (appGroup != 0 ) {
            throw new Exception("对应的工作空间级别的应用关联了该业务系统");
        }
        if (delete) {
            ApplicationExample example = new ApplicationExample();
            example.createCriteria().andScopeEqualTo("org").andProjectIdEqualTo(projectId);
            List<Application> applications = applicationMapper.selectByExample(example);
            if (!CollectionUtils.isEmpty(applications)) {
                throw new Exception("对应的业务系统级别的应用关联了该业务系统");
            }
        }
    }

    public List<Project> getProjectByUserId(Long userId) {

        return extProjectMapper.getProjectByUserId(userId);
    }

    /**
     * Unlike the overload above, this applies no user scoping and passes param as is.
     */
    public List<Project> getProjects(Map<String, Object> param) {
        return extProjectMapper.getProjectsByParam(param);
    }

    public Object selectProject(User user, Map<String, Object> map) {
        // Here the passed user's cost center is used, not the session user's.
        if (user.getUserType() == UserConstants.UserType.organize.getIndex()) {
            map.put("orgId", user.getCurrentCostCenterId());
        }
        return extProjectMapper.selectProject(map);
    }


    /**
     * Builds a forest: organization nodes hold project and workspace nodes, which in turn hold
     * application nodes. Only applications returned for the user are placed. A project or
     * workspace linked to several organizations appears under each of them as one shared node
     * instance.
     */
    public Object getProjectTree(User user) {

        List<TreeNode> treeNodes = new ArrayList<>();
        List<GroupEnvDto> groupEnvDtoList;
        List<ProjectDto> projectDtoList;
        // Organize users load only the links for their current cost center. Every other user type
        // passes null to the same queries.
        if (user.getUserType() == UserConstants.UserType.organize.getIndex()) {
            groupEnvDtoList = extGroupEnvMapper.getGroupWithCostCenter(user.getCurrentCostCenterId());
            projectDtoList  = extProjectMapper.getProjectWithCostCenter(user.getCurrentCostCenterId());
        } else {
            groupEnvDtoList = extGroupEnvMapper.getGroupWithCostCenter(null);
            projectDtoList  = extProjectMapper.getProjectWithCostCenter(null);
        }

        Map<Long,List<GroupEnvDto>> groupCostCenterMap = new HashMap<>();
        Map<Long,List<ProjectDto>> projectCostCenterMap = new HashMap<>();
        // Rows are grouped by project id, since a project linked to several organizations yields
        // one row per organization. The group rows below are grouped the same way, by group id.
        for (ProjectDto dto: projectDtoList){
            if (projectCostCenterMap.get(dto.getId()) == null) {
                List<ProjectDto> projectDtos = new ArrayList<>();
                projectDtos.add(dto);
                projectCostCenterMap.put(dto.getId(),projectDtos);
            } else {
                projectCostCenterMap.get(dto.getId()).add(dto);
            }
        }

        for (GroupEnvDto dto: groupEnvDtoList){
            if (groupCostCenterMap.get(dto.getId()) == null) {
                List<GroupEnvDto> groupEnvDtos = new ArrayList<>();
                groupEnvDtos.add(dto);
                groupCostCenterMap.put(dto.getId(),groupEnvDtos);
            } else {
                groupCostCenterMap.get(dto.getId()).add(dto);
            }
        }

        Map<Long, TreeNode> costCenterMap = new HashMap<>();
        Map<Long, TreeNode> projectMap = new HashMap<>();
        Map<Long, TreeNode> groupMap = new HashMap<>();
        // Applications come from ApplicationService, called with an empty filter map and the same
        // user.
        List<ApplicationDto> applications = applicationService.getApplications(new HashMap<>(), user);

        // With no applications, the result is a single placeholder node, because costCenterMap
        // stays empty.
        if (CollectionUtils.isEmpty(applications)) {
            treeNodes.add(new TreeNode("无应用", TreeType.NONE));
        } else {
            for (ApplicationDto dto : applications) {
                TreeNode appTreeNode = new TreeNode("应用-" + dto.getName(), false);
                appTreeNode.setId(dto.getId());

                // Scope "org" places the application under its project node. Any other scope, null
                // included, places it under its workspace (group) node.
                if ("org".equals(dto.getScope())) {

                    // The project node is created with the first application of that project and
                    // reused for later ones.
                    if (projectMap.get(dto.getProjectId()) == null) {
                        TreeNode projectTreeNode = new TreeNode("业务系统-" + dto.getProjectName(), true);
                        projectTreeNode.addChild(appTreeNode);
                        projectMap.put(dto.getProjectId(), projectTreeNode);
                    } else {
                        projectMap.get(dto.getProjectId()).addChild(appTreeNode);
                    }

                    List<ProjectDto> projectDtos = projectCostCenterMap.get(dto.getProjectId());
                    // A project with no organization rows is never attached to a root, so its
                    // applications are left out of the result.
                    if (!CollectionUtils.isEmpty(projectDtos)) {
                        for (ProjectDto projectDto : projectDtos) {
                            // Trace: apps A and B are both in project 7, which is linked to
                            // organizations 1 and 2. A creates project node P7 and organization
                            // nodes 1 and 2, each holding P7. For B, both organization nodes
                            // already exist, and the contains check finds P7 there, so it is not
                            // added twice.
                            if (costCenterMap.get(projectDto.getCostCenterId()) == null) {
                                TreeNode costCenterTreeNode = new TreeNode("组织-" + projectDto.getCostCenterName(), true);
                                costCenterTreeNode.addChild(projectMap.get(dto.getProjectId()));
                                costCenterMap.put(projectDto.getCostCenterId(), costCenterTreeNode);
                            } else {
                                List<TreeNode> nodes = costCenterMap.get(projectDto.getCostCenterId()).getChildren();
                                if (!nodes.contains(projectMap.get(dto.getProjectId()))) {
                                    costCenterMap.get(projectDto.getCostCenterId()).addChild(projectMap.get(dto.getProjectId()));
                                }
                            }
                        }
                    }

                } else {

                    if (groupMap.get(dto.getGroupId()) == null) {
                        TreeNode groupTreeNode = new TreeNode("工作空间-" + dto.getGroupName(), true);
                        groupTreeNode.addChild(appTreeNode);

                        groupMap.put(dto.getGroupId(), groupTreeNode);
                    } else {
                        groupMap.get(dto.getGroupId()).addChild(appTreeNode);
                    }

                    // Workspaces attach to organizations the same way, keyed by group id against
                    // the workspace links.
                    List<GroupEnvDto> groupEnvDtos = groupCostCenterMap.get(dto.getGroupId());
                    if (!CollectionUtils.isEmpty(groupEnvDtos)) {
                        for (GroupEnvDto envDto : groupEnvDtos) {
                            if (costCenterMap.get(envDto.getCostCenterId()) == null) {
                                TreeNode costCenterTreeNode = new TreeNode("组织-" + envDto.getCostCenterName(), true);
                                costCenterTreeNode.addChild(groupMap.get(dto.getGroupId()));
                                costCenterMap.put(envDto.getCostCenterId(), costCenterTreeNode);
                            } else {
                                List<TreeNode> nodes = costCenterMap.get(envDto.getCostCenterId()).getChildren();
                                if (!nodes.contains(groupMap.get(dto.getGroupId()))) {
                                    costCenterMap.get(envDto.getCostCenterId()).addChild(groupMap.get(dto.getGroupId()));
                                }
                            }
                        }
                    }

                }


            }
        }

        // Roots are organization nodes only, returned in HashMap iteration order, which the code
        // does not fix.
        for (TreeNode treeNode : costCenterMap.values()) {
            treeNodes.add(treeNode);
        }

        return treeNodes;
    }

    /**
     * These analysis methods pass straight through to the mapper, with orgId moved after the map.
     */
    public List<ExtPieDto> analysisProjectVm(Long orgId, Map map) {
        return extProjectMapper.analysisProjectVm(map, orgId);
    }

    public List<ExtPieDto> analysisProjectVmCpu(Long orgId, Map map) {
        return extProjectMapper.analysisProjectVmCpu(map, orgId);
    }

    public List<ExtPieDto> analysisProjectVmMemory(Long orgId, Map map) {
        return extProjectMapper.analysisProjectVmMemory(map, orgId);
    }

    public List<ExtPieDto> analysisAppDeploy(Long orgId, Map map) {
        return extProjectMapper.analysisAppDeploy(map, orgId);
    }
}
