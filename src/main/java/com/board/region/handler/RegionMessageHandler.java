package com.board.region.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import region.MappingListener;
import region.MappingListener.MappingResult;

/**
 * Receives the mapping fetch results the region provider posts to the Messenger built on this
 * handler, and hands each on to the listener on the main thread. A message carries the result's
 * name under "REQUEST_RESULT", the same key as the fetch call's own result.
 */
public class RegionMessageHandler extends Handler {

    private MappingListener listener;

    public RegionMessageHandler() {
        super(Looper.getMainLooper());
    }

    public boolean isListening() {
        return listener != null;
    }

    public void setListener(MappingListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener == null) {
            return;
        }
        MappingResult result;
        try {
            result = MappingResult.valueOf(msg.getData().getString("REQUEST_RESULT"));
        } catch (RuntimeException e) {
            // A missing or unknown name counts as a failure, as in SystemRegionManager.
            result = MappingResult.FAILED;
        }
        listener.onResult(result);
    }
}
