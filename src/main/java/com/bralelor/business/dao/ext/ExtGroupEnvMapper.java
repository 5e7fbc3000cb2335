/*
 * Declares MyBatis queries for group environments. It covers option rows scoped by a User,
 * topology Data for a list of group ids, and filtered listings. It also returns groups that have
 * servers or belong to a cost center, resource analyses per organization, and groups by user.
 */
package com.bralelor.business.dao.ext;

import com.bralelor.business.dto.ExtPieDto;
import com.bralelor.business.dto.GroupEnvDto;
import com.bralelor.business.dto.topology.Data;
import com.bralelor.business.model.GroupEnv;
import com.bralelor.business.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ExtGroupEnvMapper {
    List<Map<String, String>> getGroupByUserType(@Param("user") User user);

    /**
     * Takes a concrete ArrayList, so callers holding another List type must copy it first.
     */
    List<Data> getGroupDataByIdList(@Param("groupIds") ArrayList<Long> groupIds);

    List<GroupEnv> getGroups(Map<String, Object> map);

    List<GroupEnvDto> getGroupThatServerIsNotNull(@Param("user") User user);

    List<GroupEnvDto> getGroupWithCostCenter(@Param("costCenterId") Long costCenterId);

    //中心内所有资源分析
    List<ExtPieDto> countVm(@Param("map") Map map, @Param("orgId") Long orgId);
    /**
     * Like countVm, these analyses take raw Map filters read as map.key plus orgId, and each
     * returns ExtPieDto rows.
     */
    List<ExtPieDto> analysisCpu(@Param("map") Map map, @Param("orgId") Long orgId);
    List<ExtPieDto> analysisMemory(@Param("map") Map map, @Param("orgId") Long orgId);
    List<ExtPieDto> analysisAppDeploy(@Param("map") Map map, @Param("orgId") Long orgId);

    /**
     * userId is a primitive long, so null cannot be passed.
     */
    List<GroupEnv> selectGroupEnvByUser(@Param("userId") long userId);
}
