/*
 * Looks up the views of the tt info-container layout used for scenes 1 to 3. The network's video
 * view goes into video_layout, and the title and action rows take the clicks.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_tt_ad_draw_video: the info-container layout of scenes 1 to 3.
 */
public class TTDrawVideoAdViewHolder {
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    /**
     * Visible at once in scene 1. In scene 3 it stays hidden until about 3.5 s after the show.
     */
    public RelativeLayout adInfoContainer;
    /**
     * Registered as a click view except for interaction type 4, where a click opens the download
     * dialog instead.
     */
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public LinearLayout layoutAction;
    public TextView ad_action;
    /**
     * The seconds-left countdown; it reads "13s" two seconds into a 15 s video.
     */
    public TextView ad_video_time;

    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = (FrameLayout) view.findViewById(R.id.layout_container_ad);
        video_layout = (FrameLayout) view.findViewById(R.id.video_layout);
        img_thumb = (ImageView) view.findViewById(R.id.img_thumb);
        adInfoContainer = (RelativeLayout) view.findViewById(R.id.adInfoContainer);
        layoutTitle = (LinearLayout) view.findViewById(R.id.layoutTitle);
        ad_title = (TextView) view.findViewById(R.id.ad_title);
        tv_ad_desc = (TextView) view.findViewById(R.id.tv_ad_desc);
        layoutAction = (LinearLayout) view.findViewById(R.id.layoutAction);
        ad_action = (TextView) view.findViewById(R.id.ad_action);
        ad_video_time = (TextView) view.findViewById(R.id.ad_video_time);
    }
}
