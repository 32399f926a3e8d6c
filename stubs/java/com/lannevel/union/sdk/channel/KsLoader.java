package com.lannevel.union.sdk.channel;

import android.content.Context;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.callback.FullScreenCallback;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * Stand-in for the ks ad network's loading: each call writes one log line (see ChannelLog) with
 * the request it got, and loads nothing.
 */
public final class KsLoader {
    public static void init(Context context, String appId) {
        ChannelLog.init("ks", context, appId);
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String sourceCode, boolean isFirst) {
        ChannelLog.request("ks", "splash", slot, sourceCode, " first=" + isFirst);
    }

    public static void loadFullScreen(UnionAdSlot slot, FullScreenCallback callback) {
        ChannelLog.request("ks", "fullscreen", slot, callback.adSdk, "");
    }

    public static void loadDrawVideo(UnionAdSlot slot) {
        ChannelLog.request("ks", "draw", slot, null, ChannelLog.draw(slot));
    }
}
