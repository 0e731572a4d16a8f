/*
 * LitePal DataSupport record for one local user, with a nickname string and int fields userid,
 * stage, periodlength, birthtime and lastperiodtime. LitePal maps these private fields to table
 * columns, so renaming or retyping one changes the stored schema.
 */
package com.alnotra.ymjj.model.db;

import org.litepal.crud.DataSupport;

public class LocalUser extends DataSupport {

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getLastperiodtime() {
        return lastperiodtime;
    }

    public void setLastperiodtime(int lastperiodtime) {
        this.lastperiodtime = lastperiodtime;
    }

    public int getBirthtime() {
        return birthtime;
    }

    public void setBirthtime(int birthtime) {
        this.birthtime = birthtime;
    }

    public int getPeriodlength() {
        return periodlength;
    }

    public void setPeriodlength(int periodlength) {
        this.periodlength = periodlength;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * userid is an ordinary column distinct from the row id LitePal manages itself, and nothing
     * here keeps it unique.
     */
    private int userid;

    private int  periodlength;

    private int birthtime;

    private int lastperiodtime;

    private int stage;

    private String nickname;
}
