package com.bravarex.common.constant;

/**
 * 系统常量
 *
 */
public class SystemConstant {
    /** 逻辑：真 */
    public static final Integer BOOLEAN_DATA_TRUE = 1;
    /** 逻辑：假 */
    public static final Integer BOOLEAN_DATA_FALSE = 0;

}
