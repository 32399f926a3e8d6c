package com.lannevel.union.sdk.channel;

import android.content.Context;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * Stand-in for the noah ad network's loading: each call writes one log line (see ChannelLog) with
 * the request it got, and loads nothing.
 */
public final class NoahLoader {
    public static void init(Context context, String appId) {
        ChannelLog.init("noah", context, appId);
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String sourceCode, long timeout, boolean isFirst) {
        ChannelLog.request("noah", "splash", slot, sourceCode, ChannelLog.splash(timeout, isFirst));
    }
}
