/*
 * Each So field is read with optString, optInt or optLong, so an absent key gives "", 0 or 0L
 * rather than an exception.
 */
package com.lannevel.adx.sdk.entity;

import org.json.JSONObject;

/**
 * Stand-in for the adx SDK's settings entity; only the waterfall entry (data.as[].wf.so[]) is
 * read, built from its JSON object.
 */
public class AdSetting {
    public static class Data {
        public static class As {
            public static class Wf {
                public static class So {
                    private final String id;
                    private final String si;
                    private final int pos;
                    private final long vt;
                    private final String cpm;

                    public So(JSONObject json) {
                        this.id = json.optString("id");
                        this.si = json.optString("si");
                        this.pos = json.optInt("pos");
                        this.vt = json.optLong("vt");
                        this.cpm = json.optString("cpm");
                    }

                    // sdk 标识
                    public String getId() {
                        return id;
                    }

                    // 广告位 id
                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
