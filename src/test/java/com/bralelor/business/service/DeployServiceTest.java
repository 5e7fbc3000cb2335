/*
 * Checks DeployService's deployment listings, counts and chart data against rows written straight
 * into the deployment tables. Before each test, the tables are cleared and refilled with the apps,
 * groups, clusters, role and revision described below. deploy adds a deployment at a given epoch
 * second that finishes 60 s later. Access rules come either from a User built by user(...) or from
 * bindAs, for the methods that read the session.
 */
package com.bralelor.business.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bralelor.business.WebTestBase;
import com.bralelor.business.common.constants.DeployConstants;
import com.bralelor.business.common.utils.DateUtil;
import com.bralelor.business.dao.ext.ExtDeployMapper;
import com.bralelor.business.dto.DeployDto;
import com.bralelor.business.dto.DeployEChartDto;
import com.bralelor.business.dto.DeployEventLogDto;
import com.bralelor.business.dto.DeployLogDto;
import com.bralelor.business.model.User;
import com.bralelor.business.service.DeployService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DeployServiceTest extends WebTestBase {
    /**
     * The value is in seconds, like now and the created column.
     */
    private static final long DAY = 24 * 60 * 60;

    @Resource
    private DeployService deployService;
    @Resource
    private ExtDeployMapper deployMapper;

    /**
     * JUnit creates a new instance for each test by default, so every test gets its own now.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @BeforeEach
    void rows() {
        for (String t : new String[]{"application_deployment", "application_deployment_event_log", "application",
                "application_revision", "cluster", "cluster_role", "org_project", "group_env"}) {
            jdbc.update("delete from " + t);
        }
        // cost center 11: app 301 (org scope, project 201) and app 302 (group 101); cost center 12: app 303 (group 102)
        jdbc.update("insert into group_env (id, name, cost_center_id) values (101, 'g1', 11), (102, 'g2', 12)");
        jdbc.update("insert into org_project (id, org_id, project_id) values ('op1', 11, 201)");
        jdbc.update("insert into application (id, name, scope, project_id, group_id) values (301, 'app-org', 'org', 201, null),"
                + " (302, 'app-grp', 'group', null, 101), (303, 'app-other', 'group', null, 102)");
        jdbc.update("insert into cluster (id, name, env_type) values (401, 'c-prod', 'prod'), (402, 'c-dev', 'dev')");
        jdbc.update("insert into cluster_role (id, name, cluster_id) values (601, 'web', 401)");
        jdbc.update("insert into application_revision (id, name, application_id) values (501, 'r1', 301)");
    }

    /**
     * Every deployment uses revision 501 and role 601, so only the app, cluster, status and time
     * vary.
     */
    private void deploy(long id, long app, long cluster, String status, long created) {
        jdbc.update("insert into application_deployment (id, application_id, revision_id, cluster_id, cluster_role_id, status, created, finished)"
                + " values (?, ?, 501, ?, 601, ?, ?, ?)", id, app, cluster, status, created, created + 60);
    }

    private static User user(int userType, Long costCenterId) {
        User user = new User();
        user.setUserType(userType);
        user.setCurrentCostCenterId(costCenterId);
        return user;
    }

    @Test
    void tenDeploysAreTheLatestOfTheEnvironment() {
        deploy(1, 301, 401, "success", now - 100);
        deploy(2, 302, 401, "success", now - 200);
        for (int i = 1; i <= 10; i++) {
            // Ten failed deploys of app 303 go back in 1000 s steps. Together with deploys 1 and
            // 2, that makes twelve in prod, and the list keeps the newest ten, dropping 19 and 20.
            // Deploy 3 is in the dev cluster and never appears.
            deploy(10 + i, 303, 401, "failed", now - 1000 * i);
        }
        deploy(3, 301, 402, "success", now - 50);
        List<DeployDto> all = (List<DeployDto>) deployService.getTenDeploys("prod", new HashMap<>(), user(1, null));
        assertEquals(List.of(1L, 2L, 11L, 12L, 13L, 14L, 15L, 16L, 17L, 18L), col(all, DeployDto::getId));
        // finished is created + 60, so deploy 1, created at now - 100, reports now - 40.
        assertEquals(List.of("app-org", "r1", "c-prod", now - 40), List.of(all.get(0).getApplicationName(),
                all.get(0).getRevisionName(), all.get(0).getClusterName(), all.get(0).getFinished()));

        // A type 2 user of cost center 11 sees apps 301 and 302 but not 303. A projectId of 201
        // narrows a type 1 user to app 301.
        List<DeployDto> org = (List<DeployDto>) deployService.getTenDeploys("prod", new HashMap<>(), user(2, 11L));
        assertEquals(List.of(1L, 2L), col(org, DeployDto::getId));
        List<DeployDto> project = (List<DeployDto>) deployService.getTenDeploys("prod", Map.of("projectId", "201"), user(1, null));
        assertEquals(List.of(1L), col(project, DeployDto::getId));
    }

    @Test
    void deployNumCountsTheLastSevenDaysByOutcome() {
        // Only the last seven days count: deploys 1 to 4 give total 4, of which 2 succeeded and 1
        // failed. The running deploy counts only in total, and deploy 5, eight days old, is
        // outside.
        deploy(1, 301, 401, "success", now - 100);
        deploy(2, 302, 401, "success", now - 2 * DAY);
        deploy(3, 303, 401, "failed", now - 3 * DAY);
        deploy(4, 301, 401, "running", now - DAY);
        deploy(5, 301, 401, "success", now - 8 * DAY);
        bindAs(1, null, null);
        // With cost center 12, only app 303's failed deploy remains.
        assertEquals(Map.of("total", 4, "success", 2, "failed", 1), deployService.getDeployNum());
        bindAs(2, 12L, null);
        assertEquals(Map.of("total", 1, "success", 0, "failed", 1), deployService.getDeployNum());
    }

    @Test
    void deployListLogsAndEventLogs() {
        deploy(1, 301, 401, "success", now - 100);
        deploy(2, 303, 402, "failed", now - 10 * DAY);
        // The event log created values are small integers, and deployment 1's rows come back in
        // the order start, done.
        jdbc.update("insert into application_deployment_event_log (deployment_id, status, message, created) values"
                + " (1, 'running', 'start', 1), (1, 'success', 'done', 2), (2, 'failed', 'x', 3)");
        bindAs(1, null, null);
        // dashboardType 1 drops deploy 2, which is ten days old. Without the key, both deploys are
        // listed.
        Map<String, Object> map = new HashMap<>(Map.of("dashboardType", "1"));
        List<DeployLogDto> week = deployService.getDeployList(map);
        assertEquals(1, week.size());
        DeployLogDto d = week.get(0);
        assertEquals(List.of(301L, "app-org", "r1", "c-prod", "web", "prod", "success"), List.of(d.getApplicationId(),
                d.getApplicationName(), d.getRevisionName(), d.getClusterName(), d.getClusterRoleName(), d.getEnvType(), d.getStatus()));
        assertEquals(List.of(1L, 2L), col(deployService.getDeployList(new HashMap<>()), DeployLogDto::getId));

        bindAs(2, 12L, null);
        map = new HashMap<>();
        assertEquals(List.of(2L), col(deployService.getDeployList(map), DeployLogDto::getId));
        // getDeployList writes the bound user's cost center into the caller's map as orgId, which
        // is why the map is mutable and read after the call.
        assertEquals(12L, map.get("orgId"));

        assertEquals(List.of(2L), col(deployService.getDeployLogList(new HashMap<>(Map.of("applicationId", 303L))), DeployLogDto::getId));
        assertEquals(List.of("start", "done"), col(deployService.getDeployEventLogList(
                new HashMap<>(Map.of("deploymentId", 1L))), DeployEventLogDto::getMessage));
    }

    private static <T, R> List<R> col(List<T> rows, Function<T, R> field) {
        return rows.stream().map(field).collect(Collectors.toList());
    }

    private List<DeployEChartDto> chart(String date, String type) {
        // Returns the deploy-chart series of getEChartDate for a named date range and grouping.
        return deployService.getEChartDate(new HashMap<>(Map.of("date", date, "type", type))).get("deploy-chart");
    }

    @Test
    void chartCountsPerDayFilledWithZerosAndSorted() {
        deploy(1, 301, 401, "success", now - 100);
        deploy(2, 302, 401, "failed", now - 200);
        // Four deploys fall within the week: two today and two three days back. The 30-day-old
        // deploy is outside.
        deploy(3, 301, 401, "success", now - 3 * DAY);
        deploy(4, 303, 401, "failed", now - 3 * DAY);
        deploy(5, 301, 401, "success", now - 30 * DAY);
        bindAs(1, null, null);
        List<String> axis = new ArrayList<>();
        // Eight labels, oldest first: the seven previous days and today, formatted as the service
        // formats days.
        for (int i = 7; i >= 0; i--) {
            axis.add(DateUtil.formatString(new Date((now - i * DAY) * 1000), DateUtil.DEPOLY_DAY));
        }
        List<DeployEChartDto> points = chart("week", "day");
        assertEquals(axis, col(points, DeployEChartDto::getxAxis));
        assertEquals(List.of(0, 0, 0, 0, 2, 0, 0, 2), col(points, DeployEChartDto::getData1Value));
        // Index 4 is three days back and index 7 is today. With cost center 12, index 4 keeps only
        // app 303's failure, and its data2 drops to 0.0.
        assertEquals(List.of(1.0, 1.0), List.of(points.get(4).getData2Value(), points.get(7).getData2Value()));

        bindAs(2, 12L, null);
        points = chart("week", "day");
        assertEquals(List.of(0, 0, 0, 0, 1, 0, 0, 0), col(points, DeployEChartDto::getData1Value));
        assertEquals(0.0, points.get(4).getData2Value());

        // Grouping by hour over a week yields an empty list.
        assertEquals(List.of(), chart("week", "hour"));

        // The end's time of day is later than the start's: the days end with the end's day.
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.JANUARY, 1, 8, 0);
        Calendar end = Calendar.getInstance();
        end.set(2024, Calendar.JANUARY, 3, 10, 0);
        assertEquals(Set.of("2024年01月01日", "2024年01月02日", "2024年01月03日"), DateUtil.getDatesDay(start.getTime(), end.getTime()));
    }

    @Test
    void chartLabelsFromSqlMeetDateUtilLabels() {
        bindAs(1, null, null);
        for (int i = 0; i < 40; i++) {
            // Forty deploys nine days apart, the oldest 351 days back, so all of them fall within
            // the year.
            deploy(i + 1, 301, 401, "success", now - i * 9 * DAY);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        Date start = calendar.getTime();
        Date end = new Date(now * 1000);
        // Map.of has no fixed iteration order, which is harmless because each type is checked on
        // its own. The SQL-built labels must equal DateUtil's, with one point per label and counts
        // that add up to all 40 deploys.
        Map<String, Set<String>> axes = Map.of("week", DateUtil.getDatesWeek(start, end), "month", DateUtil.getDatesMonth(start, end));
        for (String type : axes.keySet()) {
            List<DeployEChartDto> points = chart("year", type);
            Set<String> labels = points.stream().map(DeployEChartDto::getxAxis).collect(Collectors.toSet());
            assertEquals(axes.get(type), labels, type);
            assertEquals(labels.size(), points.size(), type);
            assertEquals(40, points.stream().mapToInt(DeployEChartDto::getData1Value).sum(), type);
        }

        // Year ends: 2021-01-01 (ISO week 53 of 2020), 2023-01-01 (week 52 of 2022), 2024-12-31 (week 1 of 2025)
        jdbc.update("delete from application_deployment");
        long[] times = {1609502400L, 1672574400L, 1735646400L, 1655294400L};
        for (int i = 0; i < times.length; i++) {
            deploy(i + 1, 301, 401, "success", times[i]);
        }
        // For each grouping, the mapper is called directly with the ShowType format, and its
        // labels must equal those DateUtil gives for the same instants; week labels go through
        // getWeek.
        for (String type : new String[]{"day", "week", "month"}) {
            Set<String> expected = new HashSet<>();
            for (long t : times) {
                Date date = new Date(t * 1000);
                expected.add(type.equals("week") ? DateUtil.getWeek(date)
                        : DateUtil.formatString(date, type.equals("day") ? DateUtil.DEPOLY_DAY : DateUtil.DEPOLY_Month));
            }
            // timeStart 0 takes in every row, so only the label formatting is under test.
            Map<String, Object> map = new HashMap<>(Map.of("timeStart", 0L, "timeEnd", now, "type", type,
                    "showtype", DeployConstants.ShowType.getRexByType(type)));
            assertEquals(expected, deployMapper.getEChartDate(map).stream().map(DeployEChartDto::getxAxis).collect(Collectors.toSet()), type);
        }
    }
}
