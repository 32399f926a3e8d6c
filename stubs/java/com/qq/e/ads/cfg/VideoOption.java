/*
 * build() returns the builder's own instance, so later setter calls also change options already
 * built.
 */
package com.qq.e.ads.cfg;

/**
 * Stand-in for the gdt ad network SDK's video options: the builder's settings, kept as they were set.
 */
public class VideoOption {
    public int autoPlayPolicy;
    public boolean autoPlayMuted;
    public boolean detailPageMuted;
    public boolean needProgressBar;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            option.needProgressBar = need;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
