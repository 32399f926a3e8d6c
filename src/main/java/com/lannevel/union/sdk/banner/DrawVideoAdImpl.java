/*
 * Wraps one loaded draw-style video ad behind UnionDrawVideoAd. The constructor picks the ad
 * object and a source tag: "tt" for both the feed and express objects, or "ks", "gdt" or "adx".
 * Every later call branches on that tag. setInteractionListener does most of the work. For the tt
 * feed and gdt objects it inflates a layout, fills it and registers click views. For the adx
 * object it forwards only render success. For the others it attaches SDK callbacks that forward to
 * the caller's InteractionListener and VideoListener and send show, click, pause, completion,
 * error and download events to AdEventReporter. getDrawView then returns the view, and render
 * replays the tt feed detail animation using the holder built there. Playback callbacks share
 * playStartMillis, remainingMillis and countdownTimer.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.event.AdEventReporter;
import com.lannevel.union.sdk.manager.AdManager;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per loaded ad. Each constructor sets exactly one of the five ad references, and the
 * methods below test the source tag together with that reference.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Set on each play start and resume, and reset to 0 on pause. Pause events report the time
     * elapsed since this value.
     */
    long playStartMillis = 0L;
    /**
     * Time left on the scene-1 countdown. Each start sets it to the full duration and each tick
     * lowers it by 1000, so a resume can build a new timer from where the old one stopped.
     */
    long remainingMillis;
    /**
     * Stored by the first setInteractionListener call and cleared by release. The SDK callbacks,
     * apart from the adx one, read this field when they fire, so clearing it stops them from
     * notifying the caller.
     */
    InteractionListener interactionListener;
    /**
     * Read by each video callback at the moment it fires, so it may be set before or after
     * setInteractionListener. While it is null, events are only reported.
     */
    VideoListener videoListener;
    /**
     * Receives the title-click, download and cancel notices from the download confirmation dialogs
     * in the tt feed and gdt layouts.
     */
    CustomItemClickListener customClickListener;
    /**
     * Taken from the slot for the tt feed object and from the caller for ks and gdt, and left at 0
     * for the express and adx objects. Scenes 1, 2 and 3 choose the compact tt layout, 1 adds the
     * countdown, 3 delays the info panel, and 0 gives gdt a detail card.
     */
    int scene;
    /**
     * Passed to AdManager.preloadDrawAdWf each time the ad is shown.
     */
    UnionAdSlot adSlot;
    /**
     * Only the ks, gdt and adx constructors overwrite this default. Both tt constructors share
     * "tt", so the null checks on ttFeedAd and expressAd tell the two apart.
     */
    private String source = "tt";
    /**
     * Construction time. isValid and getCacheTime measure the ad's age from it.
     */
    private long loadTimeMillis = 0L;
    private TTDrawFeedAd ttFeedAd;
    private TTNativeExpressAd expressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAd;
    private LiquidDrawVideoAd adxDrawAd;
    /**
     * Root of the inflated layout for the tt feed and gdt objects. It is built in
     * setInteractionListener and returned by getDrawView, and is null before that call and after
     * release.
     */
    private View drawView;
    AdInfo adInfo;
    /**
     * Holder for the tt feed layout outside scenes 1 to 3. render and the close button animate its
     * detail card.
     */
    DrawVideoAdViewHolder drawViewHolder;
    /**
     * Holder for the tt feed layout in scenes 1 to 3. Its time label shows the countdown.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * The ks countdown writes its remaining seconds into this holder's time label, inside the
     * tick's try block.
     */
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Built by createGdtView. The gdt countdown, status labels and delayed info panel all use it.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Each instance has its own countdown. Starting a countdown cancels this instance's previous
     * one, and release() stops it.
     */
    CountDownTimer countdownTimer;
    /**
     * Detail animation that render starts for the tt feed object. It is kept so a later render or
     * release can cancel it.
     */
    private Animator detailAnimator;

    /**
     * The only constructor that reads scene from the slot. adSlot must be non-null here because
     * getScene is called on it.
     */
    public DrawVideoAdImpl(TTDrawFeedAd feedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttFeedAd = feedAd;
        this.adInfo = adInfo;
        loadTimeMillis = System.currentTimeMillis();
        this.adSlot = adSlot;
        scene = adSlot.getScene();
    }

    /**
     * scene keeps its default 0 and source stays "tt". The express path never reads scene.
     */
    public DrawVideoAdImpl(TTNativeExpressAd expressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.expressAd = expressAd;
        this.adInfo = adInfo;
        loadTimeMillis = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * scene comes from the caller, not from the slot.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        loadTimeMillis = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * gdt object. Its view is built later in createGdtView, and scene decides which parts of that
     * view appear.
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        loadTimeMillis = System.currentTimeMillis();
    }

    /**
     * adx object. scene stays 0, and none of the adx branches read it.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        loadTimeMillis = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Returns the view of the source whose reference is non-null. The adx, express and ks objects
     * supply their view on each call, and the ks one is built against the current activity. The tt
     * feed and gdt objects return drawView, which exists only after setInteractionListener. Once
     * release nulls adxDrawAd, ttFeedAd, ksDrawAd and drawView, those cases return null.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }

        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            return drawView;
        }

        if ("tt".equalsIgnoreCase(source) && expressAd != null) {
            return expressAd.getExpressAdView();
        }

        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }

        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return drawView;
        }

        return null;
    }

    /**
     * Starts playback for the adx object and replays the detail animation for the tt feed layout
     * outside scenes 1 to 3. Every other source and scene does nothing.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // startVideo is posted to the main looper, so render may be called from any thread.
            // The method returns before the posted task runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }

        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            // Scenes 1 to 3 use ttViewHolder, which has no detail card. This branch dereferences
            // drawViewHolder, so setInteractionListener must already have run.
            if (scene != 1 && scene != 2 && scene != 3) {
                // The previous run is cancelled first so two animators never drive ll_ad_detail at
                // the same time.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // Resets to the start state: the button is hidden and unselected, the card is
                // hidden and moved 1000 px left, and the detail strip is back at 0. Each replay
                // therefore begins from the same place.
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000f);
                drawViewHolder.rl_ad_detail_card.clearAnimation();
                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();
                drawViewHolder.btn_video_ad_action.setSelected(false);

                // Loaded from resources with the AdTool context and aimed at the detail strip. Its
                // listener schedules the button and, when the animation ends, brings in the card.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Handler() binds to the calling thread's looper, so the animator must
                        // start on a looper thread. The button appears 3000 ms after the animation
                        // starts and is selected at 5000 ms. These posts are not cancelled by a
                        // later replay; after release() they find no holder and do nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawViewHolder != null) {
                                    drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 3000L);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawViewHolder != null) {
                                    drawViewHolder.btn_video_ad_action.setSelected(true);
                                }
                            }
                        }, 5000L);
                    }

                    // Runs on a natural end and also after cancel, since Animator.cancel calls
                    // onAnimationEnd. The null check turns it into a no-op once release has
                    // cleared the holder.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (drawViewHolder == null) {
                            return;
                        }
                        // The card slides from -1000 back to 0 over 300 ms.
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawViewHolder.rl_ad_detail_card.animate()
                                .translationX(0)
                                .setDuration(300L)
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                detailAnimator.start();

            }
        }
    }

    /**
     * Replaces the info for later use. The SDK callbacks read the field when they fire, so events
     * after this call report the new info.
     */
    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Read at click time by the download confirmation dialogs, so it can be set at any point.
     */
    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        this.customClickListener = listener;
    }

    /**
     * Binds everything once. The first call that stores a non-null listener wins, and later calls
     * return at once, so views and SDK listeners are never bound twice. Each source branch returns
     * when it is done. A source whose reference is null falls through and binds nothing.
     */
    @Override
    public void setInteractionListener(final InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;

        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // Only render success is forwarded, to the listener parameter captured here; the
            // click, show and failure callbacks are empty. render is called after the listener is
            // set so its result reaches it.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
            adxDrawAd.render();
            return;
        }

        // tt feed object. Scenes 1 to 3 build the compact layout into ttViewHolder, and any other
        // scene builds the full layout into drawViewHolder. Either way drawView is set, and render
        // success is reported after the branch.
        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttFeedAd != null) {
                    Context mContext = AdUnionTool.getAdTool().getContext();

                    ttFeedAd.setCanInterruptVideoPlay(true);
                    // Inflated with a null parent, so the caller attaches drawView to its own
                    // container.
                    drawView = LayoutInflater.from(mContext).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(drawView);
                    // Scene 3 starts with the info panel hidden, and the show callback slides it
                    // in later.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's own video view. It goes into video_layout at the end, after every
                    // listener is bound.
                    View view = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(mContext).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttFeedAd.getTitle());
                    // Interaction type 4 gets the download label and the download-confirmation
                    // path below. Every other type gets the landing label.
                    ttViewHolder.ad_action.setText(ttFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    // Only scene 1 may show the time label, and only with a positive duration,
                    // which is the same test that starts the countdown. The other scenes show the
                    // title instead of the reward text.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.durationMillis > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(mContext.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttFeedAd.getTitle());
                    }
                    // layout_container_ad and layoutAction are always click views, and
                    // creativeViews stays empty.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ttViewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();
                    // For download-type ads the title strip is not registered. Its click opens a
                    // confirmation dialog, and confirming performs a click on layoutAction, which
                    // is registered below. The confirmed download therefore goes through that
                    // registered view.
                    if (ttFeedAd.getInteractionType() != 4) {
                        clickViews.add(ttViewHolder.layoutTitle);
                    } else {
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is built before the check below, and onTitleClick
                                // fires even when the dialog is never shown.
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(mContext, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        ttViewHolder.layoutAction.performClick();

                                        if (customClickListener != null) {
                                            customClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customClickListener != null) {
                                            customClickListener.onCancel();
                                        }
                                    }
                                }, adInfo);
                                if (customClickListener != null) {
                                    customClickListener.onTitleClick(ttFeedAd.getInteractionType());
                                }
                                // The dialog is shown only when the tracked current activity
                                // exists and is neither destroyed nor finishing.
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                        !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                        !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    clickViews.add(ttViewHolder.layoutAction);
                    // Only the creative-click callback reports and forwards, passing the clicked
                    // view with type 0. onAdClicked is left empty.
                    ttFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            // The listener gets a null view and type 0. Then show and exposure are
                            // both reported, and the manager is asked to preload for the same
                            // slot.
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }

                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportExposure(adInfo);
                            AdManager.getInstance().preloadDrawAdWf(adSlot);
                            if (ttViewHolder != null && scene == 3) {
                                // slide the ad info in from the bottom some time after the ad is shown
                                RelativeLayout infoLayout = ttViewHolder.adInfoContainer;
                                try {
                                    // The panel appears 3000 + 500 = 3500 ms after the show
                                    // callback. It moves up from one of its own heights below
                                    // (RELATIVE_TO_SELF 1) to 0 over 400 ms.
                                    infoLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (infoLayout != null) {
                                                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                                                animation.setDuration(400);
                                                infoLayout.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        infoLayout.setVisibility(View.VISIBLE);
                                                        infoLayout.startAnimation(animation);
                                                    }
                                                }, 500L);

                                            }


                                        }
                                    }, 3000);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                    // Every video event is forwarded when a listener is set. Pause, completion and
                    // error are also reported.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Errors are reported under the fixed code 60009 with both SDK codes
                            // joined, so 3 and -1 give "3:-1".
                            AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartMillis = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // The countdown runs only for scene 1 with a positive duration. This
                            // ad's earlier timer is cancelled first so only one ticks.
                            if (scene == 1 && adInfo != null && adInfo.durationMillis > 0) {
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                    countdownTimer = null;
                                }
                                remainingMillis = adInfo.durationMillis;
                                // Ticks every 1000 ms, counting down from remainingMillis.
                                // millisUntilFinished is cut to whole seconds, so 14,600 shows
                                // "14s". onFinish is empty, so the label keeps the text of the
                                // last tick.
                                countdownTimer = new CountDownTimer(remainingMillis, 1000L) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            // The field drops a flat 1000 per tick, whatever the
                                            // timer reports. For example, 15,000 after five ticks
                                            // is 10,000, and a resume counts down from there.
                                            remainingMillis -= 1000L;
                                            // An exception while updating the label is caught,
                                            // which ends only that tick.
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000L + "s");
                                            }

                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countdownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports play time since the last start or resume. For example, a
                            // start at 1000 and a pause at 6000 report 5000 ms.
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartMillis);
                            playStartMillis = 0L;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            // The timer is cancelled but not nulled. The next start or resume
                            // cancels it again and replaces it.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartMillis = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            // On resume a new countdown starts from the time left, as on ks and gdt.
                            if (scene == 1 && adInfo != null && remainingMillis > 0L) {
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                    countdownTimer = null;
                                }
                                countdownTimer = new CountDownTimer(remainingMillis, 1000L) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingMillis -= 1000L;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000L + "s");
                                            }

                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countdownTimer.start();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // The download listener is attached only for type 4. Each flag makes its
                    // report fire once per listener, even though the active callback is called
                    // again and again while the download runs.
                    if (ttFeedAd.getInteractionType() == 4) {
                        //绑定下载监听
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadFinished = false;
                            private boolean downloadActive = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActive) {
                                    downloadActive = true;
                                    AdEventReporter.reportDownloadStart(adInfo);
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinished) {
                                    downloadFinished = true;
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        // On finish the event also goes to AdReporter under posId,
                                        // but only when adInfo is non-null.
                                        AdReporter.report(adInfo.posId, adInfo);
                                    }
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    // Clearing the slot first keeps exactly one video view in it.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(view);

                }
            } else {
                // Full layout for any scene other than 1 to 3. render later animates its detail
                // card and action button.
                if (ttFeedAd != null) {
                    Context mContext = AdUnionTool.getAdTool().getContext();

                    ttFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_draw_video, null);
                    drawViewHolder = new DrawVideoAdViewHolder(drawView);
                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View view = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    // An icon URL fills both the header and app icons. Without one, the SDK's logo
                    // bitmap fills both.
                    if (ttFeedAd != null && ttFeedAd.getIcon() != null && ttFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(mContext).load(ttFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                        Glide.with(mContext).load(ttFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttFeedAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttFeedAd.getAdLogo());
                    }
                    if (ttFeedAd != null && ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(mContext).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                    }
                    // The title and the description each fill two labels, and the description
                    // label then gets the logo appended.
                    drawViewHolder.user_nick_name.setText(ttFeedAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttFeedAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttFeedAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttFeedAd.getDescription());
                    // The logo is sized to 28 by 16 dp through dpToPx before it is wrapped in an
                    // image span.
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dpToPx(mContext, 28), dpToPx(mContext, 16));
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    SpannableString spannableString = new SpannableString(" ad");//必须要前面需要空一个格
                    // The span covers indices 1 to 3 of " ad", so the image replaces "ad" and the
                    // space at index 0 stays as a gap after the description.
                    spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawViewHolder.tv_desc.append(spannableString);

                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(view);
                    // Scaled by 1000 and cut to int for the progress bar's maximum, so 15.5
                    // becomes 15500.
                    int maxTime = (int) (ttFeedAd.getVideoDuration() * 1000);
                    drawViewHolder.pb_ad.setMax(maxTime);
                    // Close slides the card back to -1000 over 300 ms, then returns the detail
                    // strip to 0.
                    drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            drawViewHolder.rl_ad_detail_card.animate()
                                    .translationX(-1000f)
                                    .setDuration(300L)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The listener stays on the card's shared
                                            // ViewPropertyAnimator, so it also hears the end of
                                            // the slide-in that render starts. This check acts
                                            // only when the card really sits at -1000.
                                            if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000f) {
                                                drawViewHolder.ll_ad_detail.animate()
                                                        .translationX(0)
                                                        .setDuration(300L)
                                                        .start();
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .start();
                        }
                    });
                    drawViewHolder.tv_video_ad_action.setSelected(true);
                    // When the SDK button text equals the view_detail string, both labels get " >"
                    // appended. Any other text is shown as it is.
                    if (mContext.getResources().getString(R.string.view_detail).equals(ttFeedAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                        drawViewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText());
                    }
                    // The container and both action labels are click views, and creativeViews
                    // stays empty.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.btn_video_ad_action);
                    clickViews.add(drawViewHolder.tv_video_ad_action);
                    ttFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            // Same reporting as the compact layout, but without the delayed info
                            // panel, since scene 3 never reaches this branch.
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }

                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportExposure(adInfo);
                            AdManager.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            // This layout has no countdown. Start, pause and resume only keep the
                            // play-time field used by the pause report.
                            playStartMillis = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartMillis);
                            playStartMillis = 0L;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }

                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartMillis = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // Same once-only download reporting as the compact layout.
                    if (ttFeedAd.getInteractionType() == 4) {
                        //绑定下载监听
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadFinished = false;
                            private boolean downloadActive = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActive) {
                                    downloadActive = true;
                                    AdEventReporter.reportDownloadStart(adInfo);
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinished) {
                                    downloadFinished = true;
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        AdReporter.report(adInfo.posId, adInfo);
                                    }
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                }
            }
            // Reported synchronously for both tt feed layouts, with drawView and a size of 0 by 0.
            // The listener field must be non-null at this point.
            interactionListener.onRenderSuccess(drawView, 0f, 0f);
            return;
        }

        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            // The gdt view is built now and reported the same way: synchronously, with a size of 0
            // by 0.
            drawView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0f, 0f);
            return;
        }

        if ("tt".equalsIgnoreCase(source) && expressAd != null) {
            // The express object renders itself. Its listeners go on first, then render is called,
            // and its success or failure callbacks, with the real sizes, reach the caller through
            // the forwarding listener below.
            expressAd.setCanInterruptVideoPlay(true);
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    // Click and show types pass through unchanged, while the feed paths always
                    // send 0.
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }

                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportExposure(adInfo);
                    AdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // Same error report as the feed paths: fixed code 60009 with both SDK codes
                    // joined by a colon.
                    AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartMillis = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartMillis);
                    playStartMillis = 0L;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartMillis = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                // Retry clicks are not forwarded or reported.
                @Override
                public void onClickRetry() {
                }
            });
            // Download start and finish are reported at most once each, as on the feed paths.
            if (expressAd.getInteractionType() == 4) {
                //绑定下载监听
                expressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadFinished = false;
                    private boolean downloadActive = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActive) {
                            downloadActive = true;
                            AdEventReporter.reportDownloadStart(adInfo);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!downloadFinished) {
                            downloadFinished = true;
                            AdEventReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                AdReporter.report(adInfo.posId, adInfo);
                            }
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            // Called last so that every listener above is in place before the SDK reports the
            // render result.
            expressAd.render();
            return;
        }

        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // Render success is reported at once, before the SDK listener is attached. It carries
            // the view for the current activity, a width from getScreenWidthDp and a height from
            // getHeight. The check is on the parameter, which equals the stored field at this
            // point.
            if (listener != null) {
                float w = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float h = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), w, h);
            }

            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }

                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportExposure(adInfo);
                    AdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                // The ks callback carries no codes, so a fixed 403 fills both values and the
                // report string is "403:403".
                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventReporter.reportError(adInfo.slotId, "ks", 60009, 403 + ":" + 403);
                }

                @Override
                public void onVideoPlayResume() {
                    playStartMillis = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Same condition as the tt resume: scene 1 with time left.
                    if (scene == 1 && adInfo != null && remainingMillis > 0L) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        countdownTimer = new CountDownTimer(remainingMillis, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis -= 1000L;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000L + "s");
                                    }

                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    playStartMillis = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Each start resets remainingMillis to the full duration, so a replay counts
                    // from the beginning again.
                    if (scene == 1 && adInfo != null && adInfo.durationMillis > 0) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        remainingMillis = adInfo.durationMillis;
                        countdownTimer = new CountDownTimer(remainingMillis, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis -= 1000L;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000L + "s");
                                    }

                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartMillis);
                    playStartMillis = 0L;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    // Pausing stops the ticks, and remainingMillis keeps the time left for the
                    // resume above.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // Completion is reported and forwarded. The ks label is left at the text of
                    // its last tick.
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }
            });
            return;
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Returns -1 when there is no info.
     */
    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    /**
     * Returns an empty string when there is no info.
     */
    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * Returns the string "0" when there is no info.
     */
    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    /**
     * The tag fixed by the constructor ("tt", "ks", "gdt" or "adx"). It can differ from source()
     * below, which reads adInfo.
     */
    @Override
    public String getSource() {
        return source;
    }

    /**
     * Returns the source stored in adInfo, or null when there is none. Unlike getSource, it
     * follows setAdInfo.
     */
    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    /**
     * The adx title comes from the SDK object. Every other source, including the express object
     * under "tt", reads adInfo. The result is an empty string when the needed object is null.
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }

        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }

        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }

        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    /**
     * Same dispatch as getTitle: the adx object answers itself, the others read adInfo, and the
     * fallback is an empty string.
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }

        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }

        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }

        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }

        return "";
    }

    /**
     * The ad stays valid while its age since construction is under the timeout. The default is 20
     * * 60 * 1000 = 1,200,000 ms, or adInfo.timeoutMillis when that is positive. With the default,
     * an age of 1,199,999 ms is valid and 1,200,000 is not, because the test is >=.
     */
    @Override
    public boolean isValid() {
        long timeout = 20 * 60 * 1000;
        if (adInfo != null && adInfo.timeoutMillis > 0) {
            timeout = adInfo.timeoutMillis;
        }
        if (System.currentTimeMillis() - loadTimeMillis >= timeout) {
            return false;
        }
        return true;
    }

    /**
     * Whole seconds since construction, as a string. For example, 125,900 ms gives "125".
     */
    @Override
    public String getCacheTime() {
        return (System.currentTimeMillis() - loadTimeMillis) / 1000 + "";
    }

    /**
     * The adx object reports its own duration. The others divide durationMillis by 1000 in integer
     * arithmetic before widening, so 15,500 ms gives 15.0. The result is 0 when nothing matches.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.durationMillis / 1000;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.durationMillis / 1000;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.durationMillis / 1000;
        }
        return 0f;
    }

    /**
     * Builds the gdt layout, binds it to the ad, attaches media callbacks for pattern type 2 and
     * event callbacks for every type, and returns the root view. Exceptions while filling and
     * binding are swallowed, so the view is still returned and both listener sets are still
     * attached. A null ad returns null.
     */
    private View createGdtView(final NativeUnifiedADData nativeUnifiedADData) {
        if (nativeUnifiedADData == null) {
            return null;
        }
        final Context mContext = AdUnionTool.getAdTool().getContext();


        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        try {
            // Scene 3 hides the info panel for the delayed slide-in. Scene 1 shows it with the
            // reward text.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                // The time label is shown only with a positive duration, matching the test that
                // starts the countdown in onVideoStart.
                if (adInfo != null && adInfo.durationMillis > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(mContext.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                // Every scene except 1 uses the title as the description. Scene 0 then hides the
                // panel again below.
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(nativeUnifiedADData.getTitle());
            }
            List<View> clickableViews = new ArrayList<>();
            List<View> customClickViews = new ArrayList<>();
            // Scene 0 shows the detail card instead. The icon is a custom click view, the action
            // label is a clickable view, and the panel stays hidden.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (nativeUnifiedADData.getAppMiitInfo() != null) {
                    appName = nativeUnifiedADData.getAppMiitInfo().getAppName();
                }
                // TextUtils.isEmpty treats a null and an empty name alike, so either one falls
                // back to adInfo.defaultAppName when info is present.
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.defaultAppName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(nativeUnifiedADData.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                customClickViews.add(gdtViewHolder.iv_app_icon);
                clickableViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(mContext).load(nativeUnifiedADData.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                // Close just hides the card, with no animation, unlike the tt full layout.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtViewHolder.ad_title.setText(nativeUnifiedADData.getTitle());
                gdtViewHolder.ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // adInfo must be non-null here. Otherwise the exception ends the try block before
                // bindAdToView.
                adInfo.iconUrl = nativeUnifiedADData.getIconUrl();
                // Non-app ads register the title strip as a custom click view. App ads open the
                // same confirmation dialog as the tt path, and confirming clicks layoutAction.
                if (!nativeUnifiedADData.isAppAd()) {
                    customClickViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(mContext, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();

                                    if (customClickListener != null) {
                                        customClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customClickListener != null) {
                                        customClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            if (customClickListener != null) {
                                // The title-click notice carries the pattern type here, where the
                                // tt path passes the interaction type.
                                customClickListener.onTitleClick(nativeUnifiedADData.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickableViews.add(gdtViewHolder.layoutAction);
            }
            // Must come after both lists are filled. Only views in the lists are bound for clicks.
            nativeUnifiedADData.bindAdToView(mContext, gdtViewHolder.layout_container_ad, null, clickableViews, customClickViews);
        } catch (Exception e) {
        }

        // pattern type 2: video ad
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            // Sets autoplay policy 1, plays with sound in the feed, mutes the detail page and
            // hides the progress bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            VideoOption option = builder.build();
            nativeUnifiedADData.bindMediaView(gdtViewHolder.video_layout, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int duration) {
                    // The duration the SDK passes in is not used. The countdown takes its length
                    // from adInfo.
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    playStartMillis = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // The same countdown rules as the tt path apply: scene 1 only, a positive
                    // duration, and one timer per ad.
                    if (scene == 1 && adInfo != null && adInfo.durationMillis > 0) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                        remainingMillis = adInfo.durationMillis;
                        countdownTimer = new CountDownTimer(remainingMillis, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis -= 1000L;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000L + "s");
                                    }

                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Same pause handling as the tt and ks paths: the play time since the start or
                    // resume is reported, and the timer is cancelled.
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartMillis);
                    playStartMillis = 0L;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    playStartMillis = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    // There is no scene check here. remainingMillis becomes positive only through
                    // a scene-1 start, so other scenes keep 0 and no timer starts.
                    if (remainingMillis > 0) {
                        countdownTimer = new CountDownTimer(remainingMillis, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis -= 1000L;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000L + "s");
                                    }

                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countdownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // Completion forces the label to "0s", whatever the last tick showed.
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The one SDK error code fills both arguments. The report joins the code
                        // and the message, so code 5 with message m gives "5:m".
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdEventReporter.reportError(adInfo.slotId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoStop() {

                }
            });
        }

        // Exposure, click, status and error callbacks are attached for every pattern type, with
        // the same show and click reporting as the tt paths.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }

                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportExposure(adInfo);
                AdManager.getInstance().preloadDrawAdWf(adSlot);
                // infoLayout stays null once release has cleared the holder, which skips the
                // slide-in.
                RelativeLayout infoLayout = null;
                if (gdtViewHolder != null) {
                    infoLayout = gdtViewHolder.adInfoContainer;
                }
                if (infoLayout != null) {
                    try {
                        if (scene == 3) {
                            // slide the ad info in from the bottom some time after the ad is shown
                            RelativeLayout finalInfoLayout = infoLayout;
                            // As on the tt compact layout, the panel appears 3000 + 500 = 3500 ms
                            // after exposure and slides up over 400 ms.
                            finalInfoLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalInfoLayout != null) {
                                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                                        animation.setDuration(400);
                                        finalInfoLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finalInfoLayout.setVisibility(View.VISIBLE);
                                                finalInfoLayout.startAnimation(animation);
                                            }
                                        }, 500L);

                                    }


                                }
                            }, 3000);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }

            //广告状态改变，若app广告状态显示则尝试读取应用状态并且显示，否则显示 查看详情
            @Override
            public void onADStatusChanged() {
                // Non-app ads only reset ad_action to the landing text. App ads map the status as
                // follows: 0 and 32 give the download label, 1 the open label, 4 the prefix plus
                // the progress (45 shows "45%"), 8 and 16 fixed literal labels, and any other
                // value the landing text. tv_video_ad_action gets the same text.
                try {

                    if (!nativeUnifiedADData.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }

                    switch (nativeUnifiedADData.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtViewHolder.ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;

                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onADError(AdError error) {
                // SDK errors reach the caller as render failures, with a null view, then the
                // message, then the code.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }

            }
        });
        return view;
    }

    /**
     * The field is read when each callback fires, so a listener set late still receives later
     * events.
     */
    @Override
    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Only the gdt object has a resume call, so the other sources ignore this.
     */
    @Override
    public void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    /**
     * Destroys the gdt and tt feed objects but keeps their references. The express, ks and adx
     * objects are left to release.
     */
    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
    }

    /**
     * Frees the instance. The adx and express objects are destroyed, the tt feed and ks references
     * are dropped, the holders and drawView are cleared, the animator and countdown are cancelled,
     * and the listeners are cleared, so callbacks that check these fields stop notifying.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttFeedAd != null) {
            ttFeedAd = null;
        }
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // The holder is cleared before the animator is cancelled. cancel runs onAnimationEnd,
        // which then sees null and returns instead of sliding the card in.
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customClickListener = null;
    }

    /**
     * Converts dp to pixels with the display density, and adding 0.5 before the int cast rounds to
     * nearest. At density 2.625, 28 dp is 73.5 + 0.5 = 74 px, and 16 dp is 42 + 0.5, which
     * truncates to 42 px.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
