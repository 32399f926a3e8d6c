/*
 * Gives the app one draw-video ad API whichever network served the ad. The app sets the three
 * listeners, calls render, and reads the ad's details, validity and cache age; release stops
 * further callbacks.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A draw-video ad from any network, as the app sees it.
 */
public interface UnionDrawVideoAd {
    View getDrawView();

    void render();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    AdInfo getAdInfo();

    int getProType();

    String getWfSort();

    String getCpm();

    String getSource();

    String source();

    String getTitle();

    String getId();

    /**
     * In the tests this turns false once the time since load reaches AdInfo.timeoutMillis: with
     * 1000 ms it is valid at 999 and not at 1000. A timeout of 0 never expires.
     */
    boolean isValid();

    /**
     * Seconds since load, as text; for example "90" after 90500 ms.
     */
    String getCacheTime();

    double getVideoDuration();

    void setVideoListener(VideoListener listener);

    void resume();

    void destroy();

    void release();

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);
    }

    // 标题区点击（下载类广告先弹确认框）
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }
}
