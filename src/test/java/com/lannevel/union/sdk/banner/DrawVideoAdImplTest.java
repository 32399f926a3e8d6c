/*
 * Tests DrawVideoAdImpl against each network ad type it wraps: tt feed, tt express, ks, gdt and
 * adx. Each test builds the network ad object, wraps it and binds one Recorder to all three
 * listeners. It then calls the listeners the wrapper registered on that object, and compares the
 * recorder's events, the view holders' state and the lines logged under "AdxUpload". idleFor runs
 * posted work as it moves the clock, while ShadowSystemClock.advanceBy only moves the clock; this
 * sets play-time values without running countdowns or animations.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.SdkTestCase;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class DrawVideoAdImplTest extends SdkTestCase {
    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty event
     * list.
     */
    private final Recorder recorder = new Recorder();

    /**
     * Matches slot 1001's tt waterfall entry (sort "2", cpm "20"), so these are the values in the
     * expected upload fields. durationMillis drives the countdown, the cache check and the
     * duration check.
     */
    private AdInfo info(int durationMillis) {
        AdInfo info = new AdInfo();
        info.durationMillis = durationMillis;
        info.slotId = "1001";
        info.posId = "p-7";
        info.source = "tt";
        info.id = "ad-1";
        info.wfSort = "2";
        info.cpm = "20";
        info.title = "Game";
        info.defaultAppName = "GameBox";
        return info;
    }

    /**
     * A tt feed with the given interaction type and 15.2 s of video; the scene 0 layout turns this
     * into a progress maximum of 15200.
     */
    private TTDrawFeedAd ttFeed(int interactionType) {
        TTDrawFeedAd feed = new TTDrawFeedAd();
        feed.title = "Game";
        feed.description = "Play now";
        feed.buttonText = "Go";
        feed.interactionType = interactionType;
        feed.videoDuration = 15.2;
        feed.adView = new View(app);
        return feed;
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Sets all three listeners in the same order for every test. The first recorded event, the
     * render result, arrives during these calls.
     */
    private DrawVideoAdImpl bind(DrawVideoAdImpl ad) {
        ad.setVideoListener(recorder);
        ad.setCustomItemClickListener(recorder);
        ad.setInteractionListener(recorder);
        return ad;
    }

    @Test
    public void ttFeedScene1ShowsInfoLayoutCountdownAndDownloadDialog() {
        TTDrawFeedAd feed = ttFeed(4);
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(feed, info(15000), new UnionAdSlot("1001", 1)));

        // The render callback hands over the same view that getDrawView returns.
        assertSame(ad.getDrawView(), recorder.rendered);
        assertEquals(Arrays.asList("render 0.0x0.0"), recorder.events);
        // With type 4 in scene 1, the feed is marked interruptible, the info container shows the
        // title and the download label, and the network's video view is the first child of
        // video_layout.
        assertTrue(feed.canInterruptVideoPlay);
        assertEquals(View.VISIBLE, ad.ttViewHolder.adInfoContainer.getVisibility());
        assertEquals("Game", ad.ttViewHolder.ad_title.getText().toString());
        assertEquals(app.getString(R.string.feed_ad_action_download), ad.ttViewHolder.ad_action.getText().toString());
        assertEquals(app.getString(R.string.ad_draw_reward_desc), ad.ttViewHolder.tv_ad_desc.getText().toString());
        assertSame(feed.adView, ad.ttViewHolder.video_layout.getChildAt(0));
        // type 4: the title opens the dialog, the action stays with the SDK
        assertFalse(feed.clickViews.contains(ad.ttViewHolder.layoutTitle));
        assertTrue(feed.clickViews.contains(ad.ttViewHolder.layoutAction));

        feed.videoAdListener.onVideoAdStartPlay(feed);
        // 15000 ms minus 2 s of play gives "13s".
        idleFor(2000);
        assertEquals(View.VISIBLE, ad.ttViewHolder.ad_video_time.getVisibility());
        assertEquals("13s", ad.ttViewHolder.ad_video_time.getText().toString());
        // a pause holds the label, a resume counts on from the time left
        feed.videoAdListener.onVideoAdPaused(feed);
        idleFor(3000);
        assertEquals("13s", ad.ttViewHolder.ad_video_time.getText().toString());
        // 13s was left at the pause, yet 2 s after the resume the label reads 10s, one step lower
        // than the time alone gives. This matches the gdt test, where a resume drops the label at
        // once.
        feed.videoAdListener.onVideoAdContinuePlay(feed);
        idleFor(2000);
        assertEquals("10s", ad.ttViewHolder.ad_video_time.getText().toString());

        // Gives UnionActivityUtils a resumed activity before the title click opens the dialog.
        Robolectric.buildActivity(Activity.class).setup();
        ad.ttViewHolder.layoutTitle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // defaultAppName "GameBox" is used over the title "Game". Child 1 is the message because
        // child 0 is the icon.
        assertEquals(app.getString(R.string.union_dialog_download_sure, "GameBox"), ((TextView) box.getChildAt(1)).getText().toString());
        // Child 2 is the download button: it dismisses the dialog and then reports "download".
        box.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        // "title 4" carries the ad's interaction type.
        assertEquals(Arrays.asList("render 0.0x0.0", "start", "pause", "resume", "title 4", "download"), recorder.events);
    }

    @Test
    public void ttFeedOtherSceneUsesDetailCardAndRenderRunsItsAnimation() {
        TTDrawFeedAd feed = ttFeed(3);
        feed.buttonText = app.getString(R.string.view_detail);
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(feed, info(15000), new UnionAdSlot("1001", 0)));
        // The detail layout appends " >" to the button text and " ad" to the description.
        assertEquals(feed.buttonText + " >", ad.drawViewHolder.btn_video_ad_action.getText().toString());
        assertEquals("Play now ad", ad.drawViewHolder.tv_desc.getText().toString());
        // 15.2 s × 1000.
        assertEquals(15200, ad.drawViewHolder.pb_ad.getMax());

        ad.render();
        View button = ad.drawViewHolder.btn_video_ad_action;
        View card = ad.drawViewHolder.rl_ad_detail_card;
        assertEquals(View.GONE, button.getVisibility());
        // Before any frame runs, the card waits off screen at -1000.
        assertEquals(-1000f, card.getTranslationX(), 0f);
        // frames advance the clock: the button shows at 3 s and is selected at 5 s, then the
        // detail block slides out and the card slides in
        idleFor(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(-1000f, ad.drawViewHolder.ll_ad_detail.getTranslationX(), 0f);
        assertEquals(0f, card.getTranslationX(), 0f);

        // close slides the card out and brings the detail block back
        ad.drawViewHolder.iv_close.performClick();
        // 1000 ms lets the close animation finish.
        idleFor(1000);
        assertEquals(-1000f, card.getTranslationX(), 0f);
        assertEquals(0f, ad.drawViewHolder.ll_ad_detail.getTranslationX(), 0f);

        // a pause after a resume reports the play time since the resume
        feed.videoAdListener.onVideoAdStartPlay(feed);
        // No time passes between start and this first pause; only the last upload is checked.
        feed.videoAdListener.onVideoAdPaused(feed);
        feed.videoAdListener.onVideoAdContinuePlay(feed);
        // Moves only the clock, so no animation or countdown step runs; the next pause then
        // measures 2000 ms since the resume.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        feed.videoAdListener.onVideoAdPaused(feed);
        assertTrue(last(logs("AdxUpload")).endsWith(",\"value\":2000}"));

        // a release while the animation runs leaves its pending steps nothing to touch
        ad.render();
        ad.release();
        // 6 s covers the 5 s animation schedule; the test passes if no step fails after the
        // release.
        idleFor(6000);
    }

    @Test
    public void ttExpressCallbacksReachUnionListeners() {
        TTNativeExpressAd express = new TTNativeExpressAd();
        express.expressAdView = new View(app);
        // The express ad reports its own size, which gives "render 320.0x480.0".
        express.width = 320;
        express.height = 480;
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(express, info(0), new UnionAdSlot("1001", 0)));
        assertSame(express.expressAdView, ad.getDrawView());
        // A listener set after bind does not take over: the click below still lands in the first
        // recorder.
        ad.setInteractionListener(new Recorder());
        express.interactionListener.onAdClicked(express.expressAdView, 2);
        express.videoAdListener.onVideoAdStartPlay();
        // Progress values pass through unchanged, as "progress 5/15".
        express.videoAdListener.onProgressUpdate(5, 15);
        express.videoAdListener.onVideoAdComplete();
        express.videoAdListener.onVideoAdPaused();
        express.videoAdListener.onVideoAdContinuePlay();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        express.videoAdListener.onVideoAdPaused();
        assertTrue(last(logs("AdxUpload")).endsWith(",\"value\":2000}"));
        assertEquals(Arrays.asList("render 320.0x480.0", "click 2", "start", "progress 5/15", "complete", "pause", "resume", "pause"), recorder.events);
    }

    @Test
    public void ksRendersWithActivitySizeAndForwardsCallbacks() {
        // The ks ad gets the resumed activity as its context and that activity's size in dp as its
        // render size.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KsDrawAd ks = new KsDrawAd();
        ks.drawView = new View(app);
        bind(new DrawVideoAdImpl(ks, info(0), 0, new UnionAdSlot("1001", 0)));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertSame(ks.drawView, recorder.rendered);
        assertSame(activity, ks.lastContext);
        ks.interactionListener.onAdShow();
        // The show arrives with type 0, and a play error is forwarded with 403 for both arguments.
        ks.interactionListener.onVideoPlayError();
        ks.interactionListener.onVideoPlayEnd();
        ks.interactionListener.onVideoPlayPause();
        ks.interactionListener.onVideoPlayResume();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        ks.interactionListener.onVideoPlayPause();
        assertTrue(last(logs("AdxUpload")).endsWith(",\"value\":2000}"));
        // Width and height are computed the way UIUtils does it: pixels divided by density.
        assertEquals(Arrays.asList("render " + metrics.widthPixels / metrics.density + "x" + metrics.heightPixels / metrics.density,
                "show 0", "error 403:403", "complete", "pause", "resume", "pause"), recorder.events);
    }

    @Test
    public void gdtScene0ShowsDetailCardAndStatusSetsActionLabels() {
        NativeUnifiedADData gdt = new NativeUnifiedADData();
        gdt.title = "Shop";
        gdt.appAd = true;
        // With gdt in scene 0, the detail card shows and the info container is hidden.
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(gdt, info(0), 0, new UnionAdSlot("1001", 0)));
        GDTDrawVideoAdViewHolder holder = new GDTDrawVideoAdViewHolder(ad.getDrawView());
        assertSame(ad.getDrawView(), recorder.rendered);
        assertEquals(View.VISIBLE, holder.rl_ad_detail_card.getVisibility());
        assertEquals(View.GONE, holder.adInfoContainer.getVisibility());
        assertEquals("GameBox", holder.tv_app_name.getText().toString());
        assertEquals("Shop", holder.tv_app_desc.getText().toString());
        assertEquals(Arrays.asList(holder.tv_video_ad_action), gdt.clickViews);
        assertSame(holder.layout_container_ad, gdt.container);

        // Status 4 with progress 42 shows the percentage on the card's action, status 1 puts the
        // open label on ad_action, and status 64 gives the landing label.
        gdt.appStatus = 4;
        gdt.progress = 42;
        gdt.eventListener.onADStatusChanged();
        assertEquals("下载42%", holder.tv_video_ad_action.getText().toString());
        gdt.appStatus = 1;
        gdt.eventListener.onADStatusChanged();
        assertEquals(app.getString(R.string.draw_ad_action_open), holder.ad_action.getText().toString());
        gdt.appStatus = 64;
        gdt.eventListener.onADStatusChanged();
        assertEquals(app.getString(R.string.feed_ad_action_landing), holder.tv_video_ad_action.getText().toString());

        holder.iv_close.performClick();
        assertEquals(View.GONE, holder.rl_ad_detail_card.getVisibility());
        gdt.eventListener.onADError(new AdError(5004, "no fill"));
        // The error is at index 1 because the render event came first.
        assertEquals("fail 5004 no fill", recorder.events.get(1));
    }

    @Test
    public void adxRenderStartsVideoOnMainLooperAndReadsTheAd() {
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd();
        adx.view = new View(app);
        adx.title = "Adx";
        adx.id = "adx-9";
        adx.duration = 12.5;
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(adx, info(0), new UnionAdSlot("1001", 0)));
        assertSame(adx.view, recorder.rendered);
        // render does not start the video directly: it posts the start to the main looper, and
        // idleFor(0) runs it.
        ad.render();
        assertFalse(adx.videoStarted);
        idleFor(0);
        assertTrue(adx.videoStarted);
        assertEquals("Adx", ad.getTitle());
        assertEquals("adx-9", ad.getId());
        assertEquals(12.5, ad.getVideoDuration(), 0);
        // The source comes from the ad type, "adx", not from AdInfo.source, which is "tt".
        assertEquals("adx", ad.getSource());
    }

    @Test
    public void validityCacheTimeDurationAndRelease() {
        AdInfo info = info(15500);
        info.timeoutMillis = 1000;
        TTNativeExpressAd express = new TTNativeExpressAd();
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(express, info, new UnionAdSlot("1001", 0)));
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        // 999 ms is less than the 1000 ms timeout, so the ad is valid; at 1000 ms it is not.
        assertTrue(ad.isValid());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(ad.isValid());
        info.timeoutMillis = 0;
        assertTrue(ad.isValid());
        ShadowSystemClock.advanceBy(Duration.ofMillis(89500));
        // 1000 + 89500 = 90500 ms since load, shown in whole seconds as "90".
        assertEquals("90", ad.getCacheTime());
        // 15500 ms reads as 15.0 seconds here; the half second is dropped.
        assertEquals(15.0, ad.getVideoDuration(), 0);

        ad.release();
        // After release the wrapped ad is destroyed and its callbacks no longer reach the
        // recorder.
        assertTrue(express.destroyed);
        express.interactionListener.onAdClicked(null, 1);
        express.videoAdListener.onVideoAdStartPlay();
        // This express ad has no view, so the only event is the render failure, code 101, which
        // came during bind.
        assertEquals(Arrays.asList("fail 101 express ad has no view"), recorder.events);
    }

    @Test
    public void showPreloadsNextDrawAdAndEventsReachAdxUpload() {
        TTDrawFeedAd feed = ttFeed(3);
        bind(new DrawVideoAdImpl(feed, info(15000), new UnionAdSlot("1001", 1)));
        // One show triggers the preload through AdManager. Slot 1001's first waterfall entry is
        // gdt, so gdt's draw loader gets unit g-1, app 1101, sort 1, cpm 30 and 600000 ms
        // validity.
        feed.interactionListener.onAdShow(feed);
        assertEquals(Arrays.asList("gdt draw slot=1001 unit=g-1 app=1101 source=null sort=1 cpm=30 valid=600000"),
                logs("UnionChannel"));
        feed.interactionListener.onAdCreativeClick(null, feed);
        feed.videoAdListener.onVideoAdStartPlay(feed);
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        feed.videoAdListener.onVideoAdPaused(feed);
        feed.videoAdListener.onVideoAdContinuePlay(feed);
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        // 5000 ms from start to the first pause, then 3000 ms from resume to the second; each is
        // uploaded as a video_pause value.
        feed.videoAdListener.onVideoAdPaused(feed);
        // A video error is uploaded with code 60009 and "-1:0" as its message through reportError,
        // so only the slot and source fields appear.
        feed.videoAdListener.onVideoError(-1, 0);
        String fields = "{\"slot\":\"1001\",\"pos\":\"p-7\",\"source\":\"tt\",\"id\":\"ad-1\",\"sort\":\"2\",\"cpm\":\"20\"";
        // One show produces both a show upload and an exposure upload.
        assertEquals(Arrays.asList("show " + fields + "}", "exposure " + fields + "}", "click " + fields + "}",
                "video_pause " + fields + ",\"value\":5000}", "video_pause " + fields + ",\"value\":3000}",
                "error {\"slot\":\"1001\",\"source\":\"tt\",\"value\":\"60009 -1:0\"}"), logs("AdxUpload"));
        // The tt feed callbacks reach the listener with type 0.
        assertEquals(Arrays.asList("render 0.0x0.0", "show 0", "click 0", "start", "pause", "resume", "pause", "error -1:0"), recorder.events);
    }

    @Test
    public void downloadStartAndFinishAreReportedOnce() {
        TTDrawFeedAd feed = ttFeed(4);
        bind(new DrawVideoAdImpl(feed, info(0), new UnionAdSlot("1001", 2)));
        // Two rounds of the same download events.
        for (int i = 0; i < 2; i++) {
            feed.downloadListener.onDownloadActive(100, 10, "game.apk", "GameBox");
            feed.downloadListener.onDownloadFinished(100, "game.apk", "GameBox");
        }
        List<String> uploads = logs("AdxUpload");
        // Start and finish are each uploaded once, plus one report upload from AdReporter carrying
        // the slot and position.
        assertEquals(3, uploads.size());
        assertTrue(uploads.get(0).startsWith("download_start "));
        assertTrue(uploads.get(1).startsWith("download_finish "));
        assertTrue(uploads.get(2).startsWith("report {\"slot\":\"1001\",\"pos\":\"p-7\""));
    }

    @Test
    public void scene3SlidesInfoInAboutThreeAndAHalfSecondsAfterShow() {
        TTDrawFeedAd feed = ttFeed(3);
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(feed, info(0), new UnionAdSlot("1001", 3)));
        // The draw view is attached as an activity's content before the show.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(ad.getDrawView());
        // Scene 3 starts with the info container and countdown hidden and the title as the
        // description. With type 3 the title row is a click view.
        assertEquals(View.GONE, ad.ttViewHolder.adInfoContainer.getVisibility());
        assertEquals(View.GONE, ad.ttViewHolder.ad_video_time.getVisibility());
        assertEquals("Game", ad.ttViewHolder.tv_ad_desc.getText().toString());
        assertTrue(feed.clickViews.contains(ad.ttViewHolder.layoutTitle));
        feed.interactionListener.onAdShow(feed);
        // Still hidden at 3.4 s, and visible by 3.5 s after the show.
        idleFor(3400);
        assertEquals(View.GONE, ad.ttViewHolder.adInfoContainer.getVisibility());
        idleFor(100);
        assertEquals(View.VISIBLE, ad.ttViewHolder.adInfoContainer.getVisibility());
    }

    @Test
    public void gdtCountdownResumesFromTimeLeftAndEndsAtZero() {
        NativeUnifiedADData gdt = new NativeUnifiedADData();
        gdt.adPatternType = 2;
        // The third argument, 1, reaches the gdt ad's video option as autoPlayPolicy.
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(gdt, info(5000), 1, new UnionAdSlot("1001", 1)));
        TextView time = new GDTDrawVideoAdViewHolder(ad.getDrawView()).ad_video_time;
        assertEquals(1, gdt.videoOption.autoPlayPolicy);
        gdt.mediaListener.onVideoStart();
        // another ad's release leaves this ad's countdown running
        new DrawVideoAdImpl(new TTNativeExpressAd(), info(0), new UnionAdSlot("1001", 0)).release();
        idleFor(2000);
        // 5000 ms minus 2 s gives "3s".
        assertEquals("3s", time.getText().toString());
        gdt.mediaListener.onVideoPause();
        idleFor(3000);
        assertEquals("3s", time.getText().toString());
        gdt.mediaListener.onVideoResume();
        // The resume drops the label at once, from 3s to 2s.
        idleFor(0);
        assertEquals("2s", time.getText().toString());
        idleFor(1000);
        gdt.mediaListener.onVideoPause();
        // Pausing 1000 ms after the resume uploads 1000.
        assertTrue(last(logs("AdxUpload")).endsWith(",\"value\":1000}"));
        gdt.mediaListener.onVideoCompleted();
        // Completion sets the label to "0s", whatever time was left.
        assertEquals("0s", time.getText().toString());
        assertEquals(Arrays.asList("render 0.0x0.0", "start", "pause", "resume", "pause", "complete"), recorder.events);
    }
}
