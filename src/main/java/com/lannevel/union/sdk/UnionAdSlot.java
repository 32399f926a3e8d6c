/*
 * Carries one ad request. The app sets only the slot id and the scene; AdManager.preloadDrawAdWf
 * then fills count, unit, app id, sort, switch, validity and cpm from the slot's first waterfall
 * entry before it hands the slot to a network's draw loader.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the app gives the slot id (numeric text) and scene, the loaders fill the rest.
 */
public class UnionAdSlot {
    private String slotId;
    /**
     * In DrawVideoAdImplTest the scene picks the draw layout: 0 gives the detail card, and 1 to 3
     * give the info container.
     */
    private int scene;
    private int adCount;
    /**
     * The waterfall position as text; pos 1 of slot 1001's first entry becomes "1".
     */
    private String wf_sort;
    private String wf_switch;
    /**
     * Copied from the entry's vt, in ms; 600000 for gdt in the test settings.
     */
    private long valid_time;
    private String cpm;
    private String appId;
    private String unitId;
    private int slotType;

    public UnionAdSlot(String slotId, int scene) {
        this.slotId = slotId;
        this.scene = scene;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }
}
