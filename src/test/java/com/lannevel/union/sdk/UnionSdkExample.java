/*
 * Walks through the SDK as an app would and prints each stage. The stages are: init with the
 * example settings, a licence check, the splash waterfall driven until no network is left, the
 * interaction and full-screen loaders started after a tt failure, and one tt draw ad whose
 * listener calls are printed. Log output goes to standard output, so the SDK's own lines appear
 * between the steps.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.callback.FullScreenCallback;
import com.lannevel.union.sdk.guard.AdGate;
import com.lannevel.union.sdk.loader.FullScreenAdLoader;
import com.lannevel.union.sdk.loader.InteractionAdLoader;
import com.lannevel.union.sdk.loader.SplashAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * What an app does with the SDK, run on Robolectric: mvn -q test -Dtest=UnionSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkExample {
    // the ad server's settings: app ids, a splash slot with a waterfall of three networks, and a
    // draw slot with full-screen units, a backup list and a one-entry waterfall
    static final String SETTINGS = "{\"bp\":\"example-bp\","
            + "\"apps\":{\"tt\":\"5001\",\"gdt\":\"1101\",\"ks\":\"701\"},"
            + "\"data\":{\"as\":["
            + "{\"id\":\"2001\",\"wf\":{\"so\":[{\"id\":\"tt\",\"si\":\"tt-splash\",\"pos\":1,\"vt\":600000,\"cpm\":\"35\"},"
            + "{\"id\":\"gdt\",\"si\":\"gdt-splash\",\"pos\":2,\"vt\":600000,\"cpm\":\"25\"},"
            + "{\"id\":\"ks\",\"si\":\"ks-splash\",\"pos\":3,\"vt\":600000,\"cpm\":\"15\"}]}},"
            + "{\"id\":\"2002\",\"units\":{\"tt\":\"tt-inter\",\"gdt\":\"gdt-inter\"},"
            + "\"fs_units\":{\"tt\":\"tt-fs\",\"gdt\":\"gdt-fs\"},\"backup\":[\"__sdk__tt\",\"__sdk__gdt\"],"
            + "\"wf\":{\"so\":[{\"id\":\"tt\",\"si\":\"tt-draw\",\"pos\":1,\"vt\":1200000,\"cpm\":\"40\"}]}}]}}";

    /**
     * Prints a blank line and then "== text", so each stage stands out in the output.
     */
    private static void step(String text) {
        System.out.println();
        System.out.println("== " + text);
    }

    @Test
    public void run() {
        // Sends the log lines that Robolectric captures to standard output.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();

        step("1. start the SDK");
        AdUnionTool.getAdTool().init(app, SETTINGS);

        step("2. licence check");
        // Runs before isAllowed, which is then asked about slot 2001 and tt with an empty Intent.
        AdGate.init("example-cpk");
        System.out.println("AdGate.isAllowed: " + AdGate.isAllowed(new Intent(), "2001", "tt"));

        step("3. splash waterfall");
        // Slot 2001's waterfall holds tt, gdt and ks, in that order.
        SplashAdLoader splash = new SplashAdLoader(new UnionAdSlot("2001", 0),
                AdTool.getAdTool().getAdxManager().getWaterfall("2001"), new UnionSplashAd.UnionSplashAdListener() {
                }, 3000L);
        // Each round tries once and then idles the main looper, so whatever the try posted runs
        // before isExhausted is checked again.
        while (!splash.isExhausted()) {
            splash.loadSdk("splash");
            shadowOf(Looper.getMainLooper()).idle();
        }

        step("4. interaction fallback after tt failed, full-screen backup after tt failed");
        // loadSdk gets the network that failed, as the step's heading says.
        new InteractionAdLoader(new UnionAdSlot("2002", 0), new UnionInteractionAd.UnionInteractionAdListener() {
        }).loadSdk("tt");
        // The callback gets only the error listener; rewardListener and adSdk stay null.
        FullScreenCallback callback = new FullScreenCallback();
        callback.listener = (code, message) -> System.out.println("full-screen error " + code + " " + message);
        new FullScreenAdLoader(new UnionAdSlot("2002", 0), callback, "2002").loadSdk("tt");
        // Runs whatever both loaders posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        step("5. one tt draw ad, scene 1");
        TTDrawFeedAd feed = new TTDrawFeedAd();
        feed.title = "Example game";
        // Type 3 rather than 4, so in the tests the title row is a click view and no download
        // dialog is opened.
        feed.interactionType = 3;
        feed.adView = new View(app);
        AdInfo info = new AdInfo();
        info.slotId = "2002";
        info.posId = "pos-1";
        info.source = "tt";
        info.id = "tt-ad-1";
        info.title = feed.title;
        info.durationMillis = 15000;
        // Scene 1 selects the tt info-container layout.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(feed, info, new UnionAdSlot("2002", 1));
        SdkTestCase.Recorder recorder = new SdkTestCase.Recorder();
        // The same order as DrawVideoAdImplTest.bind, so the render result reaches the recorder
        // during these calls.
        ad.setVideoListener(recorder);
        ad.setInteractionListener(recorder);
        System.out.println("draw view built: " + (ad.getDrawView() != null));
        // the stand-in plays the network's part
        feed.interactionListener.onAdShow(feed);
        // These calls go to the listeners the ad registered on the feed, so the recorder gets them
        // as the network's own callbacks.
        feed.videoAdListener.onVideoAdStartPlay(feed);
        feed.interactionListener.onAdCreativeClick(ad.getDrawView(), feed);
        System.out.println("listeners received: " + recorder.events);
    }
}
