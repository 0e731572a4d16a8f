package com.alnotra.ymjj.ui.widget.autoplay;

import android.os.Handler;
import android.os.Looper;

/**
 * Turns the pages of an ImageIndicatorView every few seconds on the main thread, going from the
 * last page back to the first. With no pages it keeps waiting, so it can be started before the
 * carousel is filled.
 */
public class AutoPlayManager {

    private static final long INTERVAL = 3000;

    private final ImageIndicatorView indicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean broadcastEnable = false;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = indicatorView.getTotalCount();
            if (count > 0) {
                indicatorView.setCurrentItem((indicatorView.getCurrentIndex() + 1) % count);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoPlayManager(ImageIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    /**
     * Switches auto-play on or off; loop and goLoop only start it when it is on.
     */
    public void setBroadcastEnable(boolean broadcastEnable) {
        this.broadcastEnable = broadcastEnable;
    }

    /**
     * Starts turning the pages. A play already scheduled is replaced, not doubled.
     */
    public void loop() {
        handler.removeCallbacks(playTask);
        if (broadcastEnable) {
            handler.postDelayed(playTask, INTERVAL);
        }
    }

    /**
     * Stops turning the pages.
     */
    public void goPause() {
        handler.removeCallbacks(playTask);
    }

    /**
     * Goes on turning the pages after goPause.
     */
    public void goLoop() {
        loop();
    }
}
