package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the tt ad network SDK's express ad: it keeps the listeners it is given, and
 * render() reports the view and size it was built with, or a failure when it has no view.
 */
public class TTNativeExpressAd {
    public View expressAdView;
    public float width;
    public float height;
    public int interactionType;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public ExpressAdInteractionListener interactionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    /**
     * render() here draws nothing: it only calls back with the stored view and size, or with code
     * 101 when no view is set, while the real SDK renders the ad itself before calling back.
     */
    public void render() {
        if (interactionListener == null) {
            return;
        }
        if (expressAdView == null) {
            interactionListener.onRenderFail(null, "express ad has no view", 101);
        } else {
            interactionListener.onRenderSuccess(expressAdView, width, height);
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
