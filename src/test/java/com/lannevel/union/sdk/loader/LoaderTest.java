/*
 * Tests the three loaders against channels that only log their requests. SplashAdLoader takes one
 * adx waterfall entry per loadSdk call, and InteractionAdLoader makes a single fallback.
 * FullScreenAdLoader steps through backups, skips failed ones and reports an error only once none
 * are left. Splash and full-screen requests reach the "UnionChannel" log only after the main
 * looper runs, so those checks follow idleFor(0).
 */
package com.lannevel.union.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.SdkTestCase;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.callback.FullScreenCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoaderTest extends SdkTestCase {
    /**
     * Each error the full-screen listener reports is stored as "code message", for example "2 no
     * fill". JUnit makes a new instance for each test, so the list starts empty.
     */
    private final List<String> errors = new ArrayList<>();

    /**
     * The 3000 ms timeout shows up as timeout=3000 in the gdt and tt requests, but not in the ks
     * request.
     */
    private SplashAdLoader splash(UnionAdSlot slot) {
        return new SplashAdLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall("1001"),
                new UnionSplashAd.UnionSplashAdListener() {
                }, 3000L);
    }

    /**
     * The listener is set before the loader is built, so every error this loader reports is added
     * to errors.
     */
    private FullScreenAdLoader fullScreen(FullScreenCallback callback) {
        callback.listener = (code, message) -> errors.add(code + " " + message);
        return new FullScreenAdLoader(new UnionAdSlot("1001", 0), callback, "1001");
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been logged, so call it only after a
     * request.
     */
    private static String lastRequest() {
        List<String> requests = logs("UnionChannel");
        return requests.get(requests.size() - 1);
    }

    @Test
    public void splashTakesWaterfallInOrderAndCallsEachChannel() {
        UnionAdSlot slot = new UnionAdSlot("1001", 0);
        SplashAdLoader loader = splash(slot);
        loader.loadSdk("src");
        // the slot is filled at once, the channel runs on the main looper
        assertEquals("1", slot.getWf_sort());
        assertEquals("30", slot.getCpm());
        assertEquals(600000L, slot.getValid_time());
        assertTrue(logs("UnionChannel").isEmpty());
        idleFor(0);
        assertEquals("gdt splash slot=1001 unit=g-1 app=1101 source=src timeout=3000 first=true", lastRequest());
        // Two more calls take entries two and three at once, and the loader is exhausted before
        // either channel has run.
        loader.loadSdk("src");
        loader.loadSdk("src");
        assertTrue(loader.isExhausted());
        idleFor(0);
        assertEquals(Arrays.asList(
                "gdt splash slot=1001 unit=g-1 app=1101 source=src timeout=3000 first=true",
                "tt splash slot=1001 unit=t-2 app=5001 source=src timeout=3000 first=true",
                "ks splash slot=1001 unit=k-3 app=701 source=src first=true"), logs("UnionChannel"));
        // wf_sort follows the last entry taken, going from 1 to 3.
        assertEquals("3", slot.getWf_sort());
        // an exhausted loader leaves the slot as it is
        loader.loadSdk("src");
        idleFor(0);
        assertEquals(3, logs("UnionChannel").size());
    }

    @Test
    public void splashRejectsNonNumericSlotBeforeTakingAnEntry() {
        // Parsing the slot id "abc" as a number fails inside loadSdk before any entry is taken, so
        // the loader is still not exhausted.
        SplashAdLoader loader = splash(new UnionAdSlot("abc", 0));
        try {
            loader.loadSdk("src");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertFalse(loader.isExhausted());
    }

    @Test
    public void splashLoadSdkAdPicksChannelByPrefixedName() {
        UnionAdSlot slot = new UnionAdSlot("1001", 0);
        SplashAdLoader loader = splash(slot);
        // The __sdk__ prefix picks the channel, and the request is logged at once with no looper
        // run.
        loader.loadSdkAd("__sdk__gdt", "tt");
        assertEquals("gdt splash slot=1001 unit=gdt-u1 app=1101 source=tt timeout=3000 first=true", lastRequest());
        // any other name loads tt, keeping the slot's app id
        loader.loadSdkAd("gdt", "ks");
        // app=1101 is gdt's id, left in the slot by the previous call; tt's own id is 5001.
        assertEquals("tt splash slot=1001 unit=tt-u1 app=1101 source=ks timeout=3000 first=true", lastRequest());
    }

    @Test
    public void interactionFallsBackOnceTtToGdtOthersToTt() {
        UnionInteractionAd.UnionInteractionAdListener listener = new UnionInteractionAd.UnionInteractionAdListener() {
        };
        InteractionAdLoader loader = new InteractionAdLoader(new UnionAdSlot("1001", 0), listener);
        assertFalse(loader.isExhausted());
        // The source "TT" in capitals counts as tt, so the single fallback is gdt, and the loader
        // is exhausted after it.
        loader.loadSdk("TT");
        assertTrue(loader.isExhausted());
        assertEquals("gdt interaction slot=1001 unit=gdt-u1 app=1101 source=TT first=false", lastRequest());

        UnionAdSlot slot = new UnionAdSlot("1001", 0);
        new InteractionAdLoader(slot, listener).loadSdk("ks");
        assertEquals("tt interaction slot=1001 unit=tt-u1 app=5001 source=ks first=false", lastRequest());
        // an unknown name loads tt with the slot type, keeping the app id
        slot.setAppId("keep");
        new InteractionAdLoader(slot, listener).loadSdkAd("noah", "gdt");
        // loadSdkAd also sets the slot type to 2.
        assertEquals(2, slot.getSlotType());
        assertEquals("tt interaction slot=1001 unit=tt-u1 app=keep source=gdt first=false", lastRequest());
    }

    @Test
    public void fullScreenSkipsFailedSdkAndReportsErrorWhenEmpty() {
        FullScreenCallback callback = new FullScreenCallback();
        FullScreenAdLoader loader = fullScreen(callback);
        // A tt source makes the loader skip tt and request gdt's unit gdt-fs, and the callback
        // keeps tt as adSdk.
        loader.loadSdk("tt");
        idleFor(0);
        assertEquals("gdt fullscreen slot=1001 unit=gdt-fs app=1101 source=tt", lastRequest());
        assertEquals("tt", callback.adSdk);
        // While backups remain, handleError returns false and reports nothing.
        assertFalse(loader.handleError(1, "no fill"));
        // Marking gdt as failed moves on to ks, the last backup, which exhausts the loader.
        loader.onSdkFailed("gdt");
        idleFor(0);
        assertEquals("ks fullscreen slot=1001 unit=ks-fs app=701 source=tt", lastRequest());
        assertTrue(loader.isExhausted());
        // With no backups left, handleError returns true and passes code 2 to the listener, so
        // errors holds only this one entry.
        assertTrue(loader.handleError(2, "no fill"));
        assertEquals(Arrays.asList("2 no fill"), errors);
    }

    @Test
    public void fullScreenSkipsOnlyGdtOrTtAndNeverTheLastBackup() {
        FullScreenCallback callback = new FullScreenCallback();
        callback.listener = (code, message) -> errors.add(code + " " + message);
        // On slot 1002 a tt source still gets a tt request, with an empty unit and no app id.
        new FullScreenAdLoader(new UnionAdSlot("1002", 0), callback, "1002").loadSdk("tt");
        idleFor(0);
        assertEquals("tt fullscreen slot=1002 unit= app=null source=tt", lastRequest());

        FullScreenAdLoader loader = fullScreen(callback);
        // The third load, from a ks source, still requests ks, because only gdt and tt sources are
        // skipped.
        loader.loadSdk("x");
        loader.loadSdk("x");
        loader.loadSdk("ks");
        idleFor(0);
        assertEquals("ks fullscreen slot=1001 unit=ks-fs app=701 source=ks", lastRequest());
    }

    @Test
    public void fullScreenOnLoadReachesRewardListener() {
        List<UnionRewardVideoAd> loaded = new ArrayList<>();
        FullScreenCallback callback = new FullScreenCallback();
        callback.rewardListener = loaded::add;
        UnionRewardVideoAd ad = new UnionRewardVideoAd() {
        };
        // onLoad passes the same ad object to the reward listener.
        fullScreen(callback).onLoad(ad);
        assertSame(ad, loaded.get(0));
    }
}
