/*
 * Admin user endpoints: an overview of user counts and a paged, filtered user list, both under
 * /admin. Paging is set through PageHelper's thread-bound page state rather than passed to the
 * service.
 */
package com.bravarex.admin.controller;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.entity.vo.UserListVo;
import com.bravarex.common.entity.vo.UserStatisticVo;
import com.bravarex.common.model.ResponseModel;
import com.bravarex.common.service.UserService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Shares the /admin prefix with AdminController. The statistic and /list paths here do not clash
 * with its /login.
 */
@Authentication
@RestController
@RequestMapping("/admin")
@Api(tags = "用户管理")
public class UserController {

    @Resource
    private UserService userService;

    @GetMapping("statistic")
    @ApiOperation(value = "用户概览", notes = "获取已注册用户、已实名用户等统计信息")
    public ResponseModel<UserStatisticVo> getStatistic() {
        UserStatisticVo statisticVo = userService.getStatistic();
        return ResponseModel.success(statisticVo);
    }

    @GetMapping("/list")
    @ApiOperation("用户列表")
    public ResponseModel<PageInfo<UserListVo>> list(@ApiParam(value = "页码", required = true) @RequestParam Integer pageNum,
                                                    @ApiParam(value = "每页记录数", required = true) @RequestParam Integer pageSize,
                                                    @ApiParam("手机号") @RequestParam(required = false) String telephone,
                                                    @ApiParam("昵称") @RequestParam(required = false) String nickname,
                                                    @ApiParam("认证类型  0-个人认证  1-企业认证") @RequestParam(required = false) Integer authType,
                                                    @ApiParam("注册开始日期,yyyy-MM-dd格式") @RequestParam(required = false) String start,
                                                    @ApiParam("注册截止日期,yyyy-MM-dd格式") @RequestParam(required = false) String end) {
        // startPage must come right before the list query, because PageHelper pages the next
        // MyBatis query on this thread. If the service ran another query first, that one would be
        // paged instead. For example, pageNum 2 with pageSize 10 fetches rows 11 to 20.
        PageHelper.startPage(pageNum, pageSize);
        List<UserListVo> userListVos = userService.list(telephone, nickname, authType, start, end);
        // PageInfo reads the total and page counts from the paged list that PageHelper returned.
        return ResponseModel.success(new PageInfo<>(userListVos));
    }
}
