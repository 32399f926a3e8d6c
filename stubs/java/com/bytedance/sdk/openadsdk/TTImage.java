package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the tt ad network SDK's image record: returns the url it was built with.
 */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
