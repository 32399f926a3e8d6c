/*
 * Gives interaction ads a single fallback. loadSdk swaps to the other of tt and gdt and calls
 * loadSdkAd. loadSdkAd fills the slot's app and unit ids for the chosen "__sdk__" channel and
 * starts that channel's loader with the listener. isExhausted becomes true as soon as loadSdk has
 * run, and the remaining callbacks do nothing or return false.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.channel.GdtLoader;
import com.lannevel.union.sdk.channel.SspLoader;
import com.lannevel.union.sdk.channel.TtLoader;

import java.util.List;

public final class InteractionAdLoader implements AdLoader {
    private final UnionAdSlot slot;
    private final UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Set at the start of loadSdk and never cleared, because reset is empty.
     */
    private boolean fallbackTried = false;

    public InteractionAdLoader(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    // 广告加载回调
    @Override
    public final void onLoad(final Object o) {
    }

    // 兜底逻辑：tt 失败时换 gdt，其余换 tt
    @Override
    public final void loadSdk(String sdk) {
        this.fallbackTried = true;
        // 交换
        String backupSdk = "tt".equalsIgnoreCase(sdk)
                ? "gdt"
                : "tt";
        String adSdk = "__sdk__" + backupSdk;

        // The failed source is passed on as sourceCode to the channel loader.
        loadSdkAd(adSdk, sdk);
    }

    // 广告兜底加载
    @Override
    public final void loadSdkAd(String sdk, String sourceCode) {
        if (slot == null || listener == null) {
            return;
        }

        Long.valueOf(slot.getSlotId());

        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // 加载 inner ad
            GdtLoader.loadInteraction(slot, listener, null, sourceCode, false);
        } else if ("__sdk__ssp".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            // 加载 inner ad
            SspLoader.loadInteraction(slot, listener, null, sourceCode, false);
        } else if ("__sdk__tt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            // 加载 inner ad
            TtLoader.loadInteraction(slot, listener, null, sourceCode, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt"));
            // 加载 inner ad
            TtLoader.loadInteraction(slot, listener, null, sourceCode, false);
        }
    }

    @Override
    public final void bindRewardVideo(final List<String> sdkList, final UnionRewardVideoAd ad) {}

    // 没有更多广告可以加载
    @Override
    public final boolean isExhausted() {
        return this.fallbackTried;
    }

    // 当广告加载出错时
    @Override
    public final boolean handleError(final int errNo, final String message) {
        // Always returns false, so errors are never forwarded to the listener here.
        return false;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onSdkFailed(final String sdkId) {
    }
}
