package com.lannevel.adx.sdk;

import android.content.Context;

/**
 * Stand-in for the adx SDK's entry point: keeps the application context and a manager built from
 * the ad server's settings JSON that the app hands in.
 */
public class AdTool {
    private static final AdTool adTool = new AdTool();
    private Context context;
    private AdxManager adxManager;

    public static AdTool getAdTool() {
        return adTool;
    }

    // 初始化：保存 context，解析广告配置
    public void init(Context context, String settingsJson) {
        this.context = context.getApplicationContext();
        this.adxManager = new AdxManager(settingsJson);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
