/*
 * Lists labels for one category from the Label table and caches each category's list separately,
 * keyed by its id.
 */
package com.bravarex.common.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.bravarex.common.entity.Label;
import com.bravarex.common.mapper.LabelMapper;
import com.bravarex.common.service.LabelService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LabelServiceImpl extends ServiceImpl<LabelMapper, Label> implements LabelService {


    @Resource
    private LabelMapper labelMapper;

    @Override
    @Cacheable(value = "label:list", key = "#categoryId", unless = "#result == null")
    public List<Label> listAll(Integer categoryId) {
        QueryWrapper<Label> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("category_id", categoryId);
        List<Label> labels = labelMapper.selectList(queryWrapper);
        // An empty result becomes null, and the unless rule then skips caching it. A category
        // without labels therefore queries the database on every call, and callers receive null
        // rather than an empty list.
        return CollectionUtil.isEmpty(labels) ? null : labels;
    }
}
