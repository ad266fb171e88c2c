/*
 * Portal login: telephone or email, with password or verification code.
 */
package com.bravarex.common.params;

import lombok.Data;

@Data
public class LoginParam {

    private String telephone;
    private String email;
    private String password;
    private String verificationCode;
}
