package com.letv.autoapk.gifloader;

import com.b.a.a.aa;
import com.b.a.v;
import com.b.a.w;

import java.util.Map;

/**
 * Headers and body params can be set after construction; while either is null, the parent's
 * default is used.
 */
public class ParamsRequest extends aa {

    final ApiClient client;
    private Map<String, String> headers;
    private Map<String, String> params;

    public ParamsRequest(ApiClient client, int method, String url, w listener, v errorListener) {
        super(method, url, listener, errorListener);
        this.client = client;
    }

    /**
     * Headers set here replace the parent's outright instead of being merged with them.
     */
    @Override
    public Map<String, String> h() {
        if (headers != null) {
            return headers;
        } else {
            return super.h();
        }
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected Map<String, String> m() {
        if (params != null) {
            return params;
        } else {
            return super.m();
        }
    }
}
