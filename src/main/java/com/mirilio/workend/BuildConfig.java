package com.mirilio.workend;

public final class BuildConfig {
   public static final String APPLICATION_ID = "com.mirilio.workend";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final int VERSION_CODE = 100001;
   public static final String VERSION_NAME = "1.0.01";
}
