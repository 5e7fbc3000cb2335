/*
 * Checks the alert, cluster, cluster role, cluster parameter, group and cost center services
 * against a small fixed set of rows rebuilt before each test. Services get either a User built by
 * user(type, cost center, id) or, for methods that take no user, the caller set first by bindAs.
 * Results are compared by field, mostly in exact order. Type 1 sees all cost centers, type 2 only
 * its current cost center, and type 3 those linked to its id through cost_center_user. Several
 * rows exist only to be left out: a closed alert, a terminated server, an alert on a server id
 * with no row, and a cluster without a project.
 */
package com.bralelor.business.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.bralelor.business.WebTestBase;
import com.bralelor.business.model.User;
import com.bralelor.business.service.AlertService;
import com.bralelor.business.service.ClusterParamService;
import com.bralelor.business.service.ClusterRoleService;
import com.bralelor.business.service.ClusterService;
import com.bralelor.business.service.CostCenterService;
import com.bralelor.business.service.GroupEnvService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Cost center 1: groups G1 (cluster C1, server s1) and G2 (C2, s2); cost center 2: G3 (C3, s3, terminated s4).
 */
class OrgServicesTest extends WebTestBase {
    @Resource
    private AlertService alertService;
    @Resource
    private ClusterService clusterService;
    @Resource
    private ClusterRoleService clusterRoleService;
    @Resource
    private ClusterParamService clusterParamService;
    @Resource
    private GroupEnvService groupEnvService;
    @Resource
    private CostCenterService costCenterService;

    /**
     * Id of a type 3 user whose only link is to cost center 2, through cost_center_user. It is
     * used by the type 3 cases.
     */
    private long plainUserId;

    @BeforeEach
    void rows() {
        // Empties every table the services read, so each test sees only the rows below, whatever
        // earlier tests left behind.
        for (String t : "cost_center cost_center_user group_env project cluster cluster_role cluster_param server cluster_role_alert_logging application_deployment".split(" ")) {
            jdbc.update("delete from " + t);
        }
        jdbc.update("insert into cost_center (id, name) values (1, 'CC1'), (2, 'CC2')");
        jdbc.update("insert into group_env (id, name, cost_center_id) values (11, 'G1', 1), (12, 'G2', 1), (21, 'G3', 2)");
        jdbc.update("insert into project (id, name) values (101, 'P1')");
        jdbc.update("insert into cluster (id, name, project_id, group_id, env_type) values (201, 'C1', 101, 11, 'dev'), (202, 'C2', 101, 12, 'prod'), (203, 'C3', null, 21, 'dev')");
        jdbc.update("insert into cluster_role (id, name, cluster_id) values (301, 'R1', 201), (302, 'R2', 202), (303, 'R3', 203)");
        jdbc.update("insert into cluster_param (cluster_id, name, value) values (201, 'k', 'v')");
        // s4 is terminated, and the counts and sums below leave it out, so cost center 2 totals s3
        // alone.
        jdbc.update("insert into server (id, name, cluster_id, cluster_role_id, cpu, memory, instance_status) values "
                + "(401, 's1', 201, 301, 2, 4, 'running'), (402, 's2', 202, 302, 4, 8, 'running'), "
                + "(403, 's3', 203, 303, 8, 16, 'running'), (404, 's4', 203, 303, 1, 1, 'terminated')");
        // Only 501, 502 and 504 are open on a live server: 503 has an end_time, 505 is on
        // terminated s4, and 506 names server 999, which has no row.
        jdbc.update("insert into cluster_role_alert_logging (id, server_id, cluster_role_id, alert_type, begin_time, end_time) values "
                + "(501, 401, 301, 'WARN', '2024-01-01', null), (502, 401, 301, 'ERROR', '2024-01-02', null), (503, 401, 301, 'ERROR', '2023-01-01', '2023-01-02'), "
                + "(504, 403, 303, 'ERROR', '2024-01-03', null), (505, 404, 303, 'WARN', '2024-01-04', null), (506, 999, 303, 'WARN', '2024-01-05', null)");
        // Two deployments on C1 with different statuses and one on C3; C2 has none.
        jdbc.update("insert into application_deployment (cluster_id, status) values (201, 'success'), (201, 'fail'), (203, 'success')");
        // addUser returns the new row's id, which the type 3 User objects below carry.
        plainUserId = addUser("plain@example.com", 3, null, null);
        jdbc.update("insert into cost_center_user (cost_center_id, user_id) values (2, ?)", plainUserId);
    }

    /**
     * Sets just the type, current cost center and id; every other field keeps its default.
     */
    private static User user(int userType, Long costCenterId, Long id) {
        User user = new User();
        user.setUserType(userType);
        user.setCurrentCostCenterId(costCenterId);
        user.setId(id);
        return user;
    }

    @Test
    void alertsOfLiveServersAndOpenCountsPerType() {
        // getAlertsTypeNum takes no user, so the caller is bound first, while getAlerts receives
        // its User as an argument.
        bindAs(1, null, null);
        // Ordered by begin_time with the latest first: 504, then 502, then 501.
        assertThat(alertService.getAlerts(new HashMap<>(), user(1, null, null))).extracting("id", "serverName", "clusterRoleName")
                .containsExactly(tuple(504L, "s3", "R3"), tuple(502L, "s1", "R1"), tuple(501L, "s1", "R1"));
        // Among the open alerts on live servers, 501 is WARN while 502 and 504 are ERROR.
        assertThat((Map<String, Object>) alertService.getAlertsTypeNum()).containsEntry("WARN", 1L).containsEntry("ERROR", 2L);
        // Cost center 2 holds only cluster C3, whose one counted alert is 504.
        assertThat(alertService.getAlerts(new HashMap<>(), user(2, 2L, null))).extracting("id").containsExactly(504L);
        bindAs(2, 1L, null);
        // Cost center 1 has 501 (WARN) and 502 (ERROR), both on s1.
        assertThat((Map<String, Object>) alertService.getAlertsTypeNum()).containsEntry("WARN", 1L).containsEntry("ERROR", 1L);
    }

    @Test
    void ignoreAlertLeavesTheWorstOpenTypeAndIsNoLongerCounted() throws Exception {
        bindAs(1, null, null);
        // Closing 502 leaves 501 as s1's only open alert, so the server's alert_type drops from
        // ERROR to WARN.
        alertService.ignoreAlert(502L);
        assertThat(jdbc.queryForObject("select alert_type from server where id = 401", String.class)).isEqualTo("WARN");
        assertThat((Map<String, Object>) alertService.getAlertsTypeNum()).containsEntry("ERROR", 1L);
        // With no open alert left on s1, the server is marked IGNORE.
        alertService.ignoreAlert(501L);
        assertThat(jdbc.queryForObject("select alert_type from server where id = 401", String.class)).isEqualTo("IGNORE");
        // An unknown id changes nothing, and 504, 505 and 506 remain open.
        alertService.ignoreAlert(9999L);
        assertThat(jdbc.queryForObject("select count(*) from cluster_role_alert_logging where end_time is null", Long.class)).isEqualTo(3L);
        // Alert 506 points at server 999, which has no row. The call fails with that id in its
        // message, and the alert keeps a null end_time.
        assertThatThrownBy(() -> alertService.ignoreAlert(506L)).hasMessageContaining("999");
        assertThat(jdbc.queryForObject("select end_time from cluster_role_alert_logging where id = 506", Object.class)).isNull();
    }

    @Test
    void clustersRolesAndParamsWithTheOrganizeFilter() {
        User admin = user(1, null, null), org1 = user(2, 1L, null), org2 = user(2, 2L, null);
        assertThat(clusterService.getClusters(new HashMap<>(), admin)).hasSize(3);
        // C1 and C2, in that order, with projectName and groupName taken from their project and
        // group rows.
        assertThat(clusterService.getClusters(new HashMap<>(), org1)).extracting("name", "projectName", "groupName")
                .containsExactly(tuple("C1", "P1", "G1"), tuple("C2", "P1", "G2"));
        assertThat((List<?>) clusterService.selectCluster(org2)).extracting("name").containsExactly("C3");
        // Wrapped in a HashMap because Map.of gives an immutable map. The name "C" matches all
        // three clusters, but the organization filter for cost center 1 drops C3.
        assertThat(clusterService.searchCluster(new HashMap<>(Map.of("name", "C")), org1)).extracting(m -> m.get("name")).containsExactly("C1", "C2");
        // C3 has no project, so project 101 yields only C1 and C2.
        assertThat(clusterService.getClusterByProjectId(101L)).extracting("name").containsExactly("C1", "C2");

        assertThat(clusterRoleService.getClusterRoles(new HashMap<>(), org2)).extracting("name", "clusterName").containsExactly(tuple("R3", "C3"));
        // getOptions takes no user and returns all three roles.
        assertThat(clusterRoleService.getOptions()).hasSize(3);
        // Arrays.asList gives a fixed-size list, so the ids are copied into an ArrayList.
        assertThat(clusterRoleService.getByClusterId(new ArrayList<>(Arrays.asList(201L, 202L)))).extracting("name").containsExactly("R1", "R2");
        Map<String, Object> c1 = new HashMap<>(Map.of("clusterId", 201));
        // Cluster 201 belongs to cost center 1, so the cost center 2 user gets no roles while the
        // admin gets R1.
        assertThat((List<?>) clusterRoleService.selectClusterRole(c1, org2)).isEmpty();
        assertThat((List<?>) clusterRoleService.selectClusterRole(c1, admin)).extracting("name").containsExactly("R1");
        assertThat(clusterParamService.getByClusterId(201L)).extracting("name", "value").containsExactly(tuple("k", "v"));
    }

    @Test
    void groupsByUserFilterAndIdAndTheirOrgCharts() {
        assertThat(groupEnvService.getGroupByUserType(user(1, null, null))).hasSize(3);
        assertThat(groupEnvService.getGroupByUserType(user(2, 1L, null))).extracting(m -> m.get("name")).containsExactly("G1", "G2");
        // This user has no current cost center, so its group comes from the cost_center_user link
        // to cost center 2.
        assertThat(groupEnvService.getGroupByUserType(user(3, null, plainUserId))).extracting(m -> m.get("name")).containsExactly("G3");
        assertThat(groupEnvService.getGroups(new HashMap<>(Map.of("costCenterId", 1)))).extracting("name").containsExactly("G1", "G2");
        assertThat(groupEnvService.selectById(12L).getName()).isEqualTo("G2");
        // Removing s2 leaves G2 with no server, so only G1 comes back for cost center 1.
        jdbc.update("delete from server where id = 402");
        assertThat(groupEnvService.getGroupThatServerIsNotNull(user(2, 1L, null))).extracting("name", "costCenterName").containsExactly(tuple("G1", "CC1"));
        assertThat(groupEnvService.getGroupListByUser(user(3, null, plainUserId))).extracting("name").containsExactly("G3");

        // G3 holds s3 and s4 yet counts 1.0, because terminated s4 is not counted.
        assertThat(groupEnvService.countVm(new HashMap<>(), 2L)).extracting("name", "value").containsExactly(tuple("G3", 1.0));
        // 8.0 is s3's cpu, and s4's 1 is left out.
        assertThat(groupEnvService.analysisCpu(new HashMap<>(), 2L)).extracting("value").containsExactly(8.0);
        // s2 was deleted above, so cost center 1's memory is s1's 4 alone, not 4 + 8.
        assertThat(groupEnvService.analysisMemory(new HashMap<>(), 1L)).extracting("value").containsExactly(4.0);
        // Both C1 deployments count, success and fail, giving 2.0. G2 has none and does not
        // appear.
        assertThat(groupEnvService.analysisAppDeploy(new HashMap<>(), 1L)).extracting("name", "value").containsExactly(tuple("G1", 2.0));
    }

    @Test
    void costCentersForTheUserAndTheOrgCharts() {
        // getCostCenter takes no user, so the caller is bound first.
        bindAs(2, 2L, null);
        assertThat(costCenterService.getCostCenter()).extracting(m -> m.get("name")).containsExactly("CC2");
        bindAs(1, null, null);
        assertThat(costCenterService.getCostCenter()).hasSize(2);
        assertThat((List<?>) costCenterService.getOrganizeList()).extracting("name").containsExactly("CC1", "CC2");
        assertThat(costCenterService.getCostCenterById(1L).getName()).isEqualTo("CC1");
        // The type 3 user's cost center is found through its cost_center_user row.
        assertThat(costCenterService.getCostCenterByUser(user(3, null, plainUserId))).extracting("name").containsExactly("CC2");

        // Hosts per cost center: CC1 has s1 and s2 (2.0), and CC2 only s3 (1.0), since s4 is
        // terminated.
        assertThat(costCenterService.getHostByOrg()).extracting("name", "value").containsExactly(tuple("CC1", 2.0), tuple("CC2", 1.0));
        // CPU sums: CC1 is 2 + 4 = 6, and CC2 is 8 without s4.
        assertThat(costCenterService.getCpuByOrg()).extracting("value").containsExactly(6.0, 8.0);
        // Memory sums: CC1 is 4 + 8 = 12 and CC2 is 16. s2 counts here because rows() rebuilt the
        // table before this test.
        assertThat(costCenterService.getMemByOrg()).extracting("value").containsExactly(12.0, 16.0);
        // Deployments: CC1 has the 2 on C1, and CC2 the 1 on C3.
        assertThat(costCenterService.getAppByOrg(new HashMap<>())).extracting("name", "value").containsExactly(tuple("CC1", 2.0), tuple("CC2", 1.0));
    }
}
