/*
 * Lets a thread block on a Volley request by acting as both its success and error listener and
 * waking waiters with notifyAll. The listener methods record the result or error under the
 * object's lock. cancel cancels the request given to setRequest. awaitResponse turns whichever
 * outcome arrived into an ApiResponse, and the same ApiResponse instance is filled and returned on
 * every call.
 */
package com.letv.autoapk.gifloader;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Waiting for the response blocks the calling thread.
 */
public class ResponseFuture<T> implements Response.ErrorListener, Response.Listener<T>, Future   {
    private boolean done;
    private T result;
    private VolleyError error;
    private Request<?> request;
    private ApiResponse<T> response;


    @Override
    public Object get() throws InterruptedException {
        return awaitResponse();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return awaitResponse(timeout, unit);
    }

    private ResponseFuture() {
        done = false;
        response = new ApiResponse<T>();
    }

    public static <E> ResponseFuture<E> create() {
        return new ResponseFuture<E>();
    }

    /**
     * The request this future waits for, which cancel cancels.
     */
    public void setRequest(Request<?> request) {
        this.request = request;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = false;

        // Without setRequest there is nothing to cancel, so false comes back and waiters keep
        // waiting.
        if (request == null) {
            return false;
        }

        if (!isDone()) {
            request.cancel();
            cancelled = true;
            // A cancelled request calls neither listener, so the waiters are woken here.
            notifyAll();
        }
        return cancelled;
    }

    public ApiResponse<T> awaitResponse() throws InterruptedException {
        try {
            return waitForResponse(null);
        } catch (TimeoutException e) {
            // this should never happen
            throw new AssertionError(e);
        }
    }

    public ApiResponse<T> awaitResponse(long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        // The timeout is converted to milliseconds; for example, 2 seconds becomes 2000 ms for
        // wait.
        return waitForResponse(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    /**
     * Returns at once if an outcome already exists, and an error wins over success. A null timeout
     * waits with no limit, because wait(0) never times out, until an outcome or a cancel. A timeout
     * of 0 or less does not wait. A cancelled wait throws CancellationException.
     */
    private synchronized ApiResponse<T> waitForResponse(Long timeoutMs)
            throws InterruptedException, TimeoutException {
        if (error != null) {
            response.error = error;
            if (error.networkResponse != null) {
                response.statusCode = error.networkResponse.statusCode;
            } else {
                // -1 marks an error that came with no HTTP response, such as a timeout or no
                // connection.
                response.statusCode = -1;
            }
            return response;
        } else if (done) {
            // A success is always reported as 200, since the listener receives no real status
            // code.
            response.statusCode = 200;
            response.data = result;
            return response;
        }

        if (timeoutMs == null) {
            while (!isDone()) {
                // The loop waits again after spurious wakeups, and it also ends on cancel because
                // isDone counts a cancelled request.
                wait(0);
            }
        } else if (timeoutMs > 0) {
            // A positive timeout waits once; whatever state holds afterwards decides the result
            // below.
            wait(timeoutMs);
        }

        if (error != null) {
            response.error = error;
            if (error.networkResponse != null) {
                response.statusCode = error.networkResponse.statusCode;
            } else{
                response.statusCode = -1;
            }
            return response;
        }

        // A cancelled request with no outcome is reported as cancellation; otherwise the wait ran
        // out.
        if (!done && isCancelled()) {
            throw new CancellationException();
        }
        if (!done) {
            throw new TimeoutException();
        }
        response.statusCode = 200;
        response.data = result;
        return response;
    }

    @Override
    public boolean isCancelled() {
        if (request == null) {
            return false;
        }
        return request.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        return done || error != null || isCancelled();
    }

    @Override
    public synchronized void onResponse(T instance) {
        done = true;
        this.result = instance;
        // Wakes every thread blocked in waitForResponse; an error recorded later would still take
        // precedence when read.
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError e) {
        error = e;
        notifyAll();
    }

}
