/*
 * Reads cluster-role records through a generated mapper and an extended mapper. When the user is
 * of the organize type, it narrows each query to that user's current cost center. Every public
 * method runs in a Spring transaction that rolls back on checked as well as unchecked exceptions.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.dao.ClusterRoleMapper;
import com.bralelor.business.dao.ext.ExtClusterRoleMapper;
import com.bralelor.business.dto.ClusterRoleDto;
import com.bralelor.business.model.ClusterRole;
import com.bralelor.business.model.ClusterRoleExample;
import com.bralelor.business.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class ClusterRoleService {

    @Resource
    private ExtClusterRoleMapper extClusterRoleMapper;
    @Resource
    private ClusterRoleMapper clusterRoleMapper;


    /**
     * Both branches call the same mapper method. For organize users, a "costCenterId" entry is
     * first written into the caller's map, so the caller sees the map changed afterwards.
     */
    public List<ClusterRoleDto> getClusterRoles(Map<String,Object> param, User user) {
        if(user.getUserType() == UserConstants.UserType.organize.getIndex()){
            param.put("costCenterId",user.getCurrentCostCenterId());
            return extClusterRoleMapper.getExtClusterRoles(param);
        }else {
            return extClusterRoleMapper.getExtClusterRoles(param);
        }
    }

    public List<Map<String, String>> getOptions() {
        return extClusterRoleMapper.getOptions();
    }

    /**
     * Matches any role whose cluster id is in the given list, using the generated example criteria
     * rather than custom SQL.
     */
    public List<ClusterRole> getByClusterId(ArrayList<Long> clusterIdList) {
        ClusterRoleExample clusterRoleExample = new ClusterRoleExample();
        ClusterRoleExample.Criteria criteria = clusterRoleExample.createCriteria();
        criteria.andClusterIdIn(clusterIdList);
        return clusterRoleMapper.selectByExample(clusterRoleExample);
    }

    /**
     * The "clusterId" value goes through String.valueOf and then Long.valueOf. For example, an
     * Integer 42 becomes "42" and then 42L. A missing key becomes "null", which throws
     * NumberFormatException. Users who are not of the organize type pass a null cost center, so no
     * cost-center filter is requested.
     */
    public Object selectClusterRole(Map<String, Object> param,User user) {
        Long clusterId =Long.valueOf(String.valueOf(param.get("clusterId")));
        if(user.getUserType() == UserConstants.UserType.organize.getIndex()){
            return extClusterRoleMapper.selectClusterRole(clusterId,user.getCurrentCostCenterId());
        }else {
            return extClusterRoleMapper.selectClusterRole(clusterId,null);
        }

    }
}
