package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.event.AdEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a report for one position, with the ad's fields, through the adx upload.
 */
public class AdReporter {

    public static void report(String posId, AdInfo adInfo) {
        JSONObject params = AdEventReporter.fields(adInfo, null);
        try {
            // Replaces the ad's posId with the position passed in. No value is given, so the event
            // has no "value" key.
            params.put("pos", posId);
        } catch (JSONException e) {
        }
        AdTool.getAdTool().getAdxManager().uploadEvent("report", params);
    }
}
