package com.lannevel.union.sdk.channel;

import android.content.Context;
import android.util.Log;

import com.lannevel.union.sdk.UnionAdSlot;

/**
 * Stand-in helper shared by the channel loaders below: each ad network's loading is replaced by
 * one log line, under the tag "UnionChannel", naming the network, the ad kind and the request.
 */
final class ChannelLog {
    static final String TAG = "UnionChannel";

    static void init(String sdk, Context context, String appId) {
        Log.i(TAG, sdk + " init app=" + appId + " context=" + (context != null));
    }

    static void request(String sdk, String kind, UnionAdSlot slot, String sourceCode, String extra) {
        Log.i(TAG, sdk + " " + kind + " slot=" + slot.getSlotId() + " unit=" + slot.getUnitId()
                + " app=" + slot.getAppId() + " source=" + sourceCode + extra);
    }

    static String splash(long timeout, boolean isFirst) {
        return " timeout=" + timeout + " first=" + isFirst;
    }

    static String draw(UnionAdSlot slot) {
        return " sort=" + slot.getWf_sort() + " cpm=" + slot.getCpm() + " valid=" + slot.getValid_time();
    }
}
