/*
 * Drives the job endpoints as an admin against three fixed job definitions. The tests cover paging
 * and filters, module upkeep, status counts over a period, and deleting or migrating jobs together
 * with their build history. Each test starts from emptied definition, history and module tables.
 * Helpers read results either straight from the database or from the data array of a GET answer.
 */
package com.bralelor.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bralelor.business.WebTestBase;
import com.jayway.jsonpath.JsonPath;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class JobsControllerTest extends WebTestBase {
    // 2024-03-10 00:00 in GMT+8
    private static final long DAY = ZonedDateTime.of(2024, 3, 10, 0, 0, 0, 0, ZoneId.of("GMT+8")).toInstant().toEpochMilli();
    /**
     * One hour in milliseconds, the unit of the history timestamps.
     */
    private static final long HOUR = 3600000L;

    private MockHttpSession session;

    /**
     * jA and jC sit in module m1 and jB in m2. jA and jB are build jobs with status ok, and jC is
     * a deploy job with status bad. The login is type 1, an admin.
     */
    @BeforeEach
    void setUp() throws Exception {
        jdbc.update("delete from jenkins_job_def");
        jdbc.update("delete from jenkins_job_history");
        jdbc.update("delete from jenkins_module");
        def("jA", "m1", "build", "ok");
        def("jB", "m2", "build", "ok");
        def("jC", "m1", "deploy", "bad");
        session = loginAs(1, null, null);
    }

    private void def(String name, String module, String type, String status) {
        jdbc.update("insert into jenkins_job_def (job_name, module, type, status) values (?, ?, ?, ?)", name, module, type, status);
    }

    private void history(String id, String job, String number, String status, long timestamp) {
        jdbc.update("insert into jenkins_job_history (id, job, number, status, `timestamp`) values (?, ?, ?, ?, ?)", id, job, number, status, timestamp);
    }

    /**
     * Joins a single-column query's values with commas, in the order the SQL returns them.
     */
    private String column(String sql) {
        return String.join(",", jdbc.queryForList(sql, String.class));
    }

    /**
     * The data rows of a GET answer, each as its values under the keys, space separated, joined by ";".
     */
    private String rows(String url, String... keys) throws Exception {
        String body = mockMvc.perform(get(url).session(session)).andReturn().getResponse().getContentAsString();
        List<Map<String, Object>> data = JsonPath.read(body, "$.data");
        // String.valueOf turns a missing key into "null", so an absent field shows up in the
        // string instead of failing.
        return data.stream().map(r -> Stream.of(keys).map(k -> String.valueOf(r.get(k))).collect(Collectors.joining(" ")))
                .collect(Collectors.joining(";"));
    }

    @Test
    void listAll() throws Exception {
        // Rows come back in job-name order; the replace turns the ; row separators into spaces.
        assertEquals("jA jB jC", rows("/jobs/listAll", "jobName").replace(";", " "));
    }

    @Test
    void listFiltersAndPages() throws Exception {
        // Module m1 with type "ep" matches only jC, whose type deploy contains ep. That gives one
        // item on one page of size 1.
        mockMvc.perform(postJson("/jobs/list/1/1", session, "{\"module\":\"m1\",\"type\":\"ep\"}"))
                .andExpect(jsonPath("$.data.itemCount").value(1))
                .andExpect(jsonPath("$.data.pageCount").value(1))
                .andExpect(jsonPath("$.data.listObject.length()").value(1))
                .andExpect(jsonPath("$.data.listObject[0].jobName").value("jC"));
        // Both build jobs match, so 2 items fit on one page of size 2 and the requested page 2 is
        // empty.
        mockMvc.perform(postJson("/jobs/list/2/2", session, "{\"type\":\"build\",\"name\":\"j%\",\"status\":\"ok\"}"))
                .andExpect(jsonPath("$.data.itemCount").value(2))
                .andExpect(jsonPath("$.data.pageCount").value(1))
                .andExpect(jsonPath("$.data.listObject.length()").value(0));
        // With no filter, 3 jobs at 2 per page make 2 pages, and page 2 starts with the third job,
        // jC.
        mockMvc.perform(postJson("/jobs/list/2/2", session, "{}"))
                .andExpect(jsonPath("$.data.itemCount").value(3))
                .andExpect(jsonPath("$.data.pageCount").value(2))
                .andExpect(jsonPath("$.data.listObject[0].jobName").value("jC"));
    }

    @Test
    void addUpdateListAndDeleteModules() throws Exception {
        // Adding an existing id replaces its name (A, then B). Updating the absent m8 creates it,
        // hence the list m8 C;m9 B.
        mockMvc.perform(postJson("/jobs/module/add", session, "{\"id\":\"m9\",\"name\":\"A\"}")).andExpect(jsonPath("$.data").value("A"));
        mockMvc.perform(postJson("/jobs/module/add", session, "{\"id\":\"m9\",\"name\":\"B\"}")).andExpect(jsonPath("$.data").value("B"));
        mockMvc.perform(postJson("/jobs/module/update", session, "{\"id\":\"m8\",\"name\":\"C\"}")).andExpect(jsonPath("$.success").value(true));
        assertEquals("m8 C;m9 B", rows("/jobs/module/list", "id", "name"));
        mockMvc.perform(get("/jobs/module/delete/m9").session(session)).andExpect(jsonPath("$.success").value(true));
        assertEquals("m8", column("select id from jenkins_module"));
    }

    @Test
    void saveModuleListBindsJobsAndIgnoresBlankInput() throws Exception {
        // jA and jB move to module m3 with type test. A blank type or an empty job list changes
        // nothing, so jC keeps m1 deploy.
        mockMvc.perform(postJson("/jobs/module/save/m3/test", session, "[\"jA\",\"jB\"]")).andExpect(jsonPath("$.success").value(true));
        mockMvc.perform(postJson("/jobs/module/save/m4/ ", session, "[\"jC\"]")).andExpect(jsonPath("$.success").value(true));
        mockMvc.perform(postJson("/jobs/module/save/m4/test", session, "[]")).andExpect(jsonPath("$.success").value(true));
        assertEquals("m3 test,m3 test,m1 deploy", column("select concat(module, ' ', type) from jenkins_job_def order by job_name"));
    }

    @Test
    void statusCountsWidenToWholeDays() throws Exception {
        // h1 to h4 fall on the day that starts at DAY. h5 is one millisecond earlier and h6 is the
        // next midnight, so both are left out.
        history("h1", "jA", "1", "SUCCESS", DAY + 60000);
        history("h2", "jA", "2", "FAILURE", DAY + 23 * HOUR);
        history("h3", "jB", "1", "SUCCESS", DAY + HOUR);
        history("h4", "jC", "1", "SUCCESS", DAY + 2 * HOUR);
        history("h5", "jA", "0", "SUCCESS", DAY - 1);
        history("h6", "jC", "2", "FAILURE", DAY + 24 * HOUR);
        // The period spans only 10:00 to 11:00, when no build ran, yet the counts take the whole
        // day. Build has jA FAILURE (h2), jA SUCCESS (h1) and jB SUCCESS (h3); deploy has jC
        // SUCCESS (h4).
        String period = "?start=" + (DAY + 10 * HOUR) + "&end=" + (DAY + 11 * HOUR);
        assertEquals("build FAILURE 1;build SUCCESS 2;deploy SUCCESS 1", rows("/jobs/type/list" + period, "type", "status", "count"));
        assertEquals("m1 FAILURE 1;m1 SUCCESS 1;m2 SUCCESS 1", rows("/jobs/module/build/list" + period, "module", "status", "count"));
        assertEquals("build FAILURE 1;build SUCCESS 1;deploy SUCCESS 1", rows("/jobs/type/m1/list" + period, "type", "status", "count"));
        assertEquals("build 3;deploy 1", rows("/jobs/total/type/list" + period, "type", "count"));
        assertEquals("m1 build FAILURE 1;m1 build SUCCESS 1;m1 deploy SUCCESS 1;m2 build SUCCESS 1",
                rows("/jobs/module/detail" + period, "module", "type", "status", "count"));
    }

    @Test
    void deleteJobsWithHistory() throws Exception {
        history("h1", "jA", "1", "SUCCESS", DAY);
        history("h2", "jB", "1", "SUCCESS", DAY);
        // Deleting jA and jC drops both definitions and jA's history h1. jC had no history, and
        // jB's h2 remains.
        mockMvc.perform(postJson("/jobs/delete", session, "[\"jA\",\"jC\"]"));
        assertEquals("jB", column("select job_name from jenkins_job_def"));
        assertEquals("h2", column("select id from jenkins_job_history"));
    }

    @Test
    void migrateMovesHistoryUnlessTheNewJobHasTheSameBuild() throws Exception {
        history("h1", "jA", "1", "SUCCESS", DAY);
        history("h2", "jA", "2", "FAILURE", DAY + HOUR);
        history("h3", "jA", "3", "SUCCESS", DAY + 2 * HOUR);
        history("h4", "jB", "1", "SUCCESS", DAY);
        history("h5", "jB", "2", "SUCCESS", DAY + HOUR);
        // h1 matches jB's h4 in number, status and timestamp, so it is dropped. h2 shares number 2
        // and its timestamp with h5 but differs in status, so it moves to jB along with h3. jA's
        // definition is removed.
        mockMvc.perform(postJson("/jobs/migrate", session, "{\"from\":\"jA\",\"to\":\"jB\"}")).andExpect(jsonPath("$.success").value(true));
        assertEquals("jB,jC", column("select job_name from jenkins_job_def order by job_name"));
        assertEquals("h2 jB,h3 jB,h4 jB,h5 jB", column("select concat(id, ' ', job) from jenkins_job_history order by id"));
    }
}
