package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the tt ad network SDK's feed ad: a native ad with a video view, a cover and a
 * duration in seconds; it keeps the video listener it is given.
 */
public class TTFeedAd extends TTNativeAd {
    public View adView;
    public TTImage videoCoverImage;
    public double videoDuration;
    public VideoAdListener videoAdListener;

    public View getAdView() {
        return adView;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
