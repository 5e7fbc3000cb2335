/*
 * Looks up clusters, scoping them to the current cost center for organize-type users and passing
 * null otherwise. getClusters and selectCluster pass the cost center as its own mapper argument.
 * searchCluster instead writes it into the caller's map under "costCenterId".
 * getClusterByProjectId filters by project id alone, through the generated example API. Methods
 * run in a transaction that rolls back on any exception.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.dao.ClusterMapper;
import com.bralelor.business.dao.ext.ExtClusterMapper;
import com.bralelor.business.dto.ClusterDto;
import com.bralelor.business.model.Cluster;
import com.bralelor.business.model.ClusterExample;
import com.bralelor.business.model.User;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class ClusterService {
    @Resource
    private ExtClusterMapper extClusterMapper;
    @Resource
    private ClusterMapper clusterMapper;
    @Resource
    private ServerService serverService;
    /**
     * The caller's map is passed through unchanged, and the cost center goes as the second
     * argument. Null there means no cost-center restriction is asked for.
     */
    public List<ClusterDto> getClusters(Map<String, Object> map, User user) {
        if(user.getUserType() == UserConstants.UserType.organize.getIndex()){
            return extClusterMapper.getClusters(map,user.getCurrentCostCenterId());
        } else {
            return extClusterMapper.getClusters(map,null);
        }

    }



    /**
     * Filters on project id equality only, with no cost-center check, and returns plain Cluster
     * rows rather than DTOs.
     */
    public List<Cluster> getClusterByProjectId(Long id) {
        ClusterExample clusterExample = new ClusterExample();
        ClusterExample.Criteria criteria = clusterExample.createCriteria();
        criteria.andProjectIdEqualTo(id);
        return clusterMapper.selectByExample(clusterExample);
    }

    /**
     * Takes no other filter. Only the cost center, or null for users who are not of the organize
     * type, reaches the mapper.
     */
    public Object selectCluster(User user) {
        if(user.getUserType() == UserConstants.UserType.organize.getIndex()){
            return extClusterMapper.selectCluster(user.getCurrentCostCenterId());
        }else {
            return extClusterMapper.selectCluster(null);
        }
    }

    /**
     * Changes the caller's map for organize users by adding "costCenterId"; both branches then run
     * the same search.
     */
    public List<Map<String, String>> searchCluster(Map<String, Object> map, User user) {
        if(user.getUserType() == UserConstants.UserType.organize.getIndex()){
            map.put("costCenterId",user.getCurrentCostCenterId());
            return extClusterMapper.searchCluster(map);
        }else {
            return extClusterMapper.searchCluster(map);
        }
    }
}
