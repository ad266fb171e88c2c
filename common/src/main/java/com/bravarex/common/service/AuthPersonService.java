/*
 * Exposes only MyBatis-Plus generic CRUD for AuthPerson records, with no operations added.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.AuthPerson;

public interface AuthPersonService extends IService<AuthPerson> {

}
