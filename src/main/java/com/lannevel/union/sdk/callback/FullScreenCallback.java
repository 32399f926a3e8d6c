package com.lannevel.union.sdk.callback;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * The app's listeners for one full-screen load, and the sdk whose failure started the backup.
 */
public class FullScreenCallback {
    /**
     * The example sets only this listener and leaves rewardListener null.
     */
    public FullScreenAdListener listener;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    public String adSdk;

    public interface FullScreenAdListener {
        void onError(int code, String message);
    }
}
