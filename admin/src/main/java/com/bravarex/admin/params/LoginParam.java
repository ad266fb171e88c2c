/*
 * Admin login.
 */
package com.bravarex.admin.params;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class LoginParam {

    /**
     * Rejects null, empty or whitespace-only values, but only when the caller validates this
     * object.
     */
    @NotBlank(message = "用户名不能为空")
    private String username;

    @NotBlank(message = "密码不能为空")
    private String password;
}
