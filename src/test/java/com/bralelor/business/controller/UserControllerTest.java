/*
 * Drives the user endpoints through MockMvc with logged-in sessions, and calls UserService,
 * CostCenterService and UserSerializable directly. The tests cover the user list and pages, the
 * current user, file import, navigation filtered by role, lookups that ignore inactive users, a
 * cost-center update that writes one column, and the role flags. Every test starts from an empty
 * user table, so each row comes from loginAs, addUser or the test's own SQL. The contains()
 * matchers check order as well as content.
 */
package com.bralelor.business.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.bralelor.business.WebTestBase;
import com.bralelor.business.dto.UserSerializable;
import com.bralelor.business.model.User;
import com.bralelor.business.service.CostCenterService;
import com.bralelor.business.service.UserService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

class UserControllerTest extends WebTestBase {
    @Resource
    private UserService userService;
    @Resource
    private CostCenterService costCenterService;

    @BeforeEach
    void setUp() {
        jdbc.update("delete from `user`");
    }

    @Test
    void allUsersAndUsersByPage() throws Exception {
        MockHttpSession session = loginAs(1, null, null);
        addUser("other@example.com", 3, null, null);
        mockMvc.perform(get("/api/users").session(session))
                .andExpect(jsonPath("$[*].email", contains("type1@example.com", "other@example.com")));
        mockMvc.perform(get("/api/user/list/2/1").session(session))
                .andExpect(jsonPath("$.data.itemCount").value(2))
                .andExpect(jsonPath("$.data.pageCount").value(2))
                .andExpect(jsonPath("$.data.listObject[*].email", contains("other@example.com")));
    }

    @Test
    void currentUserAndUserType() throws Exception {
        MockHttpSession session = loginAs(3, 5L, 51L);
        mockMvc.perform(get("/api/users/currentUser").session(session))
                .andExpect(jsonPath("$.email").value("type3@example.com"))
                .andExpect(jsonPath("$.currentGroupId").value(51));
        mockMvc.perform(get("/api/userType").session(session))
                .andExpect(jsonPath("$.data").value(3));
    }

    @Test
    void uploadKeepsOnlyTheBareFileName() throws Exception {
        // The uploaded name carries a directory part, but the import must store the file under
        // /tmp by its last segment only. So misc-upload.txt must appear directly in /tmp and no
        // misc-upload-dir may be created.
        File stored = new File("/tmp/misc-upload.txt");
        File dir = new File("/tmp/misc-upload-dir");
        try {
            mockMvc.perform(multipart("/api/import").file(new MockMultipartFile("file", "misc-upload-dir/misc-upload.txt",
                            "text/plain", "hello".getBytes(StandardCharsets.UTF_8))).session(loginAs(3, null, null)))
                    .andExpect(jsonPath("$.success").value(true));
            assertEquals("hello", Files.readString(stored.toPath()));
            assertFalse(dir.exists());
        } finally {
            // Cleanup runs even when an expectation fails, so a file left in /tmp cannot make the
            // next run pass or fail falsely.
            FileUtils.deleteQuietly(stored);
            FileUtils.deleteQuietly(dir);
        }
    }

    @Test
    void navigationByPathAndUserType() throws Exception {
        MockHttpSession admin = loginAs(1, null, null);
        MockHttpSession user = loginAs(3, null, null);
        // Type 1 gets four top-level entries, while type 3 gets only the last two of them, in the
        // same order.
        mockMvc.perform(postJson("/navigation/list", admin, "{\"path\": \"/\"}"))
                .andExpect(jsonPath("$.data[*].url", contains("/organize", "/project", "/server", "/script")));
        mockMvc.perform(postJson("/navigation/list", user, "{\"path\": \"/\"}"))
                .andExpect(jsonPath("$.data[*].url", contains("/server", "/script")));
        // A path with no navigation entries gives an empty array rather than null or an error.
        mockMvc.perform(postJson("/navigation/list", user, "{\"path\": \"/none\"}"))
                .andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void findUserByEmailSkipsInactiveUsers() {
        addUser("on@example.com", 3, null, null);
        addUser("off@example.com", 3, null, null);
        // The inactive status is set straight in SQL, so both lookups can be shown to return null
        // for that user while the active one still resolves. For an active user, getUserName
        // returns the email.
        jdbc.update("update `user` set status = 'inactive' where email = 'off@example.com'");
        assertEquals("on@example.com", userService.findUserByEmail("on@example.com").getEmail());
        assertEquals("on@example.com", userService.getUserName("on@example.com"));
        assertNull(userService.findUserByEmail("off@example.com"));
        assertNull(userService.getUserName("off@example.com"));
    }

    @Test
    void nonAdminUsersAndInsertUser() {
        addUser("admin@example.com", 1, null, null);
        addUser("org@example.com", 2, null, null);
        // insertUser adds a row whose email is emaild. getNonAdminUsers then returns the type 2
        // user and that row in insertion order, and leaves out the type 1 admin.
        userService.insertUser();
        assertEquals("[org@example.com, emaild]",
                userService.getNonAdminUsers().stream().map(User::getEmail).collect(Collectors.toList()).toString());
    }

    @Test
    void changeCurrentCostCenterWritesOnlyThatColumn() {
        long id = addUser("cc@example.com", 2, 5L, 51L);
        User user = new User();
        user.setId(id);
        // The row was stored with cost center 5 and group 51. The object passed in carries only an
        // id and a changed name, so the checks below show that only current_cost_center_id is
        // written.
        user.setName("changed");
        costCenterService.changeCurrentCostCenter(user, 6L);
        Map<String, Object> row = jdbc.queryForMap("select * from `user` where id = ?", id);
        assertEquals(6L, ((Number) row.get("current_cost_center_id")).longValue());
        assertEquals(51L, ((Number) row.get("current_group_id")).longValue());
        assertEquals("cc@example.com", row.get("name"));
        // The in-memory User keeps a null cost center: the service updates the row, not the object
        // it is given.
        assertNull(user.getCurrentCostCenterId());
    }

    @Test
    void roleChecksFollowUserType() {
        // The flags depend on userType alone: 2 is org admin, 3 is user, and null is neither,
        // without throwing.
        UserSerializable user = new UserSerializable();
        user.setUserType(2);
        assertTrue(user.isOrgAdmin());
        assertFalse(user.isUser());
        user.setUserType(3);
        assertFalse(user.isOrgAdmin());
        assertTrue(user.isUser());
        user.setUserType(null);
        assertFalse(user.isOrgAdmin() || user.isUser());
    }
}
