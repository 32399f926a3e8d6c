/*
 * Preloads one draw-video ad for a slot. It reads the slot's waterfall from the adx settings,
 * fills the slot from the first entry, and hands the slot to the matching network loader.
 */
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.channel.GdtLoader;
import com.lannevel.union.sdk.channel.KsLoader;
import com.lannevel.union.sdk.channel.TtLoader;

import java.util.List;

/**
 * Preloads the next draw-video ad of a slot from the slot's waterfall.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    // 取瀑布流第一项，按 SplashAdLoader 的方式填充 slot 后加载 draw 视频广告
    public void preloadDrawAdWf(UnionAdSlot slot) {
        if (slot == null) {
            return;
        }
        List<AdSetting.Data.As.Wf.So> wf = AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId());
        // An empty waterfall loads nothing, and this method never falls back to later entries.
        if (wf.isEmpty()) {
            return;
        }
        AdSetting.Data.As.Wf.So so = wf.get(0);
        String sdk = so.getId();
        slot.setAdCount(1);
        slot.setUnitId(so.getSi());
        slot.setAppId(AdUnionTool.getAdTool().getAppId(sdk));
        slot.setWf_sort("" + so.getPos());
        slot.setWf_switch("1");
        slot.setValid_time(so.getVt());
        slot.setCpm(so.getCpm());
        // Only tt, ks and gdt have a draw loader here; for any other first entry the slot is
        // filled and nothing is loaded. For slot 1001 the first entry is gdt, which the tests see
        // logged as unit=g-1 app=1101 sort=1 cpm=30 valid=600000.
        if ("tt".equals(sdk)) {
            TtLoader.loadDrawVideo(slot);
        } else if ("ks".equals(sdk)) {
            KsLoader.loadDrawVideo(slot);
        } else if ("gdt".equals(sdk)) {
            GdtLoader.loadDrawVideo(slot);
        }
    }
}
