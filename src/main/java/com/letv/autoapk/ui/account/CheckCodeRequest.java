/*
 * A BaseRequest bound to the /checkVCode path. It adds nothing to the params and leaves the reply
 * content unread, so success is judged by the server's status code alone.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;

import java.util.Map;

/**
 * 验证码checkCode请求
 */
class CheckCodeRequest extends BaseRequest {

    /**
     * Sends only what setParams supplies; the status code is returned unchanged.
     */
    public CheckCodeRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/checkVCode";
    }

    @Override
    protected void putParams(Map<String, String> requestParams) {
    }

    @Override
    protected int parse(int statusCode, String message, String content, Object[] vars) {

        return statusCode;
    }

}
