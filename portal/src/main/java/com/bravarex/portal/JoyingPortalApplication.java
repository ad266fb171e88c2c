/*
 * Boots the portal as a Spring Boot application that scans both the portal and the shared common
 * packages, registers MyBatis mappers from the common mapper package, and enables caching and
 * Swagger docs.
 */
package com.bravarex.portal;

import com.spring4all.swagger.EnableSwagger2Doc;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@EnableSwagger2Doc
@EnableCaching
@SpringBootApplication(scanBasePackages = { "com.bravarex.portal", "com.bravarex.common" })
@MapperScan("com.bravarex.common.mapper")
public class JoyingPortalApplication {

    public static void main(String[] args) {
        SpringApplication.run(JoyingPortalApplication.class, args);
    }

}
