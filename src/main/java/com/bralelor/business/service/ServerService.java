/*
 * Reads servers through the extended mapper and shapes them for views: filtered lists, heartbeat
 * counts and two navigation trees of online servers. Both getServers overloads keep terminated
 * servers out by writing into the caller's map. getTree builds on the user-aware overload, so its
 * trees follow the same cost-center limit. getTree makes one pass over the server rows and uses
 * id-keyed maps so each cost center, project, group, cluster and cluster role node is created once
 * and attached to its parent when first seen. One cluster node object is shared by the project
 * tree and the group tree, so its subtree appears in both.
 */
package com.bralelor.business.service;

import com.bralelor.business.common.constants.EnvType;
import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.dao.ServerMapper;
import com.bralelor.business.dao.ext.ExtServerMapper;
import com.bralelor.business.dto.ServerDto;
import com.bralelor.business.dto.metric.TreeNode;
import com.bralelor.business.dto.metric.TreeType;
import com.bralelor.business.model.Server;
import com.bralelor.business.model.ServerExample;
import com.bralelor.business.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class ServerService {

    @Resource
    private ExtServerMapper extServerMapper;
    @Resource
    private ServerMapper serverMapper;
    @Resource
    private GroupEnvService groupEnvService;

    /**
     * Changes the caller's map: it always hides terminated servers. Organize users are also
     * limited to their current cost center; other types are not filtered.
     */
    public List<ServerDto> getServers(Map<String, Object> param, User user) {
        param.put("showTerminated", "false");
        // Both branches call the same mapper query; an organize user differs only by the extra
        // costCenterId key.
        if (user.getUserType() == UserConstants.UserType.organize.getIndex()) {
            param.put("costCenterId", user.getCurrentCostCenterId());
            return extServerMapper.getServers(param);
        } else {
            return extServerMapper.getServers(param);
        }
    }

    /**
     * Applies the same showTerminated rule as the overload above, with no user-based cost-center
     * filter; any other key the caller already put stays in the map.
     */
    public List<ServerDto> getServers(Map<String, Object> param) {
        param.put("showTerminated", "false");
        return extServerMapper.getServers(param);
    }

    /**
     * Adds no status condition, so terminated servers whose cluster id is in the list are returned
     * too.
     */
    public List<Server> getServerByClusterIds(ArrayList<Long> clusterIds) {
        ServerExample serverExample = new ServerExample();
        ServerExample.Criteria criteria = serverExample.createCriteria();
        criteria.andClusterIdIn(clusterIds);
        return serverMapper.selectByExample(serverExample);
    }

    /**
     * Only organize session users are limited to their current cost center.
     */
    public Object getServerHeartBeatStatusNum() {
        // Starts from a fresh map, so the count query receives at most the costCenterId key.
        Map<String, Object> param = new HashMap<>();
        if (SessionUtil.getUser().getUserType() == UserConstants.UserType.organize.getIndex()){
            param.put("costCenterId", SessionUtil.getUser().getCurrentCostCenterId());
        }
        return extServerMapper.getServerHeartBeatStatusNum(param);
    }

    public Object getTree(User user) {
        // Index 0 holds the cost center → project → environment tree and index 1 the cost center →
        // group → environment tree; both continue down through cluster, cluster role and server.
        List<TreeNode>[] result = new List[]{new ArrayList<>(), new ArrayList<>()};

        Map<String, Object> param = new HashMap<>();
        param.put("heartbeatStatus", "ONLINE");
        // Asks only for ONLINE servers; getServers then also drops terminated ones and, for
        // organize users, limits rows to the current cost center.
        List<ServerDto> servers = getServers(param, user);

        // 分组之后的根节点
        Map<Long, TreeNode> costCenterMapOfGroup = new HashMap<>();  // 组织-工作空间结构树
        Map<Long, TreeNode> costCenterMapOfProject = new HashMap<>();  // 组织-业务系统结构树

        // These maps act as caches keyed by id, so each node is built once and later rows find it
        // instead of creating a duplicate.
        Map<Long, TreeNode> projectMap = new HashMap<>();
        Map<Long, TreeNode> groupMap = new HashMap<>();
        Map<Long, TreeNode> clusterMap = new HashMap<>();
        Map<Long, TreeNode> clusterRoleMap = new HashMap<>();


        if (!CollectionUtils.isEmpty(servers)) {
            for (ServerDto server : servers) {

                // Every row yields a new server node; only the nodes above it are shared between
                // rows.
                TreeNode serverNode = new TreeNode(server.getId(), "主机-" + server.getName(), TreeType.SERVER, false);

                // Two separate cost center nodes are kept per id because a node holds its own
                // children, and the two trees need different children under it.
                if (costCenterMapOfGroup.get(server.getCostCenterId()) == null) {
                    costCenterMapOfGroup.put(server.getCostCenterId(), new TreeNode(server.getCostCenterId(), server.getCostCenterName(), TreeType.COST_CENTER, true, true));
                }

                if (costCenterMapOfProject.get(server.getCostCenterId()) == null) {
                    costCenterMapOfProject.put(server.getCostCenterId(), new TreeNode(server.getCostCenterId(), server.getCostCenterName(), TreeType.COST_CENTER, true, true));
                }


                // 把项目挂到组织下面
                if (projectMap.get(server.getProjectId()) == null) {
                    TreeNode projectNode = new TreeNode(server.getProjectId(), "业务系统-" + server.getProjectName(), TreeType.PROJECT, true, true);
                    projectMap.put(server.getProjectId(), projectNode);
                    costCenterMapOfProject.get(server.getCostCenterId()).addChild(projectNode);
                }

                if (groupMap.get(server.getGroupId()) == null) {
                    TreeNode groupNode = new TreeNode(server.getGroupId(), "工作空间-" + server.getGroupName(), TreeType.GROUP, true, true);
                    groupMap.put(server.getGroupId(), groupNode);
                    costCenterMapOfGroup.get(server.getCostCenterId()).addChild(groupNode);
                }

                // isContainCluster is false only the first time a cluster id is seen; the cluster
                // is then attached to an environment node in each tree, and later servers of the
                // same cluster skip that step so it is not added twice.
                boolean isContainCluster = true;
                if (clusterMap.get(server.getClusterId()) == null) {
                    clusterMap.put(server.getClusterId(), new TreeNode(server.getClusterId(), "集群-" + server.getClusterName(), TreeType.CLUSTER, false));
                    isContainCluster = false;
                }
                TreeNode clusterNode = clusterMap.get(server.getClusterId());

                // A new cluster role goes under the current cluster node and a known role just
                // receives the server. Example: servers A in role 40 and B in role 41, both in
                // cluster 30, give cluster 30 with children 40 → A and 41 → B.
                if (clusterRoleMap.get(server.getClusterRoleId()) == null) {
                    TreeNode clusterRoleNode = new TreeNode(server.getClusterRoleId(), "主机组-" + server.getClusterRoleName(), TreeType.CLUSTER_ROLE, false);
                    clusterRoleMap.put(server.getClusterRoleId(), clusterRoleNode);
                    clusterNode.addChild(clusterRoleNode);
                    clusterRoleNode.addChild(serverNode);
                } else {
                    clusterRoleMap.get(server.getClusterRoleId()).addChild(serverNode);
                }

                // 把环境挂到工作空间下面
                TreeNode groupNode = groupMap.get(server.getGroupId());
                // Environment nodes carry no id and are matched by title, ignoring case, against
                // the EnvType value, so a group holds at most one node per environment value.
                EnvType envOfServer = EnvType.fromName(server.getEnvType());
                boolean isContain = false;
                for (TreeNode treeNode : groupNode.getChildren()) {
                    if (treeNode.getTitle().equalsIgnoreCase(envOfServer.getValue())) {
                        isContain = true;
                        if (!isContainCluster) {
                            treeNode.addChild(clusterNode);
                        }
                        break;
                    }
                }
                if (!isContain) {
                    // This is the first server of this environment in this group, so the
                    // environment node is created already holding the cluster.
                    TreeNode envNode = new TreeNode(envOfServer.getValue(), TreeType.ENV, true, true);
                    envNode.addChild(clusterNode);
                    groupNode.addChild(envNode);
                }

                // 把环境挂到项目下面
                TreeNode projectNode = projectMap.get(server.getProjectId());
                // The project tree gets the same lookup; clusterNode is the same object attached
                // above, so nodes added under it later show in both trees.
                isContain = false;
                for (TreeNode treeNode : projectNode.getChildren()) {
                    if (treeNode.getTitle().equalsIgnoreCase(envOfServer.getValue())) {
                        if (!isContainCluster) {
                            treeNode.addChild(clusterNode);
                        }
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    TreeNode envNode = new TreeNode(envOfServer.getValue(), TreeType.ENV, true, true);
                    envNode.addChild(clusterNode);
                    projectNode.addChild(envNode);
                }
            }
        }

        // With no rows both maps stay empty, and each list gets one NONE placeholder node in place
        // of cost centers.
        if (costCenterMapOfProject.isEmpty()) {
            result[0].add(new TreeNode("无可监控机器", TreeType.NONE));
        }

        if (costCenterMapOfGroup.isEmpty()) {
            result[1].add(new TreeNode("无可监控机器", TreeType.NONE));
        }

        // Cost centers come out in HashMap iteration order, not in the order the query returned
        // them.
        for (Map.Entry<Long, TreeNode> entry : costCenterMapOfProject.entrySet()) {
            result[0].add(entry.getValue());
        }

        for (Map.Entry<Long, TreeNode> entry : costCenterMapOfGroup.entrySet()) {
            result[1].add(entry.getValue());
        }


        return result;
    }
}
