package com.lannevel.union.sdk.banner;

/**
 * What the SDK knows of one loaded ad; the reporters send these fields with each event.
 */
public class AdInfo {
    /**
     * The countdown label starts from this. With 15000 it reads "13s" after 2 s of play.
     */
    public int durationMillis;
    public String slotId;
    public String posId;
    public String wfSort;
    public String cpm;
    public String source;
    public String title;
    public String id;
    public String defaultAppName;
    public String iconUrl;
    public int proType;
    /**
     * With 0 the ad stays valid for good. Any other value is the ad's lifetime in ms.
     */
    public long timeoutMillis;
}
