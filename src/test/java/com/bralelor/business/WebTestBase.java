package com.bralelor.business;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.bralelor.business.common.utils.EncryptUtils;

import javax.annotation.Resource;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.apache.shiro.web.subject.WebSubject;
import org.junit.jupiter.api.AfterEach;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The program's own context on the test database (bralelor_test, or -Dtest.db=NAME), called
 * through MockMvc and the real Shiro filter.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/${test.db:bralelor_test}?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
public abstract class WebTestBase {
    /**
     * Shared by every fixture user. addUser stores its md5 digest, not the text.
     */
    protected static final String PASSWORD = "secret";

    @Resource
    protected MockMvc mockMvc;
    @Resource
    protected JdbcTemplate jdbc;
    @Resource
    private SecurityManager securityManager;

    /**
     * Inserts an active user with PASSWORD and returns its id; userType 1 is an admin.
     */
    protected long addUser(String email, int userType, Long costCenterId, Long groupId) {
        // Delete first, so repeated calls with one email leave one row. queryForObject below
        // throws unless exactly one row matches.
        jdbc.update("delete from `user` where email = ?", email);
        // name repeats the email. admin is true only for userType 1.
        jdbc.update("insert into `user` (name, email, status, admin, user_type, access_token, current_cost_center_id, current_group_id) values (?, ?, 'active', ?, ?, ?, ?, ?)",
                email, email, userType == 1, userType, EncryptUtils.md5Encrypt(PASSWORD), costCenterId, groupId);
        return jdbc.queryForObject("select id from `user` where email = ?", Long.class, email);
    }

    /**
     * Returns the session whether or not login succeeded. Callers that need a refusal check the
     * response themselves.
     */
    protected MockHttpSession login(String email, String password) throws Exception {
        return (MockHttpSession) mockMvc.perform(post("/login").param("username", email).param("password", password))
                .andReturn().getRequest().getSession();
    }

    /**
     * Adds a user of the type and logs it in.
     */
    protected MockHttpSession loginAs(int userType, Long costCenterId, Long groupId) throws Exception {
        // The email depends only on the type, so a second loginAs of the same type in one test
        // replaces the first user's row.
        String email = "type" + userType + "@example.com";
        addUser(email, userType, costCenterId, groupId);
        return login(email, PASSWORD);
    }

    /**
     * A POST with a JSON body in the session.
     */
    protected MockHttpServletRequestBuilder postJson(String url, MockHttpSession session, String json) {
        return post(url).session(session).contentType(MediaType.APPLICATION_JSON).content(json);
    }

    /**
     * Adds a user of the type and binds it, logged in, to this thread, for service calls that read
     * the session. Sessions live in the servlet session, so the subject gets a request.
     */
    protected void bindAs(int userType, Long costCenterId, Long groupId) {
        String email = "type" + userType + "@example.com";
        addUser(email, userType, costCenterId, groupId);
        Subject subject = new WebSubject.Builder(securityManager, new MockHttpServletRequest(), new MockHttpServletResponse()).buildWebSubject();
        // Bound to the thread so service calls made here find this subject as the current one.
        ThreadContext.bind(subject);
        subject.login(new UsernamePasswordToken(email, PASSWORD));
    }

    @AfterEach
    void unbindSubject() {
        // Without this, a subject bound by bindAs would stay on the thread for the next test.
        ThreadContext.unbindSubject();
    }
}
