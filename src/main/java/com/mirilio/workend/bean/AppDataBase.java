package com.mirilio.workend.bean;

/**
 * The app's database; AppDataBase_Database defines its tables.
 */
public class AppDataBase {
    public static final String NAME = "AppDataBase";
}
