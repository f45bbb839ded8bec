/*
 * A request bound to the /passwordReset path that does not read the reply content, so callers
 * decide success from the returned status code alone.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;

import java.util.Map;

/**
 * 重置密码请求
 */
class PasswordResetRequest extends BaseRequest {

    Context context;

    /**
     * Adds no parameters of its own; everything sent comes from setParams. parse returns
     * the status code as is.
     */
    public PasswordResetRequest(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getPath() {
        return "/passwordReset";
    }

    @Override
    protected void putParams(Map<String, String> requestParams) {
    }

    @Override
    protected int parse(int statusCode, String message, String content, Object[] vars) {

        return statusCode;
    }

}
