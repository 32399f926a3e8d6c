/*
 * Turns each ad event into a JSON object holding the ad's identifying fields and an optional
 * value, then uploads it under the event name through the adx manager. AdReporter reuses fields to
 * build its own upload.
 */
package com.lannevel.union.sdk.event;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.banner.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one event per call, with the ad's fields, and hands it to the adx event upload.
 */
public class AdEventReporter {

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo, null);
    }

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo, null);
    }

    public static void reportExposure(AdInfo adInfo) {
        report("exposure", adInfo, null);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, null);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, null);
    }

    // 播放时长，单位 ms
    public static void reportVideoPause(AdInfo adInfo, long playedMillis) {
        report("video_pause", adInfo, playedMillis);
    }

    /**
     * The AdInfo built here has only slot and source, so the other keys drop out. Code 60009 with
     * message "-1:0" gives {"slot":"1001","source":"tt","value":"60009 -1:0"}.
     */
    public static void reportError(String slotId, String sdk, int code, String message) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = slotId;
        adInfo.source = sdk;
        report("error", adInfo, code + " " + message);
    }

    public static JSONObject fields(AdInfo adInfo, Object value) {
        JSONObject params = new JSONObject();
        try {
            if (adInfo != null) {
                // Keys are put in this order, and the uploaded JSON keeps that order, as the
                // tests' expected strings show.
                params.put("slot", adInfo.slotId).put("pos", adInfo.posId).put("source", adInfo.source)
                        .put("id", adInfo.id).put("sort", adInfo.wfSort).put("cpm", adInfo.cpm);
            }
            // JSONObject.put with a null value removes the key. So events sent without a value,
            // such as click, carry no "value" key, and the same goes for any null ad field.
            params.put("value", value);
        } catch (JSONException e) {
        }
        return params;
    }

    private static void report(String event, AdInfo adInfo, Object value) {
        AdTool.getAdTool().getAdxManager().uploadEvent(event, fields(adInfo, value));
    }
}
