package com.lannevel.adx.sdk;

import android.view.View;

/**
 * Stand-in for the adx SDK's draw-video ad: returns the fields it was built with, keeps its
 * listener, reports its view and size on render() (a failure when it has no view), and records
 * startVideo and destroy.
 */
public class LiquidDrawVideoAd {
    public View view;
    public String title;
    public String id;
    public double duration;
    public float width;
    public float height;
    public boolean videoStarted;
    public boolean destroyed;
    public InteractionListener interactionListener;

    public View getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
        if (interactionListener == null) {
            return;
        }
        if (view == null) {
            interactionListener.onRenderFail(null, "adx ad has no view", 101);
        } else {
            interactionListener.onRenderSuccess(view, width, height);
        }
    }

    public void startVideo() {
        videoStarted = true;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
