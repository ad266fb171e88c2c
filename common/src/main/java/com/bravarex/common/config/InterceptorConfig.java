/*
 * Applies the authentication interceptor to every request path except the login and SMS code
 * endpoints, so those three can be called without a token.
 */
package com.bravarex.common.config;

import com.bravarex.common.interceptor.AuthenticationInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * @Description 拦截器配置
 */
@Configuration
public class InterceptorConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // 拦截器执行顺序规则：优先级越高，先执行。
        // 如果优先级相同，再根据拦截器注册顺序，先注册的拦截器被先执行。
        registry.addInterceptor(authenticationInterceptor()).excludePathPatterns(
                // 无须鉴权的接口
                "/user/login",
                "/admin/login",
                "/verificationCode/send/sms"
        ).addPathPatterns("/**");
    }

    /**
     * 权限认证拦截器
     */
    @Bean
    public AuthenticationInterceptor authenticationInterceptor() {
        // In a proxied @Configuration class, calling this method from addInterceptors returns this
        // same container bean, not a new plain object.
        return new AuthenticationInterceptor();
    }
}
