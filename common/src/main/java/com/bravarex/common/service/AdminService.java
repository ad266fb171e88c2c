/*
 * Declares admin credential checking on top of MyBatis-Plus generic CRUD for Admin rows.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.Admin;

public interface AdminService extends IService<Admin> {

    Admin login(String username, String password);
}
