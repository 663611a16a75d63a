/*
 * Application subclass that starts the DBFlow database layer and Google Mobile Ads once per
 * process, keeps a static reference to itself, and holds shared static values such as server base
 * addresses, room ids and a single Gson instance.
 */
package com.mirilio.workend.config;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;

public class MyApplication extends Application {

    public static final int TYPEID = 5;
    public static int roomId = 19;
    public static int roomTypeId = 0;
    public static String URL = "http://app-server.example/api/";
    public static String URLNOAPI = "http://app-server.example/";
    public static String servicePhone = "";
    public static Gson gson = new Gson();
    private static MyApplication myApplication;
    private String fireBaseToken;

    public static MyApplication getInstance() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment runs in onCreate.
        myApplication = this;
        FlowManager.init(this);//配置数据库
        MobileAds.initialize(this); //初始化广告
    }
}
