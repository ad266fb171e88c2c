/*
 * MyBatis-Plus mapper for Nft records, adding three custom queries to the inherited CRUD methods.
 * Each argument reaches the SQL under its @Param name, so renaming one breaks the matching
 * placeholder.
 */
package com.bravarex.common.mapper;

import cn.hutool.core.date.DateTime;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.bravarex.common.entity.Nft;
import com.bravarex.common.entity.vo.CollectionNftVo;
import com.bravarex.common.entity.vo.NftListVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * nft管理Mapper接口
 */
@Mapper
public interface NftMapper extends BaseMapper<Nft> {

    /**
     * pageNum is the row offset of the page, not its number.
     */
    List<Nft> list(@Param("pageNum") Integer pageNum, @Param("pageSize") Integer pageSize, @Param("categoryId") Integer categoryId);

    /**
     * The id list is bound under the name list, which the SQL must iterate.
     */
    List<CollectionNftVo> getCollectionList(@Param("list") List<Integer> collectIdList);

    List<NftListVo> page(@Param("categoryId") Integer categoryId, @Param("name") String name, @Param("telephone") String telephone, @Param("theme") String theme, @Param("status") Integer status, @Param("startDate") DateTime startDate, @Param("endDate") DateTime endDate);
}
