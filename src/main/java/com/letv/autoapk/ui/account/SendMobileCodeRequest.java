/*
 * Request to the send-mobile-check-code endpoint; the caller supplies parameters through
 * setParams, putParams adds none, and parse returns the status code unchanged.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;

import java.util.Map;

/**
 * 手机验证码请求
 */
class SendMobileCodeRequest extends BaseRequest {

    /**
     * The context passed to the base constructor is also held here.
     */
    Context context;

    public SendMobileCodeRequest(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getPath() {
        return "/sendMobileCheckCode";
    }

    @Override
    protected void putParams(Map<String, String> requestParams) {
    }

    @Override
    protected int parse(int statusCode, String message, String content, Object[] vars) {

        return statusCode;
    }
}
