/*
 * Holds one income or expense entry as public fields, with accessors for some of them. The sign of
 * an entry is kept in state rather than in money, and its date is kept both as text and as
 * separate year, month and day numbers.
 */
package com.mirilio.workend.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One income (state greater than 0) or expense record, stored through UerPay_Table.
 */
public class UerPay extends BaseModel {
    public long id;
    public String username;
    public String pay;
    /**
     * Unpadded year-month-day text, such as 2026-3-5, which is the form the by-date lookups match.
     */
    public String date;
    /**
     * A value greater than 0 marks income; the expense sums also take the rows with 0.
     */
    public int state;
    public String desc;
    public String week;
    public int year;
    public int month;
    public int day;
    public String time;
    public String type;
    /**
     * Kept without a sign: an expense typed as -70 is stored here as 70.
     */
    public double money;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
