/*
 * Describes a request to the /sendComment path that adds no parameters of its own and reports the
 * server's error code as its result.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;

import com.letv.autoapk.base.net.BaseRequest;

import java.util.Map;

public class CommentRequest extends BaseRequest {


    public CommentRequest(Context context) {
        super(context);
    }
    @Override
    protected String getPath() {
        return "/sendComment";
    }

    @Override
    protected void putParams(Map<String, String> p) {

    }

    @Override
    protected int parse(int errorCode, String errorMsg, String data, Object[] params) {
        // The data payload is ignored, so callers only see the error code.
        return errorCode;
    }
}
