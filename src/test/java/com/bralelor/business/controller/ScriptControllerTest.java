/*
 * Exercises the script endpoints over two groups: 51 in cost center 5 and 61 in cost center 6. The
 * tests cover paged and filtered lists, the cost-center limit for type-2 users, adding, updating
 * and deleting scripts, and the platform and type lists. They also confirm that a failed list
 * request leaves later mapper queries unpaged.
 */
package com.bralelor.business.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bralelor.business.WebTestBase;
import com.bralelor.business.dao.ext.ExtScriptMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class ScriptControllerTest extends WebTestBase {
    @Resource
    private ExtScriptMapper extScriptMapper;

    @BeforeEach
    void setUp() {
        jdbc.update("delete from script");
        jdbc.update("delete from group_env");
        jdbc.update("insert into group_env (id, name, cost_center_id) values (51, 'g51', 5), (61, 'g61', 6)");
    }

    /**
     * Each script is a Shell script with content echo and a creation time set by the database.
     */
    private void addScript(String name, String platform, long groupId) {
        jdbc.update("insert into script (name, platform, type, group_id, created, content) values (?, ?, 'Shell', ?, now(), 'echo')",
                name, platform, groupId);
    }

    @Test
    void listPagesAndFiltersByBody() throws Exception {
        addScript("backup-db", "Linux", 51);
        addScript("backup-logs", "Linux", 61);
        addScript("backup-win", "Windows", 61);
        addScript("clean", "Linux", 51);
        MockHttpSession session = loginAs(1, null, null);
        // Name backup with platform Linux matches only backup-db and backup-logs. At one per page
        // that makes 2 items on 2 pages, and the list rows carry content too.
        mockMvc.perform(postJson("/script/list/1/1", session, "{\"name\": \"backup\", \"platform\": \"Linux\"}"))
                .andExpect(jsonPath("$.data.itemCount").value(2))
                .andExpect(jsonPath("$.data.pageCount").value(2))
                .andExpect(jsonPath("$.data.listObject.length()").value(1))
                .andExpect(jsonPath("$.data.listObject[0].content").value("echo"));
    }

    @Test
    void organizeUserSeesItsCostCenterOnly() throws Exception {
        addScript("a", "Linux", 51);
        addScript("b", "Linux", 61);
        addScript("c", "AIX", 51);
        MockHttpSession session = loginAs(2, 5L, null);
        // Only group 51 belongs to cost center 5, so b is hidden and c is listed before a.
        mockMvc.perform(postJson("/script/list/1/10", session, "{}"))
                .andExpect(jsonPath("$.data.itemCount").value(2))
                .andExpect(jsonPath("$.data.listObject[*].name", contains("c", "a")));
    }

    @Test
    void aListThatFailsLeavesNoPageForTheNextQuery() throws Exception {
        addScript("a", "Linux", 51);
        addScript("b", "Linux", 61);
        addUser("notype@example.com", 3, null, null);
        // A logged-in user with no type makes each list call below fail with code E500000.
        jdbc.update("update `user` set user_type = null where email = 'notype@example.com'");
        MockHttpSession session = login("notype@example.com", PASSWORD);
        for (String list : new String[]{"/script/list/1/1", "/server/servers/1/1", "/project/projects/1/1"}) {
            mockMvc.perform(postJson(list, session, "{}")).andExpect(jsonPath("$.code").value("E500000"));
            // The direct mapper query with no filters must still see both scripts. A page size of
            // 1 left over from the failed request would cut it to one.
            assertEquals(2, extScriptMapper.getScriptList(new HashMap<>(), null).size(), list);
        }
    }

    @Test
    void addUpdateAndDeleteScripts() throws Exception {
        MockHttpSession session = loginAs(3, 5L, 51L);
        // A type-3 user adds into its current group 51, and the database stamps the row with a
        // created time.
        mockMvc.perform(postJson("/script/add", session, "{\"name\": \"s1\", \"platform\": \"Linux\", \"type\": \"Shell\", \"content\": \"ls\"}"))
                .andExpect(jsonPath("$.data").value(1));
        mockMvc.perform(postJson("/script/add", session, "{\"name\": \"s2\", \"platform\": \"AIX\", \"type\": \"Perl\"}"));
        List<Map<String, Object>> rows = jdbc.queryForList("select * from script order by id");
        assertEquals(2, rows.size());
        assertEquals(51L, ((Number) rows.get(0).get("group_id")).longValue());
        assertNotNull(rows.get(0).get("created"));
        Object id = rows.get(0).get("id");

        // The update rewrites the name, type and content of the same row.
        mockMvc.perform(postJson("/script/update", session, "{\"id\": " + id + ", \"name\": \"s1b\", \"platform\": \"Linux\", "
                        + "\"type\": \"Python\", \"groupId\": 51, \"content\": \"print(1)\"}"))
                .andExpect(jsonPath("$.success").value(true));
        Map<String, Object> row = jdbc.queryForMap("select * from script where id = ?", id);
        assertEquals("s1b", row.get("name"));
        assertEquals("Python", row.get("type"));
        assertEquals("print(1)", row.get("content"));

        // Deleting both ids answers with the bare count 2, not a wrapped result.
        mockMvc.perform(postJson("/script/deleteScripts", session, "[" + id + ", " + rows.get(1).get("id") + "]"))
                .andExpect(jsonPath("$").value(2));
        assertEquals(0, jdbc.queryForObject("select count(*) from script", Integer.class));
    }

    @Test
    void platformsAndTheirTypes() throws Exception {
        MockHttpSession session = loginAs(3, null, null);
        // Platforms come in a fixed order and each has its own type list; an unknown platform
        // gives an empty list.
        mockMvc.perform(get("/script/platformList").session(session))
                .andExpect(jsonPath("$.data", contains("Linux", "Windows", "AIX")));
        mockMvc.perform(get("/script/typeList/Windows").session(session))
                .andExpect(jsonPath("$.data", contains("Bat", "PowerShell", "Python")));
        mockMvc.perform(get("/script/typeList/Solaris").session(session))
                .andExpect(jsonPath("$.data.length()").value(0));
    }
}
