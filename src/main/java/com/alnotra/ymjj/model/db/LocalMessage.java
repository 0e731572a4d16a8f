/*
 * Stores a message string and an int mtime as a LitePal DataSupport record, so instances persist
 * through the inherited save and query methods.
 */
package com.alnotra.ymjj.model.db;

import org.litepal.crud.DataSupport;

public class LocalMessage extends DataSupport {

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    private String message;

    private int mtime;
}
