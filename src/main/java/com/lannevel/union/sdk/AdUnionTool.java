package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The SDK's start: the app calls init once with its context and the ad server's settings.
 */
public class AdUnionTool {
    /**
     * Eager singleton shared by every caller, so the context saved by init is global to the
     * process.
     */
    private static final AdUnionTool adTool = new AdUnionTool();
    private Context context;

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    // 初始化：保存 application context，注册 activity 生命周期回调，初始化 adx
    public void init(Context context, String adxSettings) {
        // Keeps the application context rather than the one passed in, so no activity is held
        // here. The cast below assumes that context is an Application.
        this.context = context.getApplicationContext();
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        AdTool.getAdTool().init(this.context, adxSettings);
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return context;
    }

    // 各渠道 app id，来自 adx 配置
    public String getAppId(String sdk) {
        return AdTool.getAdTool().getAdxManager().getAppId(sdk);
    }
}
