package com.alnotra.ymjj.model;

/**
 * The server's answer to whether ads are shown.
 */
public class ShowAdModal {

    public boolean isShow() {
        return show;
    }

    private boolean show;
}
