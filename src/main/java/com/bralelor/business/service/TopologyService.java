/*
 * Builds a nested topology for display: a root node whose children are cost centers, each holding
 * its projects. Under each project sits an environment list filled from that project's clusters,
 * groups, cluster roles and servers. getCostCenterChildrenList drives the walk and runs a set of
 * queries per project, with each helper narrowing by the ids returned by the level above. One
 * string map carries optional projectId, clusterId, clusterRoleId and serverId filters into every
 * level. A filter narrows only its own level and the levels below it, so cost centers and projects
 * without matches still appear.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.BeanUtils;
import com.bralelor.business.common.utils.TopologyMapUtil;
import com.bralelor.business.dao.ClusterMapper;
import com.bralelor.business.dao.ClusterRoleMapper;
import com.bralelor.business.dao.ProjectMapper;
import com.bralelor.business.dao.ServerMapper;
import com.bralelor.business.dao.ext.ExtCostCenterMapper;
import com.bralelor.business.dao.ext.ExtGroupEnvMapper;
import com.bralelor.business.dto.topology.Children;
import com.bralelor.business.dto.topology.Data;
import com.bralelor.business.dto.topology.Root;
import com.bralelor.business.model.Cluster;
import com.bralelor.business.model.ClusterExample;
import com.bralelor.business.model.ClusterRole;
import com.bralelor.business.model.ClusterRoleExample;
import com.bralelor.business.model.CostCenter;
import com.bralelor.business.model.Project;
import com.bralelor.business.model.ProjectExample;
import com.bralelor.business.model.Server;
import com.bralelor.business.model.ServerExample;
import com.bralelor.business.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TopologyService {

    @Resource
    private ProjectMapper projectMapper;

    @Resource
    private ExtCostCenterMapper extCostCenterMapper;

    @Resource
    private ClusterMapper clusterMapper;

    @Resource
    private ClusterRoleMapper clusterRoleMapper;

    @Resource
    private ServerMapper serverMapper;

    @Resource
    private ExtGroupEnvMapper extGroupEnvMapper;


    /**
     * The user decides the cost-center scope and the map holds the optional level filters; the
     * returned Root wraps the cost center list under the root node.
     */
    public Object getOrganize(User user, Map<String, String> map) throws Exception {
        Root root = TopologyMapUtil.getRoot("集团");
        root.getRoot().setChildren(getCostCenterChildrenList(user, map));
        return root;
    }

    /**
     * Each query takes the ids from the level above, so the calls must keep this order. The result
     * has one node per cost center, in query order; below it its projects, each with the
     * environments, groups, clusters, cluster roles and servers.
     */
    private List<Children> getCostCenterChildrenList(User user, Map<String,String> map) throws Exception {
        List<CostCenter> costCenters = getCostCenter(user, map);
        List<Children> costCenterChildrenList = new ArrayList<>();
        for(CostCenter costCenter : costCenters) {
            // Projects are queried one cost center at a time, and the lower levels one project at
            // a time, so the number of queries grows with the count of cost centers and projects.
            List<Project> projects = getProjects(Collections.singletonList(costCenter.getId()), map);
            Children costCenterChildren = TopologyMapUtil.getChildren(costCenter.getId(), costCenter.getName(), new ArrayList<>());
            for(Project project : projects) {
                // Each project gets a new env list, since getEnvChildrenList receives it with the
                // query results and it then becomes that project node's children.
                List<Children> envList = TopologyMapUtil.getEnvList();
                List<Cluster> clusters =  getClusters(Collections.singletonList(project.getId()), map);
                List<ClusterRole> clusterRoles = getClusterRoles(getIds(clusters), map);
                // Group ids are taken from the clusters in order, with duplicates kept when
                // clusters share a group.
                List<Data> groupDataList = extGroupEnvMapper.getGroupDataByIdList(clusters.stream().map(Cluster::getGroupId).collect(Collectors.toCollection(ArrayList::new)));
                TopologyMapUtil.getEnvChildrenList(envList, clusters, groupDataList, clusterRoles, getServers(getIds(clusterRoles), map));
                costCenterChildren.getChildren().add(TopologyMapUtil.getChildren(project.getId(), project.getName(), envList));
            }

            costCenterChildrenList.add(costCenterChildren);
        }
        return costCenterChildrenList;
    }


    /**
     * Reads each element's field named id by reflection and converts it through its string form,
     * e.g. 7L becomes "7" and then 7L; a null id becomes "null" and Long.valueOf throws
     * NumberFormatException.
     */
    private <T> List<Long> getIds(List<T> list) {
        List<Long> ids = new ArrayList<>();
        for(T t : list) {
            Object id = BeanUtils.getFieldValueByName("id", t);
            ids.add(Long.valueOf(String.valueOf(id)));
        }
        return ids;
    }

    private List<CostCenter> getCostCenter(User user, Map<String,String> map) {
        // Organize users are limited to their current cost center; every other type passes null as
        // the id argument.
        if (user.getUserType() == UserConstants.UserType.organize.getIndex()) {
            return extCostCenterMapper.getCostCenters(map, user.getCurrentCostCenterId());
        } else return extCostCenterMapper.getCostCenters(map, null);
    }

    private List<Project> getProjects(List<Long> costCenterIds, Map<String,String> map) {
        ProjectExample projectExample = new ProjectExample();
        ProjectExample.Criteria criteria = projectExample.createCriteria();
        criteria.andOrgIdIn(costCenterIds);
        // Filter values arrive as strings, and one that does not parse as a long throws
        // NumberFormatException. Example: projectId "12" keeps only project 12 within each cost
        // center, so other cost centers still appear with no projects.
        if (map.get("projectId") != null) {
            criteria.andIdEqualTo(Long.valueOf(map.get("projectId")));
        }
        return projectMapper.selectByExample(projectExample);
    }

    private List<Cluster> getClusters(List<Long> projectIds, Map<String,String> map) {
        ClusterExample clusterExample = new ClusterExample();
        ClusterExample.Criteria criteria = clusterExample.createCriteria();
        criteria.andProjectIdIn(projectIds);
        // clusterId narrows the clusters of every project; a project without that cluster remains
        // with its env list built from no clusters.
        if (map.get("clusterId") != null) {
            criteria.andIdEqualTo(Long.valueOf(map.get("clusterId")));
        }
        return clusterMapper.selectByExample(clusterExample);
    }

    private List<ClusterRole> getClusterRoles(List<Long> clusterIds, Map<String,String> map) {
        ClusterRoleExample clusterRoleExample = new ClusterRoleExample();
        ClusterRoleExample.Criteria criteria = clusterRoleExample.createCriteria();
        criteria.andClusterIdIn(clusterIds);
        if (map.get("clusterRoleId") != null) {
            criteria.andIdEqualTo(Long.valueOf(map.get("clusterRoleId")));
        }
        return clusterRoleMapper.selectByExample(clusterRoleExample);
    }

    private List<Server> getServers(List<Long> clusterRoleIds, Map<String,String> map) {
        ServerExample serverExample = new ServerExample();
        ServerExample.Criteria criteria = serverExample.createCriteria();
        criteria.andClusterRoleIdIn(clusterRoleIds);
        // Servers are matched by cluster role first, and serverId then narrows further, so a role
        // without that server ends with no servers.
        if (map.get("serverId") != null) {
            criteria.andIdEqualTo(Long.valueOf(map.get("serverId")));
        }
        return serverMapper.selectByExample(serverExample);
    }


}
