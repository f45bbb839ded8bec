/*
 * Changes only the request path of MobileLoginRequest, so parameters and parsing are inherited
 * unchanged.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;

/**
 * Third-party login: the same reply as /mobileLogin, one UserInfo appended to outputs[0].
 */
class OpenLoginRequest extends MobileLoginRequest {
    OpenLoginRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/openLogin";
    }
}
