package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ks ad network SDK's draw-video ad: it returns the view it was built with,
 * records the context it was asked for, and keeps the listener it is given.
 */
public class KsDrawAd {
    public View drawView;
    public Context lastContext;
    public AdInteractionListener interactionListener;

    public View getDrawView(Context context) {
        this.lastContext = context;
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayError();

        void onVideoPlayResume();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayEnd();
    }
}
