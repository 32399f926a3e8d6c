package com.lannevel.union.sdk;

/**
 * Splash ad; the app hands its listener to the splash loader.
 */
public interface UnionSplashAd {
    /**
     * Declares no callbacks, so an empty anonymous class satisfies it.
     */
    interface UnionSplashAdListener {
    }
}
