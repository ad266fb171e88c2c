/*
 * Exposes a BCrypt PasswordEncoder bean for hashing and checking passwords.
 */
package com.bravarex.common.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
public class SecurityConfig {

    /**
     * 引入 Spring Security 提供的密码加密类
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        // BCrypt salts each hash, so the same password gives different hashes; check it with
        // matches, not equals.
        return new BCryptPasswordEncoder();
    }
}
