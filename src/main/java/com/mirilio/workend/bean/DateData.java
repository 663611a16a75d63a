package com.mirilio.workend.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A marked calendar day: the colour and scheme text that the calendar screen draws on it.
 */
public class DateData extends BaseModel {
    public int id;
    public int year;
    public int month;
    public int day;
    public int type;
    public int color;
    public String scheme;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getColor() {
        return color;
    }

    public String getScheme() {
        return scheme;
    }
}
