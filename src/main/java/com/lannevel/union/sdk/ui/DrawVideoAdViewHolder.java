/*
 * Looks up the views of the draw-video detail layout once per inflated view, so the ad code can
 * set texts, progress and animation on them. It keeps no state beyond these references.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_ad_draw_video: the detail-card layout with its entry animation.
 */
public class DrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public LinearLayout ll_ad_detail;
    public ImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    /**
     * Shows the button text with " >" appended. In DrawVideoAdImplTest it appears 3 s into
     * render's animation and is selected at 5 s.
     */
    public TextView btn_video_ad_action;
    /**
     * Starts off screen at translationX -1000 and slides to 0 while ll_ad_detail slides out to
     * -1000; iv_close reverses both moves.
     */
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    /**
     * In the scene 0 test it shows the ad's description with " ad" appended, for example "Play now
     * ad".
     */
    public TextView tv_app_desc;
    public ImageView iv_close;
    public TextView tv_video_ad_action;
    /**
     * Its maximum is the video length in ms: 15200 for a 15.2 s feed.
     */
    public ProgressBar pb_ad;

    /**
     * Each cast throws ClassCastException if the view under that id has another type. findViewById
     * returns null for an id the view does not contain.
     */
    public DrawVideoAdViewHolder(View view) {
        layout_container_ad = (FrameLayout) view.findViewById(R.id.layout_container_ad);
        video_layout = (FrameLayout) view.findViewById(R.id.video_layout);
        img_thumb = (ImageView) view.findViewById(R.id.img_thumb);
        ll_ad_detail = (LinearLayout) view.findViewById(R.id.ll_ad_detail);
        iv_head_icon = (ImageView) view.findViewById(R.id.iv_head_icon);
        user_nick_name = (TextView) view.findViewById(R.id.user_nick_name);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        btn_video_ad_action = (TextView) view.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = (RelativeLayout) view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = (ImageView) view.findViewById(R.id.iv_app_icon);
        tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
        tv_app_desc = (TextView) view.findViewById(R.id.tv_app_desc);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_video_ad_action = (TextView) view.findViewById(R.id.tv_video_ad_action);
        pb_ad = (ProgressBar) view.findViewById(R.id.pb_ad);
    }
}
