/*
 * Fills timestamp columns as MyBatis-Plus writes entities: inserts set createTime and updateTime,
 * while updates refresh only updateTime, both as epoch milliseconds from SystemClock.
 */
package com.bravarex.common.config;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.core.toolkit.SystemClock;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description 自动填充公共字段（createTime / updateTime）
 */
@Component
public class MyMetaObjectHandler implements MetaObjectHandler {

    private static final Logger log = LoggerFactory.getLogger(MyMetaObjectHandler.class);

    @Override
    public void insertFill(MetaObject metaObject) {
        log.debug("start insert fill ....");

        // One reading is shared by both fields, so a new row starts with equal create and update
        // times.
        Long currentTime = SystemClock.now();

        // The names must match entity property names exactly, because the value is set by name.
        setFieldValByName("createTime", currentTime, metaObject);
        setFieldValByName("updateTime", currentTime, metaObject);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        log.debug("start update fill ....");

        Long currentTime = SystemClock.now();

        // createTime is left alone, so an update keeps the original creation time.
        setFieldValByName("updateTime", currentTime, metaObject);
    }
}
