package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the tt ad network SDK's native ad: it returns the fields it was built with and
 * keeps the views and listeners it is given, so a caller can play the network's part.
 */
public class TTNativeAd {
    public String title;
    public String description;
    public String buttonText;
    public int interactionType;
    public TTImage icon;
    public Bitmap adLogo;
    public boolean destroyed;
    public ViewGroup container;
    public List<View> clickViews;
    public List<View> creativeViews;
    public AdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public TTImage getIcon() {
        return icon;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    /**
     * Only stores its arguments; the SDK also attaches click and show handling to these views.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        this.container = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        this.interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
