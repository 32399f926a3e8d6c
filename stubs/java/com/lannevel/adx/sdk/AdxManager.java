/*
 * Answers every lookup from the settings JSON given to the constructor, with no network or cache.
 * A missing slot, key or section falls back to an empty JSONObject or array, so callers get "", 0
 * or an empty list instead of null. uploadEvent only logs.
 */
package com.lannevel.adx.sdk;

import android.util.Log;

import com.lannevel.adx.sdk.entity.AdSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the adx SDK's manager: answers from the settings JSON it was built with, and
 * "uploads" each event by writing it to the log under the tag "AdxUpload".
 * Settings: {"bp": "...", "apps": {sdk: appId}, "data": {"as": [{"id": slotId, "units": {sdk: unitId},
 * "fs_units": {sdk: unitId}, "types": {sdk: slotType}, "backup": [sdk...], "wf": {"so": [{"id", "si",
 * "pos", "vt", "cpm"}]}}]}}.
 */
public class AdxManager {
    public static final String UPLOAD_TAG = "AdxUpload";
    private final JSONObject settings;

    public AdxManager(String settingsJson) {
        try {
            this.settings = new JSONObject(settingsJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad adx settings: " + e.getMessage(), e);
        }
    }

    public String getBp() {
        return settings.optString("bp");
    }

    public String getAppId(String sdk) {
        JSONObject apps = settings.optJSONObject("apps");
        return apps == null ? "" : apps.optString(sdk);
    }

    public String getAdUnitId(String slotId, String sdk) {
        return slotValue(slotId, "units").optString(sdk);
    }

    public String getAdUnitId(String slotId, String sdk, String type) {
        return slotValue(slotId, type + "_units").optString(sdk);
    }

    public int getSlotType(String slotId, String sdk) {
        return slotValue(slotId, "types").optInt(sdk);
    }

    public List<String> getFullScreenBackupSdkList(String adId) {
        List<String> list = new ArrayList<>();
        JSONObject slot = findSlot(adId);
        JSONArray backup = slot == null ? null : slot.optJSONArray("backup");
        for (int i = 0; backup != null && i < backup.length(); i++) {
            list.add(backup.optString(i));
        }
        return list;
    }

    // 瀑布流：每次返回新的列表，调用方会逐项移除
    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
        JSONObject wf = slotValue(slotId, "wf");
        JSONArray so = wf.optJSONArray("so");
        for (int i = 0; so != null && i < so.length(); i++) {
            list.add(new AdSetting.Data.As.Wf.So(so.optJSONObject(i)));
        }
        return list;
    }

    public void uploadEvent(String event, JSONObject params) {
        Log.i(UPLOAD_TAG, event + " " + params);
    }

    private JSONObject findSlot(String slotId) {
        JSONObject data = settings.optJSONObject("data");
        JSONArray slots = data == null ? null : data.optJSONArray("as");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            if (slot != null && slot.optString("id").equals(slotId)) {
                return slot;
            }
        }
        return null;
    }

    private JSONObject slotValue(String slotId, String key) {
        JSONObject slot = findSlot(slotId);
        JSONObject value = slot == null ? null : slot.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }
}
