package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.channel.GdtLoader;
import com.lannevel.union.sdk.channel.KsLoader;
import com.lannevel.union.sdk.channel.NoahLoader;
import com.lannevel.union.sdk.channel.SmbLoader;
import com.lannevel.union.sdk.channel.SspLoader;
import com.lannevel.union.sdk.channel.TtLoader;

/**
 * Runs on the main thread and reads the loader's fields at run time, not at post time.
 */
final class SplashAdLoader$1 implements Runnable {
    final SplashAdLoader splashLoader;
    final String unitId;
    final String sdkName; // sdk 标识
    final String adCode;

    SplashAdLoader$1(SplashAdLoader loader, String unitId, String sdkName, String adCode) {
        this.splashLoader = loader;
        this.unitId = unitId;
        this.sdkName = sdkName;
        this.adCode = adCode;
    }

    @Override
    public final void run() {
        // The unit id is set even when the sdk name matches no branch, in which case nothing
        // loads.
        this.splashLoader.slot.setUnitId(this.unitId);
        // Names are compared exactly and are case sensitive, without the "__sdk__" prefix that
        // loadSdkAd uses.
        if ("gdt".equals(this.sdkName)) {
            this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            // 加载 inner ad
            GdtLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
        } else if ("tt".equals(this.sdkName)) {
            this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            // 加载 inner ad
            TtLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
        } else if ("ks".equals(this.sdkName)) {
            this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            // 加载 inner ad
            KsLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.isFirst);
        } else if ("noah".equals(this.sdkName)) {
            this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
            // 加载 inner ad
            NoahLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
        } else if ("ssp".equals(this.sdkName)) {
            this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            // 加载 inner ad
            SspLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
        } else if ("smb".equals(this.sdkName)) {
            this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
            // 加载 inner ad
            SmbLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
        }

    }
}
