/*
 * Adds a label listing to generic Label CRUD, where the category id selects which labels are
 * returned.
 */
package com.bravarex.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.bravarex.common.entity.Label;

import java.util.List;

public interface LabelService extends IService<Label> {


    /**
     * 获取所有label
     *
     * @return
     */
    List<Label> listAll(Integer categoryId);
}
