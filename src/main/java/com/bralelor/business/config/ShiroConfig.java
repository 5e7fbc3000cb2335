/*
 * Builds the Shiro beans in dependency order: the realm, a web security manager that uses it, the
 * filter factory that puts LoginFilter on every path, and the advisor for annotation checks.
 */
package com.bralelor.business.config;

import com.bralelor.business.common.realm.ShiroDBRealm;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Shiro wiring: ShiroDBRealm checks the login, POST /login goes through the form filter, every
 * other path needs a logged-in subject, and @RequiresAuthentication is honoured.
 */
@Configuration
public class ShiroConfig {

    @Bean
    public ShiroDBRealm shiroDBRealm() {
        return new ShiroDBRealm();
    }

    @Bean
    public DefaultWebSecurityManager securityManager(ShiroDBRealm shiroDBRealm) {
        return new DefaultWebSecurityManager(shiroDBRealm);
    }

    @Bean
    public ShiroFilterFactoryBean shiroFilter(SecurityManager securityManager, @Value("${shiro.loginUrl}") String loginUrl) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);
        factoryBean.setLoginUrl(loginUrl);
        // Replaces Shiro's built-in authc filter under the same name, so the chain below runs
        // LoginFilter.
        factoryBean.getFilters().put("authc", new LoginFilter());
        Map<String, String> chain = new LinkedHashMap<>();
        // One rule covers all paths, the login URL included; LoginFilter itself lets the login
        // submission through.
        chain.put("/**", "authc");
        factoryBean.setFilterChainDefinitionMap(chain);
        return factoryBean;
    }

    @Bean
    public AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor() {
        return new AuthorizationAttributeSourceAdvisor();
    }
}
