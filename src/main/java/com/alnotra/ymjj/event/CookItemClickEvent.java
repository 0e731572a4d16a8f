package com.alnotra.ymjj.event;

/**
 * Carries the clicked item's position in its list and the type of the list it came from, so each
 * subscriber can keep only its own list's clicks.
 */
public class CookItemClickEvent {

    private int id;
    private String type;

    public CookItemClickEvent(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
