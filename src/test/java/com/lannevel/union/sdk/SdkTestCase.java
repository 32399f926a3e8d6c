/*
 * A base class for Robolectric tests. Before each test it initialises the SDK on the test
 * application with the shared settings. It also gives helpers to run the main looper forward in
 * time, to read logged lines by tag, and to record every draw-ad callback as a string for
 * comparison.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the SDK as an app does, with slot 1001 (a waterfall of gdt, tt and ks, a full-screen
 * backup list, unit ids and slot types) and slot 1002 (tt as its only backup).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * App ids for five networks, with none for smb. Slot 1001's waterfall lists gdt at pos 1, tt
     * at pos 2 and ks at pos 3, so AdManager's preload goes to gdt. vt is in ms and cpm is text.
     * Slot 1002 has only a backup list.
     */
    public static final String SETTINGS = "{\"bp\":\"bp-1\","
            + "\"apps\":{\"tt\":\"5001\",\"gdt\":\"1101\",\"ks\":\"701\",\"noah\":\"801\",\"ssp\":\"901\"},"
            + "\"data\":{\"as\":[{\"id\":\"1001\",\"units\":{\"tt\":\"tt-u1\",\"gdt\":\"gdt-u1\"},"
            + "\"fs_units\":{\"tt\":\"tt-fs\",\"gdt\":\"gdt-fs\",\"ks\":\"ks-fs\",\"ssp\":\"ssp-fs\"},\"types\":{\"tt\":2},"
            + "\"backup\":[\"__sdk__tt\",\"__sdk__gdt\",\"__sdk__ks\"],"
            + "\"wf\":{\"so\":[{\"id\":\"gdt\",\"si\":\"g-1\",\"pos\":1,\"vt\":600000,\"cpm\":\"30\"},"
            + "{\"id\":\"tt\",\"si\":\"t-2\",\"pos\":2,\"vt\":900000,\"cpm\":\"20\"},"
            + "{\"id\":\"ks\",\"si\":\"k-3\",\"pos\":3,\"vt\":0,\"cpm\":\"10\"}]}},"
            + "{\"id\":\"1002\",\"backup\":[\"__sdk__tt\"]}]}}";

    protected Application app;

    /**
     * Runs before every test, so each test starts with the SDK initialised on these settings.
     */
    @Before
    public void startSdk() {
        app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app, SETTINGS);
    }

    public static void idleFor(long millis) {
        // Runs the main-looper tasks that fall due within the next millis, moving the clock with
        // them; idleFor(0) runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Returns the messages logged under the tag, in order. The tests compare whole lists, for
        // example of "AdxUpload" lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Records every callback of a draw ad's listeners as one line. */
    public static class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        public final List<String> events = new ArrayList<>();
        public View rendered;

        void add(String event) {
            events.add(event);
        }

        public void onAdClick(View view, int type) { add("click " + type); }
        public void onAdShow(View view, int type) { add("show " + type); }
        /**
         * Floats print with one decimal, so a 0 × 0 render reads "render 0.0x0.0". rendered keeps
         * the view for identity checks.
         */
        public void onRenderSuccess(View view, float width, float height) { rendered = view; add("render " + width + "x" + height); }
        public void onRenderFail(View view, String msg, int code) { add("fail " + code + " " + msg); }
        public void onVideoLoad() { add("load"); }
        public void onVideoError(int errorCode, int extraCode) { add("error " + errorCode + ":" + extraCode); }
        public void onVideoAdStartPlay() { add("start"); }
        public void onVideoAdPaused() { add("pause"); }
        public void onVideoAdContinuePlay() { add("resume"); }
        public void onVideoAdComplete() { add("complete"); }
        public void onProgressUpdate(long current, long duration) { add("progress " + current + "/" + duration); }
        public void onTitleClick(int type) { add("title " + type); }
        public void onDownload() { add("download"); }
        public void onCancel() { add("cancel"); }
    }
}
