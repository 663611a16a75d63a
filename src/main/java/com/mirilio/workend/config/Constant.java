/*
 * Gathers app-wide constants in one place: keys and values for cached settings and user details,
 * integer codes for schedule types and for payment state and type, and distinct request codes that
 * let results coming back from camera, gallery, crop, audio, video and save-and-continue screens
 * be told apart.
 */
package com.mirilio.workend.config;

public class Constant {

    /**
     * bugly 异常上传SDK appId
     */
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    public static final String CACHE_VALUE_SIMPLE = "JT";
    //英语
    public static final String CACHE_VALUE_ENGLISH = "YW";
    public static final String APP_CACHE = "app_cache";
    public static final String CACHE_PHONE = "phone";
    //邮箱
    public static final String CACHE_EMAIL = "email";
    //头像
    public static final String CACHE_AVATAR = "avatar";
    //token
    public static final String CACHE_TOKEN = "token";

    //设置
    public static final String CACHE_LANGUAGE = "language";
    public static final String CACHE_NO_FIRST_LAUNCH = "no_first_launch";

    //排班类型
    public static final int WORK = 1;
    /**
     * Schedule type codes are 1 for work, 2 for holiday and 3 for overtime.
     */
    public static final int HOLIDAY = 2;
    public static final int WORK_OVERTIME = 3;

    //支付状态
    public static final int PAY_STATE_FAIL = 0;
    /**
     * Payment state codes: 1 marks success and 0 marks failure.
     */
    public static final int PAY_STATE_SUCCESS = 1;
    //    支付类型
    public static final int PAY_TYPE_SLEF = 2;
    public static final int PAY_TYPE_TICKET = 2;
    public static final int PAY_TYPE_MONEY = 1;

    //头像拍照code
    public static final int CODE_CAMERA_REQUEST = 1111;
    //头像图库code
    public static final int CODE_GALLERY_REQUEST = 2222;
    //头像裁剪code
    public static final int CODE_CROP_REQUEST = 5555;
    //音频code
    public static final int CODE_AUDIO_REQUEST = 4444;
    //视频
    public static final int CODE_VIDEO_REQUEST = 3333;
    //保存继续
    public static final int SAVE_BACK = 6666;
}
