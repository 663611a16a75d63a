/*
 * Holds two constant base-address prefixes for remote APIs, one for the www gateway interface and
 * one for the dms service.
 */
package com.mirilio.workend.config;

public class AppConfig {
    /**
     * www接口地址-前缀
     */
    public static final String SERVER_WWW = "http://www.api-host.example/gateway/inter/";

    /**
     * 包含dms服务的接口前缀
     */
    public static final String SERVER_DMS="http://dms.api-host.example:9013/dmsapi/";

}
