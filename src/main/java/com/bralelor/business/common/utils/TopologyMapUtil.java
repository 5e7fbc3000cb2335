/*
 * Builds a KityMinder-style mind-map tree of Children nodes for deployment topology. A root sits
 * above one node per environment, and below those come groups, clusters, cluster roles, servers
 * and server detail leaves. getEnvList creates the environment nodes, then getEnvChildrenList
 * fills them by matching clusters to an environment's msg key, roles to clusters by id and servers
 * to roles by id. The node lists are passed in and mutated in place.
 */
package com.bralelor.business.common.utils;

import com.bralelor.business.common.constants.KityMinderConstants;
import com.bralelor.business.common.constants.TopologyMapConstants;
import com.bralelor.business.dto.topology.Children;
import com.bralelor.business.dto.topology.Data;
import com.bralelor.business.dto.topology.Root;
import com.bralelor.business.model.Cluster;
import com.bralelor.business.model.ClusterRole;
import com.bralelor.business.model.Server;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class TopologyMapUtil {

    //创建根
    public static Root getRoot(String text) {
        // The template and theme are fixed; the single child carries the text and starts open.
        Data data = new Data(text, KityMinderConstants.Switch.OPEN.getValue());
        Children children = new Children(data, null);
        return new Root(KityMinderConstants.Template.right.getValue(), "fresh-blue", children);
    }

    //带 id 的结点
    public static Children getChildren(Long id, String text, List<Children> list) {
        Data data = new Data(id, text, null);
        return new Children(data, list);
    }

    //不带 id 的结点
    public static Children getChildren(String text, List<Children> list) {
        Data data = new Data(text, null);
        return new Children(data, list);
    }

    //设置环境
    public static List<Children> getEnvList() {
        List<Children> envChildrenList = new ArrayList<>();
        for (TopologyMapConstants.Environment environment : TopologyMapConstants.Environment.values()) {
            // Each environment node keeps the enum key in msg; getEnvChildrenList compares it with
            // Cluster.getEnvType to attach clusters.
            Data data = new Data(environment.getId(), TopologyMapConstants.Environment.getValueByKey(environment.toString()), null);
            data.setMsg(environment.getKey());
            Children children = new Children(data, null);
            envChildrenList.add(children);
        }
        return envChildrenList;
    }

    //设置结点详细信息
    public static List<Children> getServerInfoChildrenList(Server server) throws Exception {
        List<Children> infoList = new ArrayList<>();
        Field[] fields = Server.class.getDeclaredFields();
        Set<Map.Entry<String, String>> entrySet = TopologyMapConstants.disableServerField.entrySet();
        for (Field field : fields) {
            String fieldName = field.getName();
            for (Map.Entry<String, String> entry : entrySet) {
                if (Objects.equals(fieldName, entry.getKey())) {
                    infoList.add(getChildren(entry.getValue() + ": " + BeanUtils.getFieldValueByName(fieldName, server), null));
                }
            }
        }
        return infoList;
    }

    //设置集群角色结点
    public static void setClusterRoleChildrenList(List<ClusterRole> clusterRoleList, List<Server> serverList, Long clusterId, List<Children> clusterRoleChildrenList) throws Exception {
        for (ClusterRole clusterRole : clusterRoleList) {
            if (Objects.equals(clusterRole.getClusterId(), clusterId)) {
                List<Children> serverChildrenList = new ArrayList<>();
                for (Server server : serverList) {
                    if (Objects.equals(server.getClusterRoleId(), clusterRole.getId())) {
                        List<Children> serverInfoChildrenList = getServerInfoChildrenList(server);
                        Children serverMsgChildren = getChildren("主机信息", serverInfoChildrenList);
                        List<Children> serverMsgChildrenList = new ArrayList<>();
                        serverMsgChildrenList.add(serverMsgChildren);
                        Children serverInfoChildren = TopologyMapUtil.getChildren(server.getId(), TopologyMapConstants.RootName.server.getValue() + ": " + server.getName(), serverMsgChildrenList);
                        serverChildrenList.add(serverInfoChildren);
                    }
                }
                Children clusterRoleChildren = TopologyMapUtil.getChildren(clusterRole.getId(), TopologyMapConstants.RootName.clusterRole.getValue() + ": " + clusterRole.getName(), serverChildrenList);
                clusterRoleChildrenList.add(clusterRoleChildren);
            }
        }
    }

    //根据环境遍历分组及其子结点
    public static void getEnvChildrenList(List<Children> envChildrenList, List<Cluster> clusterList, List<Data> groupDataList, List<ClusterRole> clusterRoleList, List<Server> serverList) throws Exception {
        List<Children> clusterRoleChildrenList;
        List<Children> groupChildrenList;
        // When groupDataList is empty, environments are left without children. Otherwise each
        // environment gets a fresh group list, which stays empty if no cluster matches.
        for (Children childrens : envChildrenList) {
            if (!groupDataList.isEmpty()) {
                groupChildrenList = new ArrayList<>();
                for (Cluster cluster : clusterList) {
                    // A fresh role list per cluster keeps each cluster node's roles separate.
                    clusterRoleChildrenList = new ArrayList<>();
                    if (cluster.getEnvType().equals(childrens.getData().getMsg())) {
                        setClusterRoleChildrenList(clusterRoleList, serverList, cluster.getId(), clusterRoleChildrenList);
                        setGroupChildrenList(groupDataList, groupChildrenList, cluster, clusterRoleChildrenList);
                    }
                }
                childrens.setChildren(groupChildrenList);
            }
        }
    }

    //设置分组结点
    public static void setGroupChildrenList(List<Data> groupDataList, List<Children> groupChildrenList, Cluster cluster, List<Children> clusterRoleChildrenList) {
        // A cluster whose group id is not in groupDataList is dropped. Example: two clusters of
        // group 5 in one environment; the first creates the prefixed group node and the second
        // finds it and appends.
        for (Data groupData : groupDataList) {
            Children groupChildren;
            if (Objects.equals(groupData.getId(), cluster.getGroupId())) {
                List<Children> clusterChildrenList = getClusterChildrenList(cluster, clusterRoleChildrenList);
                // 同一环境下同一分组的集群挂在同一个分组结点下
                for (Children children : groupChildrenList) {
                    if (Objects.equals(children.getData().getId(), cluster.getGroupId())) {
                        // This relies on the existing node's children being the mutable ArrayList
                        // built by getClusterChildrenList.
                        children.getChildren().addAll(clusterChildrenList);
                        // Once the cluster is attached to an existing group node, the method ends.
                        return;
                    }
                }
                // 每个分组结点用自己的 Data，前缀只加一次
                groupData = new Data(groupData.getId(), groupData.getText(), null);
                groupData.setExpandState(KityMinderConstants.Switch.DOWN.getValue());
                groupData.setText(TopologyMapConstants.RootName.group.getValue() + ": " + groupData.getText());
                groupChildren = new Children(groupData, clusterChildrenList);
                groupChildrenList.add(groupChildren);
            }
        }
    }

    //设置集群结点
    public static List<Children> getClusterChildrenList(Cluster cluster, List<Children> clusterRoleChildrenList) {
        // Returns a one-element list so it can serve as a new group node's children or be appended
        // to an existing group's children.
        List<Children> clusterChildrenList = new ArrayList<>();
        Children clusterChildren = TopologyMapUtil.getChildren(cluster.getId(), TopologyMapConstants.RootName.cluster.getValue() + ": " + cluster.getName(), clusterRoleChildrenList);
        clusterChildrenList.add(clusterChildren);
        return clusterChildrenList;
    }
}
