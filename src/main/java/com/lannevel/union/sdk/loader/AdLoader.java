/*
 * Shared contract of the full-screen, interaction and splash loaders. loadSdk picks a fallback
 * source, loadSdkAd loads a named source, and isExhausted and handleError report when no source is
 * left.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public interface AdLoader {
    // 正常返回回调
    void onLoad(final Object o);

    // 执行具体加载
    void loadSdk(final String sourceSdk);

    void loadSdkAd(String sdk, String sourceCode);

    void bindRewardVideo(List<String> sdkList, UnionRewardVideoAd rwVideo);

    boolean isExhausted();

    // ad reload 错误处理
    boolean handleError(final int errNo, String message);

    void reset();

    // sdk 调用失败
    void onSdkFailed(final String sdkId);
}
