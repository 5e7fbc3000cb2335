/*
 * Authenticates a login by email and password against users loaded through UserService, and grants
 * roles from the user's admin flag and user type. A successful login caches the user via
 * SessionUtil and registers the email as the principal. Authorization reads that email back and
 * reuses the session's "user" attribute when it belongs to the same email.
 */
package com.bralelor.business.common.realm;

import com.bralelor.business.common.GlobalConfigurations;
import com.bralelor.business.common.constants.UserConstants;
import com.bralelor.business.common.utils.EncryptUtils;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.model.User;
import com.bralelor.business.service.UserService;
import com.bralelor.sso.SsoClient;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShiroDBRealm extends AuthorizingRealm {
    private Logger logger = LoggerFactory.getLogger("loginLogger");

    @Resource
    private UserService userService;

    /**
     * Returns roles only, no permissions: "admin" comes from the admin flag and "orgAdmin" when
     * the user type equals the organize index, so a user may get both roles or neither.
     */
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo authorizationInfo = new SimpleAuthorizationInfo();
        String email = (String) principals.fromRealm(getName()).iterator().next();
        if (StringUtils.isBlank(email)) {
            return null;
        }
        Subject subject = SecurityUtils.getSubject();
        User user = (User) subject.getSession().getAttribute("user");
        // The session copy is reused only when its email matches, so a session holding another
        // account forces a fresh lookup by email.
        if (user == null || !user.getEmail().equals(email)) {
            user = userService.findUserByEmail(email);
        }
        if (user.getAdmin()) {
            authorizationInfo.addRole("admin");
        }
        if (user.getUserType().equals(UserConstants.UserType.organize.getIndex())) {
            authorizationInfo.addRole("orgAdmin");
        }
        return authorizationInfo;
    }

    /**
     * Lookup errors become AuthenticationException with the cause kept. In release mode a password
     * passes if its MD5 equals the stored access token or if it equals SsoClient.random. Outside
     * release mode no password comparison is made.
     */
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authcToken) throws AuthenticationException {
        UsernamePasswordToken token = (UsernamePasswordToken) authcToken;

        User user = null;
        String email = token.getUsername();
        String password = String.valueOf(token.getPassword());
        // Log text for a successful login; each failure path overwrites it with a warning before
        // throwing.
        String msg = "customer login";
        try {
            user = userService.findUserByEmail(email);
        } catch (Exception e) {
            logger.error("failed to doGetAuthenticationInfo.", e);
            throw new AuthenticationException(e);
        }
        if (user == null) {
            msg = "not exsiting user is trying to login, user:" + email;
            logger.warn(msg);
            throw new UnknownAccountException("用户不存在");
        } else if (GlobalConfigurations.isReleaseMode() && (!StringUtils.equals(EncryptUtils.md5Encrypt(password), user.getAccessToken()))
                && (!StringUtils.equals(password,SsoClient.random))) {
            msg = "wrong password input, " + email;
            logger.warn(msg);
            throw new IncorrectCredentialsException("密码不正确");
        }
        // The user is cached before returning, so doGetAuthorizationInfo can usually skip the
        // database lookup.
        SessionUtil.putUser(user);
        logger.info(email + " " + msg);
        // The submitted password itself is returned as the credentials; the actual password check
        // is the one done above.
        return new SimpleAuthenticationInfo(email, password, this.getName());
    }
}
