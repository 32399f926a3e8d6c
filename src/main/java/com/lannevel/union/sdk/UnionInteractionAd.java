package com.lannevel.union.sdk;

/**
 * Interaction ad; the app hands its listener to the interaction loader.
 */
public interface UnionInteractionAd {
    /**
     * Declares no callbacks, so an empty anonymous class satisfies it.
     */
    interface UnionInteractionAdListener {
    }
}
