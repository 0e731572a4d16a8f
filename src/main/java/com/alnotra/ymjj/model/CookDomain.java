/*
 * Wraps a list of CookBaseModal entries in one data field, which stays null until setData is
 * called.
 */
package com.alnotra.ymjj.model;

import java.util.List;

public class CookDomain {
    private List<CookBaseModal> data;

    public List<CookBaseModal> getData() {
        return data;
    }

    public void setData(List<CookBaseModal> data) {
        this.data = data;
    }
}
