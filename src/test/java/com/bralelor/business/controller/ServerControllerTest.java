/*
 * Covers server listing, heartbeat counts, the two server trees and the topology map, for an admin
 * and for a cost-center-2 user. Lists and counts leave out the terminated s5, and the trees show
 * neither s4 nor s5. The topology map shows every level and every server, s4 and s5 included.
 */
package com.bralelor.business.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bralelor.business.WebTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Servers, their trees and the topology map: cost center 1 holds project P1 and group G1 with the
 * dev clusters C1 (servers s1, s2) and C2 (s3); cost center 2 holds P2 and G3 with the prod
 * cluster C3 (s4 offline, s5 terminated).
 */
class ServerControllerTest extends WebTestBase {

    @BeforeEach
    void rows() {
        // All fixture tables are emptied before the fixed rows go in, so ids and counts are exact.
        for (String t : new String[]{"cost_center", "group_env", "project", "org_project", "cluster", "cluster_role", "server"}) {
            jdbc.update("delete from " + t);
        }
        jdbc.update("insert into cost_center (id, name) values (1, 'CC1'), (2, 'CC2')");
        jdbc.update("insert into group_env (id, name, cost_center_id) values (11, 'G1', 1), (21, 'G3', 2)");
        jdbc.update("insert into project (id, name) values (101, 'P1'), (102, 'P2')");
        // org_project links P1 to org 1 and P2 to org 2, the same ids as the cost centers.
        jdbc.update("insert into org_project (id, org_id, project_id) values ('a', 1, 101), ('b', 2, 102)");
        jdbc.update("insert into cluster (id, name, project_id, group_id, env_type) values (201, 'C1', 101, 11, 'dev'), (202, 'C2', 101, 11, 'dev'), (203, 'C3', 102, 21, 'prod')");
        jdbc.update("insert into cluster_role (id, name, cluster_id) values (301, 'R1', 201), (302, 'R2', 202), (303, 'R3', 203)");
        jdbc.update("insert into server (id, name, cluster_id, cluster_role_id, ip_address, os, cpu, memory, instance_status, heartbeat_status) values "
                + "(401, 's1', 201, 301, '10.0.0.1', 'linux', 2, 4, 'running', 'ONLINE'), (402, 's2', 201, 301, '10.0.0.2', 'linux', 2, 4, 'running', 'ONLINE'), "
                + "(403, 's3', 202, 302, '10.0.0.3', 'linux', 2, 4, 'running', 'ONLINE'), (404, 's4', 203, 303, '10.0.0.4', 'linux', 2, 4, 'running', 'OFFLINE'), "
                + "(405, 's5', 203, 303, '10.0.0.5', 'linux', 2, 4, 'terminated', 'ONLINE')");
    }

    private ResultActions post(String url, MockHttpSession session, String json) throws Exception {
        return mockMvc.perform(postJson(url, session, json));
    }

    @Test
    void serversAPageAtATimeWithTheirPlaceAndCount() throws Exception {
        MockHttpSession admin = loginAs(1, null, null);
        // With s5 terminated, 4 servers remain, and 3 per page gives 2 pages. The first row
        // carries the cost center, project, group, cluster, role and environment of s1.
        post("/server/servers/1/3", admin, "{}")
                .andExpect(jsonPath("$.data.itemCount").value(4))
                .andExpect(jsonPath("$.data.pageCount").value(2))
                .andExpect(jsonPath("$.data.listObject[*].name", contains("s1", "s2", "s3")))
                .andExpect(jsonPath("$.data.listObject[0].*", hasItems(1, "CC1", 101, "P1", 11, "G1", "C1", "R1", "dev")));
        post("/server/servers/num", admin, "{}").andExpect(jsonPath("$.data").value(4));
        // The heartbeat filter keeps only s4, the one OFFLINE server.
        post("/server/servers/1/10", admin, "{\"heartbeatStatus\": \"OFFLINE\"}")
                .andExpect(jsonPath("$.data.listObject[*].name", contains("s4")));
    }

    @Test
    void organizeUserSeesOnlyItsCostCenter() throws Exception {
        MockHttpSession org = loginAs(2, 2L, null);
        // Cost center 2 leaves s4 only. s5 is terminated, so despite its ONLINE heartbeat it
        // counts as neither ONLINE nor OFFLINE.
        post("/server/servers/1/10", org, "{}").andExpect(jsonPath("$.data.listObject[*].name", contains("s4")));
        post("/server/servers/num", org, "{}").andExpect(jsonPath("$.data").value(1));
        post("/server/servers/heart/num", org, "{}").andExpect(jsonPath("$.data.ONLINE").value(0))
                .andExpect(jsonPath("$.data.OFFLINE").value(1));
        // With s4 offline and s5 terminated nothing is left to monitor, so both trees hold a
        // single placeholder node, the second typed NONE.
        post("/server/tree", org, "{}").andExpect(jsonPath("$.data[0][0].title").value("无可监控机器"))
                .andExpect(jsonPath("$.data[1][0].type").value("NONE"));
        // The map for this user holds CC2 alone.
        post("/topology/organize", org, "{}").andExpect(jsonPath("$.data.root.children[*].data.text", contains("CC2")));
    }

    @Test
    void serversCountedByHeartbeatStatus() throws Exception {
        // ONLINE counts s1, s2 and s3; s5 is left out even though its heartbeat is ONLINE.
        post("/server/servers/heart/num", loginAs(1, null, null), "{}")
                .andExpect(jsonPath("$.data.ONLINE").value(3))
                .andExpect(jsonPath("$.data.OFFLINE").value(1));
    }

    @Test
    void treesOfOnlineServersPlaceEachClusterOnce() throws Exception {
        // Path to the dev environment node under CC1 and P1 in the first tree.
        String env = "$.data[0][0].children[0].children[0]";
        // The first tree runs cost center, project, environment, cluster, role, server. The second
        // starts at the cost center, then workspace G1, with the clusters one level further down.
        // C1 appears once though it holds two servers, and CC2 is absent.
        post("/server/tree", loginAs(1, null, null), "{}")
                .andExpect(jsonPath("$.data[0][*].title", contains("CC1")))
                .andExpect(jsonPath("$.data[0][0].children[*].title", contains("业务系统-P1")))
                .andExpect(jsonPath(env + ".title").value("开发环境"))
                .andExpect(jsonPath(env + ".children[*].title", contains("集群-C1", "集群-C2")))
                .andExpect(jsonPath(env + ".children[0].children[0].title").value("主机组-R1"))
                .andExpect(jsonPath(env + ".children[0].children[0].children[*].title", contains("主机-s1", "主机-s2")))
                .andExpect(jsonPath("$.data[1][0].children[*].title", contains("工作空间-G1")))
                .andExpect(jsonPath("$.data[1][0].children[0].children[0].children[*].title", contains("集群-C1", "集群-C2")));
    }

    @Test
    void topologyMapNestsEveryLevel() throws Exception {
        // p1 is P1 under CC1; c1 is cluster C1, reached through the dev environment and workspace
        // G1.
        String p1 = "$.data.root.children[0].children[0]";
        String c1 = p1 + ".children[0].children[0].children[0]";
        // P1 lists all three environments though only dev has clusters, and each server ends in an
        // info node with IP, OS, CPU, memory and status. The last path (CC2, P2, prod, G3, C3, R3)
        // shows that s4 and s5 stay on the map.
        post("/topology/organize", loginAs(1, null, null), "{}")
                .andExpect(jsonPath("$.data.root.data.text").value("集团"))
                .andExpect(jsonPath("$.data.root.children[*].data.text", contains("CC1", "CC2")))
                .andExpect(jsonPath("$.data.root.children[*].children[*].data.text", contains("P1", "P2")))
                .andExpect(jsonPath(p1 + ".children[*].data.text", contains("开发环境", "测试环境", "生产环境")))
                .andExpect(jsonPath(p1 + ".children[0].children[*].data.text", contains("工作空间: G1")))
                .andExpect(jsonPath(p1 + ".children[0].children[0].children[*].data.text", contains("集群: C1", "集群: C2")))
                .andExpect(jsonPath(c1 + ".children[*].data.text", contains("主机组: R1")))
                .andExpect(jsonPath(c1 + ".children[0].children[*].data.text", contains("主机: s1", "主机: s2")))
                .andExpect(jsonPath(c1 + ".children[0].children[0].children[0].data.text").value("主机信息"))
                .andExpect(jsonPath(c1 + ".children[0].children[0].children[0].children[*].data.text",
                        contains("IP地址: 10.0.0.1", "操作系统: linux", "CPU: 2", "内存: 4", "状态: running")))
                .andExpect(jsonPath("$.data.root.children[1].children[0].children[2].children[0].children[0].children[0].children[*].data.text",
                        contains("主机: s4", "主机: s5")));
    }

    @Test
    void topologyFiltersNarrowTheMap() throws Exception {
        MockHttpSession admin = loginAs(1, null, null);
        // Workspace G1 under the dev environment of P1 in CC1.
        String group = "$.data.root.children[0].children[0].children[0].children[0]";
        // The project, cluster and server ids narrow the map to CC1, cluster C1 and server s2; the
        // ids are sent as strings.
        post("/topology/organize", admin, "{\"projectId\": \"101\", \"clusterId\": \"201\", \"serverId\": \"402\"}")
                .andExpect(jsonPath("$.data.root.children[*].data.text", contains("CC1")))
                .andExpect(jsonPath(group + ".children[*].data.text", contains("集群: C1")))
                .andExpect(jsonPath(group + ".children[0].children[0].children[*].data.text", contains("主机: s2")));
        // A role filter keeps both clusters but empties C1 of roles, leaving R2 under C2.
        post("/topology/organize", admin, "{\"clusterRoleId\": \"302\"}")
                .andExpect(jsonPath(group + ".children[0].children", hasSize(0)))
                .andExpect(jsonPath(group + ".children[1].children[*].data.text", contains("主机组: R2")));
    }
}
