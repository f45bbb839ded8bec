package com.letv.autoapk.gifloader;

import android.widget.ImageView;

import com.b.a.ac;
import com.b.a.f;
import com.b.a.m;
import com.b.a.o;
import com.b.a.p;
import com.b.a.r;
import com.b.a.u_2;
import com.b.a.v;
import com.b.a.w;
import com.b.a.a.i;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Decodes a response body into a GifDrawable at LOW priority.
 */
public class GifRequest extends p {
    /**
     * Static, so at most one GifRequest decodes at a time, whichever instance it belongs to.
     */
    private static final Object LOCK = new Object();
    private final w<GifDrawable> listener;
    private final int maxWidth;
    private final int maxHeight;
    private ImageView.ScaleType scaleType;

    @Override
    protected void b(Object response) {
        deliverGif((GifDrawable) response);
    }

    public GifRequest(String url, w<GifDrawable> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, v errorListener) {
        super(0, url, errorListener);
        this.a(new f(1000, 2, 2.0F));
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
    }

    @Override
    public r r() {
        return r.LOW;
    }

    @Override
    protected u_2<GifDrawable> a(m response) {
        synchronized(LOCK) {
            u_2<GifDrawable> result;
            try {
                result = this.decodeGif(response);
            } catch (OutOfMemoryError e) {
                ac.c("Caught OOM for %d byte image, url=%s", response.b.length, this.c());
                result = u_2.a(new o(e));
            }

            return result;
        }
    }

    private u_2<GifDrawable> decodeGif(m response) {
        GifDrawable gifDrawable = null;
        byte[] data = response.b;

        try {
            gifDrawable = new GifDrawable(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException leaves gifDrawable null, and the result is then an error built from the
        // response.
        return gifDrawable == null?u_2.a(new o(response)):u_2.a(gifDrawable, i.a(response));
    }

    /**
     * Hands the decoded drawable to the success listener given at construction.
     */
    protected void deliverGif(GifDrawable response) {
        this.listener.a(response);
    }
}
