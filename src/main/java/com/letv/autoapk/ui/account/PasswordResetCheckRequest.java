/*
 * Request for the password-reset check code endpoint; it adds no parameters of its own, and parse
 * returns the status code as the result.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;

import java.util.Map;

/**
 * 重置密码验证码请求
 */
class PasswordResetCheckRequest extends BaseRequest {

    public PasswordResetCheckRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/passwordResetCheckCode";
    }

    @Override
    protected void putParams(Map<String, String> requestParams) {
    }

    @Override
    protected int parse(int statusCode, String message, String content, Object[] vars) {

        return statusCode;
    }

}
