package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the tt ad network SDK's draw-video feed ad: a feed ad that records whether its
 * video may be interrupted.
 */
public class TTDrawFeedAd extends TTFeedAd {
    public boolean canInterruptVideoPlay;

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }
}
