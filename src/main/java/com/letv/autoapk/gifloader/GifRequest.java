/*
 * Downloads a GIF with Volley at low priority and decodes the bytes into a GifDrawable on the
 * network thread. The drawable is handed to the listener on delivery. A decode failure or an
 * out-of-memory error becomes a ParseError for the error listener.
 */
package com.letv.autoapk.gifloader;

import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifRequest extends Request<GifDrawable> {
    /**
     * Shared by all instances, so at most one GIF is decoded at a time across Volley's network
     * threads.
     */
    private static final Object LOCK = new Object();
    private final Response.Listener<GifDrawable> listener;
    private final int maxWidth;
    private final int maxHeight;
    private ImageView.ScaleType scaleType;

    @Override
    protected void deliverResponse(GifDrawable response) {
        deliverGif(response);
    }

    public GifRequest(String url, Response.Listener<GifDrawable> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        // Volley grows the timeout by timeout times 2 on each retry, so the three attempts wait
        // 1000, 3000 and 9000 ms.
        this.setRetryPolicy(new DefaultRetryPolicy(1000, 2, 2.0F));
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    protected Response<GifDrawable> parseNetworkResponse(NetworkResponse response) {
        synchronized(LOCK) {
            Response<GifDrawable> result;
            try {
                result = this.decodeGif(response);
            } catch (OutOfMemoryError e) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, this.getUrl());
                result = Response.error(new ParseError(e));
            }

            return result;
        }
    }

    private Response<GifDrawable> decodeGif(NetworkResponse response) {
        GifDrawable gifDrawable = null;
        byte[] data = response.data;

        try {
            gifDrawable = new GifDrawable(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A success carries cache metadata parsed from the response headers, so Volley's cache may
        // store it.
        return gifDrawable == null?Response.<GifDrawable>error(new ParseError(response)):Response.success(gifDrawable, HttpHeaderParser.parseCacheHeaders(response));
    }

    protected void deliverGif(GifDrawable response) {
        this.listener.onResponse(response);
    }
}
