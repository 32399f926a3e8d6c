package com.lannevel.union.sdk;

/**
 * Reward video ad, handed to the app's listener when it has loaded.
 */
public interface UnionRewardVideoAd {
    interface UnionRewardVideoAdListener {
        /**
         * Receives the loaded ad; a load that fails never reaches this method.
         */
        void onLoad(UnionRewardVideoAd ad);
    }
}
