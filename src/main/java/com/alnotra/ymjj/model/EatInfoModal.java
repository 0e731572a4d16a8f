/*
 * Plain data holder for one eat item, with no logic beyond accessors. Its fields fall into shared
 * ones (id, fcid, title, flag, picurl, posttime, nick, showtimes, detailimg, storenum) and four
 * parallel groups, baby, gravida, puerpera and lactation, each made of an int stage plus a title
 * and a desc string. Int fields read 0 and string fields null until set, so a stage of 0 cannot be
 * told apart from one never assigned.
 */
package com.alnotra.ymjj.model;

public class EatInfoModal {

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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * posttime is stored as an int, so no value past Integer.MAX_VALUE can be held here.
     */
    public int getPosttime() {
        return posttime;
    }

    public void setPosttime(int posttime) {
        this.posttime = posttime;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getBabystage() {
        return babystage;
    }

    public void setBabystage(int babystage) {
        this.babystage = babystage;
    }

    public String getBabytitle() {
        return babytitle;
    }

    public void setBabytitle(String babytitle) {
        this.babytitle = babytitle;
    }

    public String getBabydesc() {
        return babydesc;
    }

    public void setBabydesc(String babydesc) {
        this.babydesc = babydesc;
    }

    public int getGravidastage() {
        return gravidastage;
    }

    public void setGravidastage(int gravidastage) {
        this.gravidastage = gravidastage;
    }

    public String getGravidatitle() {
        return gravidatitle;
    }

    public void setGravidatitle(String gravidatitle) {
        this.gravidatitle = gravidatitle;
    }

    public String getGravidadesc() {
        return gravidadesc;
    }

    public void setGravidadesc(String gravidadesc) {
        this.gravidadesc = gravidadesc;
    }

    public int getPuerperastage() {
        return puerperastage;
    }

    public void setPuerperastage(int puerperastage) {
        this.puerperastage = puerperastage;
    }

    public String getPuerperatitle() {
        return puerperatitle;
    }

    public void setPuerperatitle(String puerperatitle) {
        this.puerperatitle = puerperatitle;
    }

    public String getPuerperadesc() {
        return puerperadesc;
    }

    public void setPuerperadesc(String puerperadesc) {
        this.puerperadesc = puerperadesc;
    }

    public int getLactationstage() {
        return lactationstage;
    }

    public void setLactationstage(int lactationstage) {
        this.lactationstage = lactationstage;
    }

    public String getLactationtitle() {
        return lactationtitle;
    }

    public void setLactationtitle(String lactationtitle) {
        this.lactationtitle = lactationtitle;
    }

    public String getLactationdesc() {
        return lactationdesc;
    }

    public void setLactationdesc(String lactationdesc) {
        this.lactationdesc = lactationdesc;
    }

    public int getFcid() {
        return fcid;
    }

    public void setFcid(int fcid) {
        this.fcid = fcid;
    }

    public int getShowtimes() {
        return showtimes;
    }

    public void setShowtimes(int showtimes) {
        this.showtimes = showtimes;
    }

    public String getDetailimg() {
        return detailimg;
    }

    public void setDetailimg(String detailimg) {
        this.detailimg = detailimg;
    }

    public int getStorenum() {
        return storenum;
    }

    public void setStorenum(int storenum) {
        this.storenum = storenum;
    }

    /**
     * The field block starts below the accessors; fcid is kept apart from id, and both are plain
     * ints that read 0 when never set.
     */
    private int fcid;

    private int id;

    private String title;

    private String flag;

    private String picurl;

    private int posttime;

    private String nick;

    /**
     * The baby, gravida, puerpera and lactation groups each repeat the same three fields, so a new
     * group needs three fields plus six matching accessors to stay consistent.
     */
    private int babystage;

    private String babytitle;

    private String babydesc;

    private int gravidastage;

    private String gravidatitle;

    private String gravidadesc;

    private int puerperastage;

    private String puerperatitle;

    private String puerperadesc;

    private int lactationstage;

    private String lactationtitle;

    private String lactationdesc;

    /**
     * showtimes and storenum are plain ints with no bounds check, and their setters accept any
     * value, including negatives.
     */
    private int showtimes;

    private String detailimg;

    private int storenum;
}
