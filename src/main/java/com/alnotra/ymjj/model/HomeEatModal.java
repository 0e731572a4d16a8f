/*
 * Holds the summary form of an item as plain mutable fields with accessors and no logic. It
 * carries the same four stage ints as EatInfoModal but only one description string, gravidadesc,
 * and none of the per-stage titles or the fcid, flag, posttime and detailimg fields. Ints read 0
 * and strings null until set.
 */
package com.alnotra.ymjj.model;

public class HomeEatModal {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getBabystage() {
        return babystage;
    }

    public void setBabystage(int babystage) {
        this.babystage = babystage;
    }

    public int getGravidastage() {
        return gravidastage;
    }

    public void setGravidastage(int gravidastage) {
        this.gravidastage = gravidastage;
    }

    public int getPuerperastage() {
        return puerperastage;
    }

    public void setPuerperastage(int puerperastage) {
        this.puerperastage = puerperastage;
    }

    public int getLactationstage() {
        return lactationstage;
    }

    public void setLactationstage(int lactationstage) {
        this.lactationstage = lactationstage;
    }

    public String getGravidadesc() {
        return gravidadesc;
    }

    public void setGravidadesc(String gravidadesc) {
        this.gravidadesc = gravidadesc;
    }

    public int getShowtimes() {
        return showtimes;
    }

    public void setShowtimes(int showtimes) {
        this.showtimes = showtimes;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getStorenum() {
        return storenum;
    }

    public void setStorenum(int storenum) {
        this.storenum = storenum;
    }

    /**
     * Field names and types match EatInfoModal where the two overlap, so renaming one here without
     * the other breaks that correspondence.
     */
    private int id;
    private String title;
    private String picurl;
    private int babystage;
    private int gravidastage;
    private int puerperastage;
    private int lactationstage;
    /**
     * gravidadesc is the only stage description kept here; the other stage text exists only in
     * EatInfoModal.
     */
    private String gravidadesc;
    private int showtimes;
    private String nick;
    private int storenum;
}
