/*
 * Starts the network SDKs. For each of six networks, in the fixed order tt, gdt, ks, noah, ssp and
 * smb, it reads the app id from the adx settings held by AdUnionTool. It calls that network's init
 * with the application context only when the id is present.
 */
package com.lannevel.union.sdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.channel.GdtLoader;
import com.lannevel.union.sdk.channel.KsLoader;
import com.lannevel.union.sdk.channel.NoahLoader;
import com.lannevel.union.sdk.channel.SmbLoader;
import com.lannevel.union.sdk.channel.SspLoader;
import com.lannevel.union.sdk.channel.TtLoader;

/**
 * Initialises each network that has an app id in the adx settings.
 */
public class SdkLoader {

    /**
     * AdUnionTool.init must have run first, because both the context and the app ids come from it.
     * With the test settings, tt gets "5001" and gdt gets "1101".
     */
    public static void loadSdk(String cpk) {
        Context context = AdUnionTool.getAdTool().getContext();
        String appId = AdUnionTool.getAdTool().getAppId("tt");
        if (!TextUtils.isEmpty(appId)) {
            TtLoader.init(context, appId);
        }
        appId = AdUnionTool.getAdTool().getAppId("gdt");
        if (!TextUtils.isEmpty(appId)) {
            GdtLoader.init(context, appId);
        }
        appId = AdUnionTool.getAdTool().getAppId("ks");
        if (!TextUtils.isEmpty(appId)) {
            KsLoader.init(context, appId);
        }
        appId = AdUnionTool.getAdTool().getAppId("noah");
        if (!TextUtils.isEmpty(appId)) {
            NoahLoader.init(context, appId);
        }
        appId = AdUnionTool.getAdTool().getAppId("ssp");
        if (!TextUtils.isEmpty(appId)) {
            SspLoader.init(context, appId);
        }
        appId = AdUnionTool.getAdTool().getAppId("smb");
        if (!TextUtils.isEmpty(appId)) {
            SmbLoader.init(context, appId);
        }
    }
}
