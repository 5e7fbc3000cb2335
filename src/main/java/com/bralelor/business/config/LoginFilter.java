/*
 * Every outcome is written as a JSON ResultHolder with an HTTP status, and each handler that
 * writes a body returns false so Shiro stops the filter chain there.
 */
package com.bralelor.business.config;

import com.bralelor.business.controller.ResultHolder;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.authc.FormAuthenticationFilter;

/**
 * Shiro's form login, answering in JSON instead of redirecting: a login posted to /login always
 * runs (so another user can log in on the same session), and any other path without a
 * logged-in subject gets 401.
 */
public class LoginFilter extends FormAuthenticationFilter {

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        // A login request is never counted as already allowed, so it always reaches
        // onAccessDenied; other paths defer to the parent's check for an authenticated subject.
        return !isLoginRequest(request, response) && super.isAccessAllowed(request, response, mappedValue);
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
        // Only a submission to the login URL, which Shiro's form filter takes to be a POST, runs
        // the login; a GET to it falls through to 401.
        if (isLoginRequest(request, response) && isLoginSubmission(request, response)) {
            return executeLogin(request, response);
        }
        return write(response, HttpServletResponse.SC_UNAUTHORIZED, ResultHolder.error("请先登录"));
    }

    @Override
    protected boolean onLoginSuccess(AuthenticationToken token, Subject subject, ServletRequest request, ServletResponse response) throws Exception {
        // Answers 200 with an empty success body instead of redirecting.
        return write(response, HttpServletResponse.SC_OK, ResultHolder.success(""));
    }

    @Override
    protected boolean onLoginFailure(AuthenticationToken token, AuthenticationException e, ServletRequest request, ServletResponse response) {
        // The exception's message becomes the error text; if writing fails, the IOException is
        // swallowed and false is still returned.
        try {
            return write(response, HttpServletResponse.SC_UNAUTHORIZED, ResultHolder.error(e.getMessage()));
        } catch (IOException ioException) {
            return false;
        }
    }

    private boolean write(ServletResponse response, int status, ResultHolder body) throws IOException {
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        httpResponse.setStatus(status);
        httpResponse.setContentType("application/json;charset=UTF-8");
        // The body is serialised through ResultHolder's getters, giving success, message, code and
        // data.
        new ObjectMapper().writeValue(httpResponse.getOutputStream(), body);
        // Always false, so the request goes no further than this response.
        return false;
    }
}
