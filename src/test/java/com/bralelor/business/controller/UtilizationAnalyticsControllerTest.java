/*
 * Writes rows into server_metric and checks how the /utilization/vm endpoints bucket, filter and
 * group them. Before each test, server_metric and cluster are cleared, start is set to one hour
 * before now in epoch seconds, and a type 1 session is opened. sample stores a value at start plus
 * an offset, always on cluster 7 with unit %. window builds the request's millisecond date range
 * and appends any tags or filters. Rows flagged custom feed only the customMetric endpoints, and
 * the other rows feed only vm/info.
 */
package com.bralelor.business.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bralelor.business.WebTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class UtilizationAnalyticsControllerTest extends WebTestBase {
    private long start;
    private MockHttpSession session;

    @BeforeEach
    void setUp() throws Exception {
        jdbc.update("delete from server_metric");
        jdbc.update("delete from cluster");
        // start is in seconds because sample writes time in seconds, while window multiplies by
        // 1000. Both sides therefore use one clock reading taken per test.
        start = System.currentTimeMillis() / 1000 - 3600;
        session = loginAs(1, null, null);
    }

    /**
     * The custom flag splits the endpoints: vm/info skips custom rows, and customMetric and
     * customMetricInfo skip non-custom rows, as the tests below check.
     */
    private void sample(long serverId, long clusterRoleId, String metric, double value, long offset, boolean custom) {
        jdbc.update("insert into server_metric (server_id, cluster_id, cluster_role_id, metric_name, metric_value, metric_unit, time, custom) "
                + "values (?, 7, ?, ?, ?, '%', ?, ?)", serverId, clusterRoleId, metric, value, start + offset, custom);
    }

    /**
     * AnalyticsConditions of start .. start + endOffset seconds, in ms, with more fields.
     */
    private String window(long endOffset, String more) {
        return "{\"date\": {\"start\": " + start * 1000 + ", \"end\": " + (start + endOffset) * 1000 + "}" + more + "}";
    }

    @Test
    void serverMetricsInBucketsByName() throws Exception {
        // Offsets 10 and 20 fall in the first 120 s bucket, so cpu[0] combines servers 1 and 2:
        // min 10, max 30, avg 20, sum 40. Offset 130 opens the second bucket, which holds only the
        // value 50.
        sample(1, 11, "cpu", 10, 10, false);
        sample(2, 12, "cpu", 30, 20, false);
        sample(1, 11, "cpu", 50, 130, false);
        sample(1, 11, "mem", 40, 10, false);
        // This sample is custom, so it must not appear, which is why data has only the cpu and mem
        // keys.
        sample(1, 11, "load", 9, 10, true);
        // 3600 s / 30: buckets of 120 s from start
        mockMvc.perform(postJson("/utilization/vm/info", session, window(3600, "")))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data.cpu[*].time", contains(start * 1000, (start + 120) * 1000)))
                .andExpect(jsonPath("$.data.cpu[0].minMetricValue").value(10.0))
                .andExpect(jsonPath("$.data.cpu[0].maxMetricValue").value(30.0))
                .andExpect(jsonPath("$.data.cpu[0].avgMetricValue").value(20.0))
                .andExpect(jsonPath("$.data.cpu[0].sumMetricValue").value(40.0))
                .andExpect(jsonPath("$.data.cpu[0].metricUnit").value("%"))
                .andExpect(jsonPath("$.data.cpu[1].sumMetricValue").value(50.0))
                .andExpect(jsonPath("$.data.mem[*].avgMetricValue", contains(40.0)));
    }

    @Test
    void tagsPickMetricsAndFiltersPickServersOrClusterRoles() throws Exception {
        sample(1, 11, "cpu", 10, 10, false);
        sample(2, 12, "cpu", 30, 20, false);
        sample(2, 12, "mem", 40, 10, false);
        // The cpu tag drops server 2's mem row. The SERVER filter matches server_id 2 (sum 30),
        // and the CLUSTER_ROLE filter matches cluster_role_id 11, which is server 1's sample (sum
        // 10).
        String cpu = ", \"tags\": [{\"metricName\": \"cpu\"}]";
        mockMvc.perform(postJson("/utilization/vm/info", session, window(3600, cpu + ", \"filters\": [{\"type\": \"SERVER\", \"id\": 2}]")))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data.cpu[*].sumMetricValue", contains(30.0)));
        mockMvc.perform(postJson("/utilization/vm/info", session, window(3600, cpu + ", \"filters\": [{\"type\": \"CLUSTER_ROLE\", \"id\": 11}]")))
                .andExpect(jsonPath("$.data.cpu[*].sumMetricValue", contains(10.0)));
    }

    @Test
    void windowEndIsClippedToNowAndNoSamplesGiveAnEmptyMap() throws Exception {
        // Offset 130 is in the second 120 s bucket. If the period came from the unclipped 5400 s
        // (180 s buckets), this sample would be labelled start instead of start + 120.
        sample(1, 11, "cpu", 50, 130, false);
        // end an half hour ahead: the period stays 3600 / 30 = 120, not 5400 / 30
        mockMvc.perform(postJson("/utilization/vm/info", session, window(5400, "")))
                .andExpect(jsonPath("$.data.cpu[*].time", contains((start + 120) * 1000)));
        // A tag naming a metric with no rows yields an empty JSON object, not null or an array.
        mockMvc.perform(postJson("/utilization/vm/info", session, window(3600, ", \"tags\": [{\"metricName\": \"disk\"}]")))
                .andExpect(jsonPath("$.data").isMap())
                .andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void customMetricsOfAGroupsClusterRole() throws Exception {
        // Cluster 7 is the cluster every sample writes to. Linking it to group 51 is what lets the
        // request's groupId reach these rows.
        jdbc.update("insert into cluster (id, name, group_id) values (7, 'c7', 51)");
        sample(1, 11, "queue", 1, 10, true);
        sample(1, 11, "load", 9, 10, true);
        sample(1, 11, "load", 3, 20, true);
        sample(2, 12, "conn", 5, 10, true);
        sample(1, 11, "cpu", 50, 10, false);
        // Only custom metrics of cluster role 11 are listed, once per name, as load then queue,
        // even though queue was inserted first. conn belongs to role 12, and cpu is not custom.
        mockMvc.perform(postJson("/utilization/vm/customMetric", session, "{\"groupId\": \"51\", \"clusterRoleId\": \"11\"}"))
                .andExpect(jsonPath("$.data[*].metricName", contains("load", "queue")))
                .andExpect(jsonPath("$.data[0].metricUnit").value("%"));
        // A blank clusterRoleId gives no data field at all.
        mockMvc.perform(postJson("/utilization/vm/customMetric", session, "{\"groupId\": \"51\", \"clusterRoleId\": \" \"}"))
                .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void customMetricSeries() throws Exception {
        sample(1, 11, "load", 9, 10, true);
        sample(1, 11, "load", 3, 20, true);
        sample(1, 11, "cpu", 50, 10, false);
        // Both load samples (9 at +10 s, 3 at +20 s) share the first bucket: min 3, max 9, sum 12.
        // The non-custom cpu row is left out, so there is one key.
        mockMvc.perform(postJson("/utilization/vm/customMetricInfo", session, window(3600, "")))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data.load[0].time").value(start * 1000))
                .andExpect(jsonPath("$.data.load[0].minMetricValue").value(3.0))
                .andExpect(jsonPath("$.data.load[0].maxMetricValue").value(9.0))
                .andExpect(jsonPath("$.data.load[0].sumMetricValue").value(12.0));
    }
}
