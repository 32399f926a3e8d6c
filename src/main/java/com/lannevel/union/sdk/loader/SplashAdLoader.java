/*
 * Runs a waterfall of splash sources. The caller supplies an ordered list of So entries. Each
 * loadSdk call takes the head, copies its position, valid time and cpm into the shared slot,
 * removes it, and posts an SdkLoadTask to the main thread. The task sets the entry's unit id and
 * the channel's app id, then calls the matching channel loader, passing this loader along.
 * loadSdkAd instead loads a named "__sdk__" channel, looks up unit ids from the ADX manager, and
 * passes null in place of the loader.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.channel.GdtLoader;
import com.lannevel.union.sdk.channel.KsLoader;
import com.lannevel.union.sdk.channel.NoahLoader;
import com.lannevel.union.sdk.channel.SmbLoader;
import com.lannevel.union.sdk.channel.SspLoader;
import com.lannevel.union.sdk.channel.TtLoader;

import java.util.List;

public final class SplashAdLoader implements AdLoader {
    /**
     * Consumed from the front; entries are removed once taken and never re-added here.
     */
    private List<AdSetting.Data.As.Wf.So> sdkList;
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Set true in the constructor and passed unchanged to every channel call.
     */
    boolean isFirst;
    /**
     * Passed to the gdt, tt, noah, ssp and smb loaders; the ks loader takes no timeout.
     */
    long timeout;
    private Handler handler;

    public SplashAdLoader(final UnionAdSlot slot, final List<AdSetting.Data.As.Wf.So> sdkList, final UnionSplashAd.UnionSplashAdListener listener, final long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.sdkList = sdkList;
        this.isFirst = true;
        this.timeout = timeout;
        this.handler = new Handler(Looper.getMainLooper());
    }

    // 广告加载回调
    @Override
    public final void onLoad(final Object o) {
    }

    // 按顺序取出列表中的下一个 sdk 并加载
    @Override
    public final void loadSdk(String sourceCode) {
        if (this.slot == null || this.listener == null || this.sdkList == null || this.sdkList.size() == 0) {
            return;
        }

        AdSetting.Data.As.Wf.So nextSdkObject = this.sdkList.get(0);

        // Plain channel names such as "gdt" are matched in SdkLoadTask, unlike the "__sdk__" names
        // that loadSdkAd expects.
        String sdkId = nextSdkObject.getId();
        String unitId = nextSdkObject.getSi();
        Long.valueOf(slot.getSlotId());

        this.slot.setAdCount(1);
        // The position is turned into a string by concatenation, so pos 3 becomes "3".
        slot.setWf_sort("" + nextSdkObject.getPos());
        slot.setWf_switch("1");
        slot.setValid_time(nextSdkObject.getVt());
        slot.setCpm(nextSdkObject.getCpm());

        // The head is removed before its load runs, so a failed entry is not retried by the next
        // loadSdk call.
        this.sdkList.remove(0);

        // 加载 inner ad
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }


        // The task reads slot fields when it runs, not when it is posted. If loadSdk is called
        // twice before either task runs, both tasks see the second entry's sort, cpm and valid
        // time.
        this.handler.post(new SdkLoadTask(this, unitId, sdkId, sourceCode));
    }

    // 按 sdk 标识加载开屏广告
    @Override
    public final void loadSdkAd(String sdk, String sourceCode) {
        if (slot == null || listener == null) {
            return;
        }

        Long.valueOf(slot.getSlotId());

        slot.setAdCount(1);
        // Only the gdt branch sets an app id. ks and the tt default keep whatever app id the slot
        // already has.
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // 加载 inner ad
            GdtLoader.loadSplash(slot, listener, null, sourceCode, this.timeout, this.isFirst);
        } else if ("__sdk__ks".equals(sdk)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            // 加载 inner ad
            KsLoader.loadSplash(slot, listener, null, sourceCode, this.isFirst);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            // 加载 inner ad
            TtLoader.loadSplash(slot, listener, null, sourceCode, this.timeout, this.isFirst);
        }
    }

    @Override
    public final void bindRewardVideo(final List<String> sdkList, final UnionRewardVideoAd ad) {}

    // 没有更多广告可以加载
    @Override
    public final boolean isExhausted() {
        if (this.slot == null || this.listener == null || this.sdkList == null || this.sdkList.size() == 0) {
            return true;
        }

        return false;
    }

    // 当广告加载出错时
    @Override
    public final boolean handleError(final int errNo, final String message) {
        return false;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onSdkFailed(final String sdkId) {
    }

    /**
     * A static nested class, so it holds the loader through an explicit field and reads slot,
     * listener, timeout and isFirst from it at run time.
     */
    static final class SdkLoadTask implements Runnable {
        final SplashAdLoader splashLoader;
        final String unitId;
        final String sdkName; // sdk 标识
        final String adCode;

        SdkLoadTask(SplashAdLoader loader, String unitId, String sdkName, String adCode) {
            this.splashLoader = loader;
            this.unitId = unitId;
            this.sdkName = sdkName;
            this.adCode = adCode;
        }

        @Override
        public final void run() {
            // The unit id is set before the channel check. A name matching none of the six
            // branches still overwrites the unit id but starts no loader.
            this.splashLoader.slot.setUnitId(this.unitId);
            if ("gdt".equals(this.sdkName)) {
                this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                // 加载 inner ad
                GdtLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
            } else if ("tt".equals(this.sdkName)) {
                this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                // 加载 inner ad
                TtLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
            } else if ("ks".equals(this.sdkName)) {
                this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                // 加载 inner ad
                KsLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.isFirst);
            } else if ("noah".equals(this.sdkName)) {
                this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                // 加载 inner ad
                NoahLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
            } else if ("ssp".equals(this.sdkName)) {
                this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                // 加载 inner ad
                SspLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
            } else if ("smb".equals(this.sdkName)) {
                this.splashLoader.slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                // 加载 inner ad
                SmbLoader.loadSplash(this.splashLoader.slot, this.splashLoader.listener, this.splashLoader, this.adCode, this.splashLoader.timeout, this.splashLoader.isFirst);
            }

        }
    }
}
