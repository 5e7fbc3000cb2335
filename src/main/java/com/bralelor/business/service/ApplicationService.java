/*
 * Creates, lists, updates and deletes applications, writing an activity record through BaseService
 * for each change. The class is transactional with rollback on any Exception, so a checked
 * exception thrown for a duplicate name or for linked revisions aborts the whole call. Listing
 * methods add a cost-center filter for organize-type users. Deletion first checks the revisions
 * table and refuses when any listed application still has a revision in status "new".
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dao.ApplicationMapper;
import com.bralelor.business.dao.ApplicationRevisionMapper;
import com.bralelor.business.dao.ext.ExtApplicationMapper;
import com.bralelor.business.dto.ApplicationDto;
import com.bralelor.business.model.Application;
import com.bralelor.business.model.ApplicationExample;
import com.bralelor.business.model.ApplicationRevision;
import com.bralelor.business.model.ApplicationRevisionExample;
import com.bralelor.business.model.GroupEnv;
import com.bralelor.business.model.User;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class ApplicationService extends BaseService{

    @Resource
    private ExtApplicationMapper extApplicationMapper;
    @Resource
    private ApplicationMapper applicationMapper;
    @Resource
    private ApplicationRevisionMapper applicationRevisionMapper;
    @Resource
    private GroupEnvService groupEnvService;
    /**
     * Organize-type users get "orgId" added to the caller's map; other users query with the map
     * unchanged.
     */
    public List<ApplicationDto> getApplications(Map<String, Object> param,User user) {
        if (user.getUserType() == UserConstants.UserType.organize.getIndex() ){
            param.put("orgId",user.getCurrentCostCenterId());
        }
        return extApplicationMapper.getApplications(param);
    }

    /**
     * Names must be unique within a project; a clash throws before anything is written. New
     * applications get zero group, cluster and cluster-role ids and scope "org", and the activity
     * is logged before the row is inserted.
     */
    public int insert(Application application) throws Exception {
        ApplicationExample example = new ApplicationExample();
        example.createCriteria().andProjectIdEqualTo(application.getProjectId()).andNameEqualTo(application.getName());
        List<Application> applications = applicationMapper.selectByExample(example);
        if(!CollectionUtils.isEmpty(applications)){
            throw new Exception("该业务系统下名称重复");
        }
        application.setGroupId(0L);
        application.setClusterId(0L);
        application.setClusterRoleId(0L);
        application.setScope("org");
        GroupEnv groupEnv = groupEnvService.selectById(SessionUtil.getCurrentGroupId());
        logActivity(groupEnv,SessionUtil.getUser(), 0L,application.getName(),"应用程序","创建","新增应用");
        return applicationMapper.insert(application);
    }

    public List<ApplicationDto> getApplicationsTopLimit(Map<String, Object> param, User user) {
        // Organize users are filtered by "costCenterId", unlike the "orgId" key used in
        // getApplications.
        if (user.getUserType() == UserConstants.UserType.organize.getIndex()){
            param.put("costCenterId",user.getCurrentCostCenterId());
            return extApplicationMapper.getApplicationsTopLimit(param);
        }else {
            return extApplicationMapper.getApplicationsTopLimit(param);
        }

    }

    /**
     * Revisions marked "deleted" by ApplicationRevisionService.deletes, or in any status other
     * than "new", do not block deletion. The applications are then hard-deleted and the deleted
     * row count is returned. The ids are logged joined by commas, e.g. "3,7".
     */
    public int deletes(List<Long> ids) throws Exception {
        ApplicationRevisionExample applicationRevisionExample = new ApplicationRevisionExample();
        applicationRevisionExample.createCriteria().andApplicationIdIn(ids).andStatusEqualTo("new");
        List<ApplicationRevision> applicationRevisions = applicationRevisionMapper.selectByExample(applicationRevisionExample);
        if (!CollectionUtils.isEmpty(applicationRevisions)){
            throw new Exception("应用版本有关联");
        }
        ApplicationExample applicationExample = new ApplicationExample();
        applicationExample.createCriteria().andIdIn(ids);
        GroupEnv groupEnv = groupEnvService.selectById(SessionUtil.getCurrentGroupId());
        logActivity(groupEnv,SessionUtil.getUser(), 0L,StringUtils.join(ids, ","),"应用程序","删除","批量删除应用");
        return applicationMapper.deleteByExample(applicationExample);
    }

    /**
     * Only non-null fields of the argument are written by the selective update. The activity uses
     * the argument's id and name.
     */
    public int update(Application application) {
        GroupEnv groupEnv = groupEnvService.selectById(SessionUtil.getCurrentGroupId());
        logActivity(groupEnv,SessionUtil.getUser(),application.getId(),application.getName(),"应用程序","更新","更新应用");
        return applicationMapper.updateByPrimaryKeySelective(application);
    }
    /**
     * Returns every application of the project, with no filter on scope or status.
     */
    public List<Application> getAppByProjectId(Long projectId){
        ApplicationExample applicationExample = new ApplicationExample();
        applicationExample.createCriteria().andProjectIdEqualTo(projectId);
        return  applicationMapper.selectByExample(applicationExample);
    }
}
