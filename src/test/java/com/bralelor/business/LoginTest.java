/*
 * Runs the login flow end to end through MockMvc. A successful form login yields a session the API
 * accepts. The realm answers 401 with a distinct message for a wrong password and for an unknown
 * email, and 401 for an inactive user.
 */
package com.bralelor.business;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class LoginTest extends WebTestBase {

    @Test
    void loginLetsTheUserIn() throws Exception {
        // A type-2 session reads back its own type as 2. The same call without a session is
        // refused with 401.
        MockHttpSession session = loginAs(2, 7L, null);
        mockMvc.perform(get("/api/userType").session(session))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data").value(2));
        mockMvc.perform(get("/api/userType")).andExpect(status().isUnauthorized());
    }

    @Test
    void realmRefusesWrongPasswordUnknownAndInactiveUsers() throws Exception {
        addUser("refused@example.com", 3, null, null);
        mockMvc.perform(post("/login").param("username", "refused@example.com").param("password", "wrong"))
                .andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.message").value("密码不正确"));
        mockMvc.perform(post("/login").param("username", "nobody@example.com").param("password", PASSWORD))
                .andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.message").value("用户不存在"));
        // The password is right again, as in the unknown-user call, so only the status change
        // explains the refusal.
        jdbc.update("update `user` set status = 'inactive' where email = 'refused@example.com'");
        mockMvc.perform(post("/login").param("username", "refused@example.com").param("password", PASSWORD))
                .andExpect(status().isUnauthorized());
    }
}
