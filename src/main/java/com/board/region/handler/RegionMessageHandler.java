package com.board.region.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import region.MappingListener;

/**
 * Receives the results of mapping fetches that the region provider posts through the messenger
 * (the result's name under "REQUEST_RESULT") and hands them on to the listener.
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
        if (listener != null) {
            String name = msg.getData().getString("REQUEST_RESULT");
            MappingListener.MappingResult result;
            try {
                result = MappingListener.MappingResult.valueOf(name);
            } catch (Exception e) {
                result = MappingListener.MappingResult.FAILED;
            }
            listener.onResult(result);
        }
    }
}
