package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the gdt ad network SDK's ad event listener type.
 */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADStatusChanged();

    void onADError(AdError error);
}
