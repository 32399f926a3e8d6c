/*
 * Every method only logs its request, and the callback is read only for its adSdk field. The
 * listener, loader and callback are never called, so no load result or failure reaches the caller.
 */
package com.lannevel.union.sdk.channel;

import android.content.Context;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.callback.FullScreenCallback;
import com.lannevel.union.sdk.loader.AdLoader;

/**
 * Stand-in for the gdt ad network's loading: each call writes one log line (see ChannelLog) with
 * the request it got, and loads nothing.
 */
public final class GdtLoader {
    public static void init(Context context, String appId) {
        ChannelLog.init("gdt", context, appId);
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String sourceCode, long timeout, boolean isFirst) {
        ChannelLog.request("gdt", "splash", slot, sourceCode, ChannelLog.splash(timeout, isFirst));
    }

    public static void loadInteraction(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String sourceCode, boolean isFirst) {
        ChannelLog.request("gdt", "interaction", slot, sourceCode, " first=" + isFirst);
    }

    public static void loadFullScreen(UnionAdSlot slot, FullScreenCallback callback) {
        ChannelLog.request("gdt", "fullscreen", slot, callback.adSdk, "");
    }

    public static void loadDrawVideo(UnionAdSlot slot) {
        ChannelLog.request("gdt", "draw", slot, null, ChannelLog.draw(slot));
    }
}
