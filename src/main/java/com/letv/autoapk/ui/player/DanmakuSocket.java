/*
 * Extends the Java-WebSocket client so that frames and closes reach the UI. Messages go through
 * the handler, so they are processed on the handler's thread. closedHere separates a close
 * requested locally from one that came from elsewhere.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The live danmaku socket: each text frame goes to the handler as message 27; a close that this
 * side did not ask for goes to the listener.
 */
class DanmakuSocket extends WebSocketClient {
    private final Handler handler;
    private AutoHideCallback listener;
    private boolean closedHere;

    DanmakuSocket(URI uri, Handler handler) {
        super(uri);
        this.handler = handler;
    }

    void setListener(AutoHideCallback listener) {
        this.listener = listener;
    }

    @Override
    public void close() {
        // Set before super.close(), so an onClose caused by this call already sees it and skips
        // the listener. The flag is never cleared afterwards.
        closedHere = true;
        super.close();
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        handler.obtainMessage(27, message).sendToTarget();
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (!closedHere && listener != null) {
            listener.scheduleHideControls();
        }
    }

    @Override
    public void onError(Exception ex) {
    }
}
