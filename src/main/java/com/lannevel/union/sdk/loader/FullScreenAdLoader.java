/*
 * Drives a fallback chain for full-screen ads. The constructor fetches an ordered list of
 * "__sdk__" names for the ad id, and both loadSdk and onSdkFailed pop the head of that list and
 * pass it to loadBySdk. loadBySdk posts to the main thread, fills the shared slot's ids for that
 * channel, and starts the channel loader with the shared callback. isExhausted and handleError
 * both report an empty or unusable list, and handleError also forwards the error to the listener.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.callback.FullScreenCallback;
import com.lannevel.union.sdk.channel.GdtLoader;
import com.lannevel.union.sdk.channel.KsLoader;
import com.lannevel.union.sdk.channel.SspLoader;
import com.lannevel.union.sdk.channel.TtLoader;

import java.util.List;

public final class FullScreenAdLoader implements AdLoader {
    /**
     * Consumed from the front and never refilled here, so each backup entry is tried at most once
     * by this loader.
     */
    private List<String> sdkList;
    private Handler handler;
    UnionAdSlot slot;
    FullScreenCallback callback;
    private int loadCount;

    public FullScreenAdLoader(final UnionAdSlot slot, final FullScreenCallback fullScreenCallback, final String adId) {
        this.loadCount = 0;
        this.slot = slot;
        this.callback = fullScreenCallback;
        this.sdkList = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(adId);
        // Main-looper handler, so channel loaders start on the UI thread whichever thread calls
        // loadSdk.
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void loadBySdk(final String sdkName) {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Any name other than gdt, ssp or ks falls through to the tt load below. This
                // includes "__sdk__tt" and unknown names such as "__sdk__xyz".
                if (!"__sdk__tt".equals(sdkName)) {
                    if ("__sdk__gdt".equals(sdkName)) {
                        // Only gdt and ks set an app id here. ssp and tt keep whatever app id the
                        // slot already carries.
                        FullScreenAdLoader.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        FullScreenAdLoader.this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(FullScreenAdLoader.this.slot.getSlotId(), "gdt", "fs"));
                        GdtLoader.loadFullScreen(FullScreenAdLoader.this.slot, FullScreenAdLoader.this.callback);
                        return;
                    }

                    if ("__sdk__ssp".equals(sdkName)) {
                        FullScreenAdLoader.this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(FullScreenAdLoader.this.slot.getSlotId(), "ssp", "fs"));
                        SspLoader.loadFullScreen(FullScreenAdLoader.this.slot, FullScreenAdLoader.this.callback);
                        return;
                    }

                    if ("__sdk__ks".equals(sdkName)) {
                        FullScreenAdLoader.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        FullScreenAdLoader.this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(FullScreenAdLoader.this.slot.getSlotId(), "ks", "fs"));
                        KsLoader.loadFullScreen(FullScreenAdLoader.this.slot, FullScreenAdLoader.this.callback);
                        return;
                    }
                }

                FullScreenAdLoader.this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(FullScreenAdLoader.this.slot.getSlotId(), "tt", "fs"));
                TtLoader.loadFullScreen(FullScreenAdLoader.this.slot, FullScreenAdLoader.this.callback);
            }
        });
    }

    // 广告加载回调
    @Override
    public final void onLoad(final Object o) {
        if (this.callback == null || this.callback.rewardListener == null) {
            return;
        }
        // The cast assumes o is a UnionRewardVideoAd; any other type throws ClassCastException.
        this.callback.rewardListener.onLoad((UnionRewardVideoAd)o);
    }

    // 从兜底列表中取出下一个 sdk 并加载
    @Override
    public final void loadSdk(String sourceSdk) {
        if (this.callback == null || this.slot == null || this.callback.listener == null || this.sdkList == null || this.sdkList.size() == 0) {
            return;
        }

        String nextSdk = this.sdkList.get(0);
        this.sdkList.remove(0);

        // 跳过与出错 sdk 相同的兜底项
        if ("__sdk__gdt".equalsIgnoreCase(nextSdk) && "gdt".equals(sourceSdk) && this.sdkList.size() > 0 ||
                "__sdk__tt".equalsIgnoreCase(nextSdk) && "tt".equals(sourceSdk) && this.sdkList.size() > 0) {
            nextSdk = this.sdkList.get(0);
            this.sdkList.remove(0);
        }

        this.loadCount++;
        Long.valueOf(this.slot.getSlotId());

        // Each attempt asks the channel for a single ad.
        this.slot.setAdCount(1);
        // Only loadSdk updates adSdk. After onSdkFailed it still holds the source from the last
        // loadSdk call.
        this.callback.adSdk = sourceSdk;

        // 加载 inner ad
        this.loadBySdk(nextSdk);
    }

    @Override
    public final void loadSdkAd(final String adSdk, final String sourceCode) {
    }

    @Override
    public final void bindRewardVideo(final List<String> sdkList, final UnionRewardVideoAd ad) {}

    // 没有更多广告可以加载
    @Override
    public final boolean isExhausted() {
        if (this.slot == null || this.callback.listener == null || this.sdkList == null || this.sdkList.size() == 0) {
            return true;
        }
        return false;
    }

    // 当广告加载出错时
    @Override
    public final boolean handleError(final int errNo, final String message) {
        // While backups remain, it returns false and reports nothing, so the listener sees an
        // error only once the list is used up or unusable.
        if (this.slot == null || this.callback.listener == null || this.sdkList == null || this.sdkList.size() == 0) {
            if (this.callback.listener != null) {
                this.callback.listener.onError(errNo, message);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void reset() {
    }

    // 加载兜底列表中的下一个 sdk
    @Override
    public final void onSdkFailed(final String sdk) {
        if (this.slot == null || this.callback.listener == null) {
            return;
        }

        if (this.sdkList == null || this.sdkList.size() == 0) {
            return;
        }

        // Unlike loadSdk, this neither skips a same-source entry nor updates callback.adSdk.
        String nextSdk = this.sdkList.get(0);
        this.sdkList.remove(0);

        this.loadCount++;
        Long.valueOf(this.slot.getSlotId());

        this.slot.setAdCount(1);
        this.loadBySdk(nextSdk);
    }
}
