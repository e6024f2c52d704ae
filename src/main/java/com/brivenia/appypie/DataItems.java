/*
 * Plain holder for one alarm row as read from the table in DataBaseTest, with a getter and setter
 * per column, every value kept as a string.
 */
package com.brivenia.appypie;

public class DataItems {
    /**
     * Holds the _id column as text; it is passed back as the where argument for updates and
     * deletes.
     */
    private  String id;
    private String settime;
    private String days;
    private String lable;
    private String pageindex;
    /**
     * "ON" or "OFF" as written by AlarmAdapter, compared case-insensitively when the switch is
     * bound.
     */
    private String buttonstatus;



    public DataItems() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSettime() {
        return settime;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getButtonstatus() {
        return buttonstatus;
    }

    public void setButtonstatus(String buttonstatus) {
        this.buttonstatus = buttonstatus;
    }
}
