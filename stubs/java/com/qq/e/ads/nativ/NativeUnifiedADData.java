/*
 * The bind and listener setters only store their arguments, and no listener is ever called, unlike
 * the GDT SDK, which reports exposure, clicks and video events through them. resume only counts
 * and destroy only sets a flag.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

/**
 * Stand-in for the gdt ad network SDK's native ad: it returns the fields it was built with and
 * keeps the views, options and listeners it is given, so a caller can play the network's part.
 */
public class NativeUnifiedADData {
    public String title;
    public String iconUrl;
    public boolean appAd;
    public int adPatternType;
    public int appStatus;
    public int progress;
    public AppMiitInfo appMiitInfo;
    public int resumeCount;
    public boolean destroyed;
    public ViewGroup container;
    public List<View> clickViews;
    public List<View> customClickViews;
    public ViewGroup mediaView;
    public VideoOption videoOption;
    public NativeADMediaListener mediaListener;
    public NativeADEventListener eventListener;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews) {
        this.container = container;
        this.clickViews = clickViews;
        this.customClickViews = customClickViews;
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaView = mediaView;
        this.videoOption = option;
        this.mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void resume() {
        resumeCount++;
    }

    public void destroy() {
        destroyed = true;
    }

    // 应用信息
    public static class AppMiitInfo {
        private final String appName;

        public AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }
}
