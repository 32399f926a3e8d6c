/*
 * Tests that AdGate refuses in every case shown. After init with a cpk, AdConfig.list holds the
 * list read from the settings the adx tool was started with, yet isAllowed still returns false.
 * initWithActivity also starts each channel that has an app id before refusing. Channel calls are
 * seen only through the "UnionChannel" log.
 */
package com.lannevel.union.sdk.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.SdkTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class AdGateTest extends SdkTestCase {

    @Test
    public void nativeCheckRefusesAndNoNetworkIsLoaded() {
        AdGate.init("cpk-1");
        assertEquals("bp-1", AdConfig.list);
        assertFalse(AdGate.isAllowed(new Intent(), "1001", "tt"));
        assertTrue(logs("UnionChannel").isEmpty());
    }

    @Test
    public void emptyBpOrCpkRefuses() {
        AdGate.init("");
        assertFalse(AdGate.isAllowed(new Intent(), "1001", "tt"));
        // Restarting the adx tool with an empty JSON object leaves no list, so the next init sets
        // AdConfig.list to "".
        AdUnionTool.getAdTool().init(app, "{}");
        AdGate.init("cpk-1");
        assertEquals("", AdConfig.list);
        assertFalse(AdGate.isAllowed(new Intent(), "1001", "tt"));
    }

    @Test
    public void initWithActivityLoadsEveryNetworkWithAnAppId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdGate.initWithActivity(activity, "cpk-1");
        // All five channels must start in exactly this order, each with its app id from the test
        // settings.
        assertEquals(Arrays.asList("tt init app=5001 context=true", "gdt init app=1101 context=true",
                "ks init app=701 context=true", "noah init app=801 context=true", "ssp init app=901 context=true"),
                logs("UnionChannel"));
        assertFalse(AdGate.isAllowed(new Intent(), "1001", "tt"));
    }
}
