/*
 * Wraps a list of HomeEatModal entries in one data field, so list items share the home item shape;
 * the list stays null until setData is called.
 */
package com.alnotra.ymjj.model;

import java.util.List;

public class EatListModal {
    private List<HomeEatModal> data;

    public List<HomeEatModal> getData() {
        return data;
    }

    public void setData(List<HomeEatModal> data) {
        this.data = data;
    }
}
