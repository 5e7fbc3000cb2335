/*
 * Exercises the project endpoints and ProjectService over fixed cost centers, projects, org links,
 * one cluster with three servers, and two applications. The tests compare what an admin and a
 * cost-center user see. They also cover insert, update and delete with their activity log, the
 * refusals while a project is in use, and the chart sums.
 */
package com.bralelor.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bralelor.business.WebTestBase;
import com.bralelor.business.model.Project;
import com.bralelor.business.service.ProjectService;

import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

class ProjectControllerTest extends WebTestBase {
    @Resource
    ProjectService projectService;

    @BeforeEach
    void rows() {
        // Every table the tests touch is emptied first, so the ids and counts below are exact.
        for (String t : new String[]{"project", "org_project", "cost_center", "group_env", "cluster", "server", "application", "application_deployment", "activity", "cost_center_user"}) {
            jdbc.update("delete from " + t);
        }
        jdbc.update("insert into cost_center (id, name) values (1, 'A'), (2, 'B')");
        jdbc.update("insert into group_env (id, name, cost_center_id) values (11, 'GA', 1), (12, 'GB', 2)");
        jdbc.update("insert into project (id, name, group_id) values (21, 'P1', 1), (22, 'P2', 1)");
        // Org 1 holds only P1 (21); org 2 holds P1 and P2 (21, 22).
        jdbc.update("insert into org_project (id, org_id, project_id) values ('a', 1, 21), ('b', 2, 21), ('c', 2, 22)");
        jdbc.update("insert into cluster (id, project_id, group_id) values (31, 21, 11)");
        // Cluster 31 of P1 carries one running server, one with no status and one terminated one.
        jdbc.update("insert into server (cluster_id, cpu, memory, instance_status) values (31, 2, 4, 'running'), (31, 4, 8, null), (31, 8, 16, 'terminated')");
        // App1 is org-scoped on P2. App2 is group-scoped in group GB, has no project, and has two
        // deployments on cluster 31.
        jdbc.update("insert into application (id, name, scope, project_id, group_id) values (41, 'App1', 'org', 22, 0), (42, 'App2', 'group', null, 12)");
        jdbc.update("insert into application_deployment (application_id, cluster_id) values (42, 31), (42, 31)");
    }

    private ResultActions call(MockHttpSession session, String url, String json) throws Exception {
        return mockMvc.perform(postJson(url, session, json));
    }

    @Test
    void userTypePagesCountListAndSelectorFilterOrganizeUser() throws Exception {
        MockHttpSession admin = loginAs(1, null, null);
        MockHttpSession org = loginAs(2, 1L, null);
        // The admin sees both projects; the cost-center-1 user sees only P1, the one project org 1
        // holds.
        call(admin, "/project/user/type", "").andExpect(jsonPath("$.data.length()").value(2));
        call(org, "/project/user/type", "").andExpect(jsonPath("$.data[0].name").value("P1"))
                .andExpect(jsonPath("$.data.length()").value(1));
        // Page 2 at one row per page holds P2, the second of two.
        call(admin, "/project/projects/2/1", "{}").andExpect(jsonPath("$.data.itemCount").value(2))
                .andExpect(jsonPath("$.data.listObject[0].name").value("P2"));
        call(org, "/project/projects/1/10", "{}").andExpect(jsonPath("$.data.itemCount").value(1))
                .andExpect(jsonPath("$.data.listObject[0].id").value(21));
        call(admin, "/project/projects/num", "{}").andExpect(jsonPath("$.data").value(2));
        call(org, "/project/projects/num", "{}").andExpect(jsonPath("$.data").value(1));
        // A name filter on /project/list finds P2 even for the cost-center-1 user, unlike the
        // other calls here.
        call(org, "/project/list", "{\"name\":\"P2\"}").andExpect(jsonPath("$.data[0].id").value(22))
                .andExpect(jsonPath("$.data.length()").value(1));
        call(org, "/project/selectProject", "{}").andExpect(jsonPath("$.data[0].name").value("P1"))
                .andExpect(jsonPath("$.data.length()").value(1));
    }

    @Test
    void projectsOfTheUsersCostCentersOnceEach() {
        long id = addUser("u@example.com", 3, null, null);
        // The user belongs to cost centers 1 and 2, which both hold P1, yet P1 appears once. id +
        // 1 belongs to cost center 1 alone.
        jdbc.update("insert into cost_center_user (cost_center_id, user_id) values (1, ?), (2, ?), (1, ?)", id, id, id + 1);
        assertEquals("[P1, P2]", projectService.getProjectByUserId(id).stream().map(Project::getName).collect(Collectors.toList()).toString());
        assertEquals("[P1]", projectService.getProjectByUserId(id + 1).stream().map(Project::getName).collect(Collectors.toList()).toString());
    }

    @Test
    void orgListMarksAuthorisedOrgs() throws Exception {
        // Project 22 is linked only to org 2 (B), so A reports auth false and B auth true.
        call(loginAs(1, null, null), "/project/org/22/1/10", "{}")
                .andExpect(jsonPath("$.data.itemCount").value(2))
                .andExpect(jsonPath("$.data.listObject[0].name").value("A"))
                .andExpect(jsonPath("$.data.listObject[0].auth").value(false))
                .andExpect(jsonPath("$.data.listObject[1].auth").value(true));
    }

    @Test
    void insertUpdateDeleteChangeRowsAndLogActivity() throws Exception {
        MockHttpSession org = loginAs(2, 1L, null);
        // The user's own cost center 1 joins the requested org 2, hence org links 1 and 2.
        call(org, "/project/insert", "{\"name\":\"P3\",\"orgList\":[2]}").andExpect(jsonPath("$.success").value(true));
        Long id = jdbc.queryForObject("select id from project where name = 'P3'", Long.class);
        assertEquals("[1, 2]", jdbc.queryForList("select org_id from org_project where project_id = ? order by org_id", Long.class, id).toString());
        call(org, "/project/update", "{\"id\":" + id + ",\"name\":\"P4\"}").andExpect(jsonPath("$.data").value(1));
        assertEquals("P4", jdbc.queryForObject("select name from project where id = ?", String.class, id));
        call(org, "/project/delete/" + id, "").andExpect(jsonPath("$.success").value(true));
        assertEquals(0, jdbc.queryForObject("select count(*) from org_project where project_id = ?", Integer.class, id));
        assertEquals(2, jdbc.queryForObject("select count(*) from project", Integer.class));
        // Each of the three calls logs one activity row with no group, in insert, update, delete
        // order.
        assertEquals("[创建, 更新, 删除]", jdbc.queryForList("select operation from activity where group_id is null order by id", String.class).toString());
    }

    @Test
    void duplicateNamesAreRefused() throws Exception {
        MockHttpSession admin = loginAs(1, null, null);
        // Insert and update each refuse a name already taken, with different messages, and neither
        // touches the rows.
        call(admin, "/project/insert", "{\"name\":\"P1\"}").andExpect(jsonPath("$.message").value("名称已存在"));
        call(admin, "/project/update", "{\"id\":22,\"name\":\"P1\"}").andExpect(jsonPath("$.message").value("名称重复"));
        assertEquals(2, jdbc.queryForObject("select count(*) from project", Integer.class));
        assertEquals("P2", jdbc.queryForObject("select name from project where id = 22", String.class));
    }

    @Test
    void deleteAndWithdrawAreRefusedWhileClustersOrApplicationsUseTheProject() throws Exception {
        MockHttpSession admin = loginAs(1, null, null);
        // P1 is refused while cluster 31 uses it, and P2 while the org-scoped App1 points at it.
        call(admin, "/project/delete/21", "").andExpect(jsonPath("$.message").value("存在集群与该业务系统关联"));
        call(admin, "/project/delete/22", "").andExpect(jsonPath("$.message").value("对应的业务系统级别的应用关联了该业务系统"));
        // Withdrawing org 1 from P1 meets the same cluster check as delete.
        call(admin, "/project/auth/permission/21", "{\"id\":1,\"auth\":true}").andExpect(jsonPath("$.message").value("存在集群与该业务系统关联"));
        jdbc.update("update application set project_id = 22 where id = 42");
        // App2 sits in group GB of cost center 2. Once it points at P2, withdrawing org 2 from P2
        // is refused with the group-level message.
        call(admin, "/project/auth/permission/22", "{\"id\":2,\"auth\":true}").andExpect(jsonPath("$.message").value("对应的工作空间级别的应用关联了该业务系统"));
        assertEquals(3, jdbc.queryForObject("select count(*) from org_project", Integer.class));
        assertEquals(2, jdbc.queryForObject("select count(*) from project", Integer.class));
    }

    @Test
    void permissionGrantsAndWithdraws() throws Exception {
        MockHttpSession admin = loginAs(1, null, null);
        // auth carries the current state: false grants access by adding an org_project row, and
        // true withdraws it by removing the row.
        call(admin, "/project/auth/permission/22", "{\"id\":1,\"auth\":false}").andExpect(jsonPath("$.success").value(true));
        assertEquals(1, jdbc.queryForObject("select count(*) from org_project where project_id = 22 and org_id = 1", Integer.class));
        call(admin, "/project/auth/permission/22", "{\"id\":1,\"auth\":true}").andExpect(jsonPath("$.success").value(true));
        assertEquals(0, jdbc.queryForObject("select count(*) from org_project where project_id = 22 and org_id = 1", Integer.class));
    }

    @Test
    void projectTreeNestsApplicationsUnderOrgs() throws Exception {
        // Only org B appears, because org A's sole project P1 has no application. B nests P2 with
        // App1, then workspace GB with App2 (id 42).
        call(loginAs(1, null, null), "/project/getProjectTree", "")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].title").value("组织-B"))
                .andExpect(jsonPath("$.data[0].children[0].title").value("业务系统-P2"))
                .andExpect(jsonPath("$.data[0].children[0].children[0].title").value("应用-App1"))
                .andExpect(jsonPath("$.data[0].children[1].title").value("工作空间-GB"))
                .andExpect(jsonPath("$.data[0].children[1].children[0].id").value(42));
        // Cost center 1 has no application, so the tree is a single placeholder node.
        call(loginAs(2, 1L, null), "/project/getProjectTree", "")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].title").value("无应用"));
    }

    @Test
    void chartsSumLiveServersAndDeploymentsOfTheOrgsProjects() throws Exception {
        MockHttpSession admin = loginAs(1, null, null);
        // For org 1's P1 the terminated server is left out. That gives vm 2, vmCpu 2 + 4 = 6 and
        // vmMemory 4 + 8 = 12, while app counts App2's two deployments on cluster 31.
        String[][] charts = {{"vm", "2.0"}, {"vmCpu", "6.0"}, {"vmMemory", "12.0"}, {"app", "2.0"}};
        for (String[] c : charts) {
            call(admin, "/project/analysis/project/" + c[0] + "/1", "{}")
                    .andExpect(jsonPath("$.data.length()").value(1))
                    .andExpect(jsonPath("$.data[0].name").value("P1"))
                    .andExpect(jsonPath("$.data[0].value").value(Double.valueOf(c[1])));
        }
        // Org 2 lists both its projects, the first with a cpu sum of 0.0.
        call(admin, "/project/analysis/project/vmCpu/2", "{}")
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].value").value(0.0));
    }
}
