/*
 * Event object holding one integer id, fixed at construction, with no setter.
 */
package com.alnotra.ymjj.event;

public class EatItemClickEvent {

    private int id;

    public EatItemClickEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
