/*
 * Each method only logs its request, and the callback is read only for adSdk. The listeners and
 * loaders passed in are never called back.
 */
package com.lannevel.union.sdk.channel;

import android.content.Context;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.callback.FullScreenCallback;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * Stand-in for the ssp ad network's loading: each call writes one log line (see ChannelLog) with
 * the request it got, and loads nothing.
 */
public final class SspLoader {
    public static void init(Context context, String appId) {
        ChannelLog.init("ssp", context, appId);
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String sourceCode, long timeout, boolean isFirst) {
        ChannelLog.request("ssp", "splash", slot, sourceCode, ChannelLog.splash(timeout, isFirst));
    }

    public static void loadInteraction(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String sourceCode, boolean isFirst) {
        ChannelLog.request("ssp", "interaction", slot, sourceCode, " first=" + isFirst);
    }

    public static void loadFullScreen(UnionAdSlot slot, FullScreenCallback callback) {
        ChannelLog.request("ssp", "fullscreen", slot, callback.adSdk, "");
    }
}
