/*
 * Starts the admin Spring Boot service, scanning beans in both the admin and common packages,
 * registering the common mapper interfaces with MyBatis, and enabling caching and Swagger docs.
 */
package com.bravarex.admin;

import com.spring4all.swagger.EnableSwagger2Doc;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@EnableSwagger2Doc
@EnableCaching
@SpringBootApplication(scanBasePackages = {"com.bravarex.admin", "com.bravarex.common"})
@MapperScan("com.bravarex.common.mapper")
public class JoyingAdminApplication {
    public static void main(String[] args) {
        SpringApplication.run(JoyingAdminApplication.class, args);
    }
}
