/*
 * Declares MyBatis queries for projects. It covers option rows scoped by a User, filtered
 * listings, and projects by user or by organization. It also returns resource analyses per
 * organization and int results for the clusters and applications that link a project to a set of
 * organizations.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ExtPieDto;
import com.bralelor.business.dto.OrgDto;
import com.bralelor.business.dto.ProjectDto;
import com.bralelor.business.model.Project;
import com.bralelor.business.model.User;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtProjectMapper {
    List<Map<String, String>> getProjectByUserType(@Param("user") User user);

    List<ProjectDto> getProjects(Map<String, Object> map);

    /**
     * userId is a boxed Long here, unlike the primitive ids in the group and cost-center mappers.
     */
    List<Project> getProjectByUserId(@Param("userId") Long userId);

    List<Project> getProjectsByParam(Map<String, Object> map);

    List<Project> selectProject(Map<String, Object> map);

    //中心内所有资源分析
    List<ExtPieDto> analysisProjectVm(@Param("map") Map map, @Param("orgId") Long orgId);
    /**
     * Same shape as analysisProjectVm: raw Map filters read as map.key plus orgId, each returning
     * ExtPieDto rows.
     */
    List<ExtPieDto> analysisProjectVmCpu(@Param("map") Map map, @Param("orgId") Long orgId);
    List<ExtPieDto> analysisProjectVmMemory(@Param("map") Map map, @Param("orgId") Long orgId);
    List<ExtPieDto> analysisAppDeploy(@Param("map") Map map, @Param("orgId") Long orgId);

    List<OrgDto> getOrgListByProject(Map<String, Object> sMap);

   /**
    * This and getApplicationByProjectAndOrg both take a project id and a List of organization ids,
    * bound as projectId and orgList.
    */
   int getClusterByProjectAndOrg(@Param("projectId") Long projectId,@Param("orgList") List<Long> orgList);

    int getApplicationByProjectAndOrg(@Param("projectId") Long projectId,@Param("orgList") List<Long> orgList);

    List<ProjectDto> getProjectWithCostCenter(@Param("orgId") Long orgId);
}
