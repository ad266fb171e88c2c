/*
 * Starts the Spring context and exercises a Redis-backed Redisson semaphore, printing the
 * remaining permit count after each of three non-blocking acquires and failing with a validation
 * error if one is refused.
 */
package com.bravarex.portal;

import cn.bravarex.chain.simplesdk.client.ParaChainClient;

import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.utils.RedisUtil;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.redisson.api.RSemaphore;
import org.redisson.api.RedissonClient;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.security.crypto.password.PasswordEncoder;

@SpringBootTest
class LyPortalApplicationTests {

    @Resource
    private RedisUtil redisUtil;

    @Resource
    private PasswordEncoder passwordEncoder;

    @Resource
    StringRedisTemplate stringRedisTemplate;

    @Resource
    ParaChainClient paraClient;
    @Test
    void contextLoads() {
        System.out.println("redisson = " + redisson);
        //Redisson
        RSemaphore semaphore = redisson.getSemaphore("banner09");
        // Sets ten permits only when the semaphore does not exist yet, and acquired permits are
        // never released, so each run consumes three: runs print 9,8,7 then 6,5,4, and so on.
        semaphore.trySetPermits(10);
        for (int i=0;i<3;i++) {
            // Returns false at once, without waiting, when no permit remains.
            boolean acquire = semaphore.tryAcquire();
            if(!acquire){
                throw GlobalException.newException(ResultCode.VALIDATE_FAILED);
            }
            System.out.println("semaphore.availablePermits() = " + semaphore.availablePermits());
        }

    }

    @Resource
    RedissonClient redisson;

}
