/*
 * Holds one alarm row as strings: its database id, time, days, label, page index and on/off
 * status, with a getter and setter for each. DataBaseTest fills every field except the page index
 * when reading rows, and AlarmAdapter reads the fields to draw rows and writes the status when a
 * switch is tapped.
 */
package com.brivenia.appypie.alarm;

public class DataItems {
    private String id;
    private String settime;
    private String lable;
    private String days;
    private String pageindex;
    private String buttonstatus;

    public String getId() {
        return id;
    }

    public void setId(String aId) {
        id = aId;
    }

    public String getSettime() {
        return settime;
    }

    public void setSettime(String aSettime) {
        settime = aSettime;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String aLable) {
        lable = aLable;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String aDays) {
        days = aDays;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String aPageindex) {
        pageindex = aPageindex;
    }
    public String getButtonstatus() {
        return buttonstatus;
    }

    public void setButtonstatus(String aButtonstatus) {
        buttonstatus = aButtonstatus;
    }
}
