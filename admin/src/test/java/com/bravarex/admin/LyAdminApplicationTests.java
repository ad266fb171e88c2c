/*
 * Starts the full Spring application context; the empty test passes only if startup succeeds.
 */
package com.bravarex.admin;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class LyAdminApplicationTests {

    @Test
    void contextLoads() {
    }

}
