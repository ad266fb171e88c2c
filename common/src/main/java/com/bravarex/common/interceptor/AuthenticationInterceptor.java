/*
 * Checks the Authorization bearer token before any controller method marked with Authentication,
 * on the method or its class, is run. The token's app id picks the lookup: portal tokens use
 * UserService and the Redis key portal:user:token:<id>, all others use AdminService and
 * admin:user:token:<id>. A request passes only when the user exists and the token equals the one
 * stored in Redis, so at most one token per user is accepted at a time. Every rejection is thrown
 * as a GlobalException with UNAUTHORIZED, which GlobalExceptionHandler turns into the response.
 */
package com.bravarex.common.interceptor;

import cn.hutool.core.date.DateUtil;

import com.bravarex.common.annotation.Authentication;
import com.bravarex.common.constant.RedisConstant;
import com.bravarex.common.constant.TokenConstant;
import com.bravarex.common.entity.AbstractUser;
import com.bravarex.common.enums.ResultCode;
import com.bravarex.common.exception.GlobalException;
import com.bravarex.common.service.AdminService;
import com.bravarex.common.service.UserService;
import com.bravarex.common.utils.JwtUtil;
import com.bravarex.common.utils.RedisUtil;

import java.lang.reflect.Method;
import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class AuthenticationInterceptor implements HandlerInterceptor {

    @Resource
    private RedisUtil redisUtil;

    @Resource
    private UserService userService;

    @Resource
    private AdminService adminService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Static resources and other non-controller handlers have no method to inspect, so they
        // pass unchecked.
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;
        Method method = handlerMethod.getMethod();

        Class<?> cls = method.getDeclaringClass();
        // An annotation on the controller class protects all its methods.
        if (cls.isAnnotationPresent(Authentication.class)
                || method.isAnnotationPresent(Authentication.class)) {


            String token = request.getHeader(TokenConstant.TOKEN_HEADER);
            if (StringUtils.isBlank(token)) {
                throw GlobalException.newException(ResultCode.UNAUTHORIZED, "请先登录");
            }
            if (!token.startsWith(TokenConstant.TOKEN_PREFIX)) {
                throw GlobalException.newException(ResultCode.UNAUTHORIZED, "非法token");
            }

            // Strips the 7-character "Bearer " prefix; "Bearer abc" leaves "abc".
            String realToken = token.substring(TokenConstant.TOKEN_PREFIX.length());
            // The literal text null is treated the same as a missing token.
            if(StringUtils.isBlank(realToken) || "null".equals(realToken)){
                throw GlobalException.newException(ResultCode.UNAUTHORIZED, "请先登录");
            }

            // 1. 检查token是否过期
            if (JwtUtil.isTokenExpired(token)) {
                throw GlobalException.newException(ResultCode.UNAUTHORIZED, "登录已过期");
            }
            String appId = JwtUtil.getAppIdFromToken(token);

            // 2. 找出用户
            AbstractUser user;
            String redisToken;
            Integer userId = JwtUtil.getUserIdFromToken(token);
            // Any app id other than portal, including null, is looked up as an admin.
            if (TokenConstant.TOKEN_APP_ID_PORTAL.equals(appId)) {
                user = userService.getById(userId);
                redisToken = redisUtil.get(RedisConstant.PORTAL_USER_TOKEN_PREFIX + userId);
            } else {
                user = adminService.getById(userId);
                redisToken = redisUtil.get(RedisConstant.ADMIN_USER_TOKEN_PREFIX + userId);
            }
            if (user == null) {
                throw GlobalException.newException(ResultCode.UNAUTHORIZED, "非法用户请求");
            }
            // 响应前端过期在操作
            if (StringUtils.isBlank(redisToken)) {
                throw GlobalException.newException(ResultCode.UNAUTHORIZED, "登录已过期");
            }
            // A different stored token rejects this one; the message shows the creation time read
            // from the presented token, formatted as yyyy-MM-dd HH:mm:ss.
            if (!redisToken.equals(realToken)) {
                Date date = JwtUtil.getCreateTimeFromToken(realToken);
                String format = DateUtil.format(date, "yyyy-MM-dd HH:mm:ss");
                throw GlobalException.newException(ResultCode.UNAUTHORIZED, String.format("您的账号于 %s 登录另外一台设备,如非您本人所为,请立即修改密码", format));
            }
        }

        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {}

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {}

    public static void main(String[] args) {
        String token = "Bearer null ";

        System.out.println(token.substring(TokenConstant.TOKEN_PREFIX.length()));

        System.out.println(StringUtils.isBlank(token.substring(TokenConstant.TOKEN_PREFIX.length())));
    }

}
