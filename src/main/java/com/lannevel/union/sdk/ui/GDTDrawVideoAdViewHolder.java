/*
 * Looks up the views of the gdt draw layout, which holds both the info container and the detail
 * card. A second holder built over the same view finds the same views, as the gdt test relies on.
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
 * Views of listitem_gdt_ad_draw_video: the info container, and the detail card of scene 0.
 */
public class GDTDrawVideoAdViewHolder {
    /**
     * This is the view handed to the gdt ad as its container.
     */
    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public RelativeLayout adInfoContainer;
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public TextView tv_ad_desc;
    public LinearLayout layoutAction;
    public TextView ad_action;
    /**
     * The seconds-left countdown; it reads "3s" two seconds into a 5 s video.
     */
    public TextView ad_video_time;
    /**
     * Shown in scene 0, with tv_app_name taken from AdInfo.defaultAppName and tv_app_desc from the
     * ad's title; iv_close hides it.
     */
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public ImageView iv_close;
    /**
     * The only registered click view in scene 0. Its text follows download status, for example
     * "下载42%" at progress 42, or the landing label.
     */
    public TextView tv_video_ad_action;

    public GDTDrawVideoAdViewHolder(View view) {
        layout_container_ad = (FrameLayout) view.findViewById(R.id.layout_container_ad);
        video_layout = (FrameLayout) view.findViewById(R.id.video_layout);
        adInfoContainer = (RelativeLayout) view.findViewById(R.id.adInfoContainer);
        layoutTitle = (LinearLayout) view.findViewById(R.id.layoutTitle);
        ad_title = (TextView) view.findViewById(R.id.ad_title);
        tv_ad_desc = (TextView) view.findViewById(R.id.tv_ad_desc);
        layoutAction = (LinearLayout) view.findViewById(R.id.layoutAction);
        ad_action = (TextView) view.findViewById(R.id.ad_action);
        ad_video_time = (TextView) view.findViewById(R.id.ad_video_time);
        rl_ad_detail_card = (RelativeLayout) view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = (ImageView) view.findViewById(R.id.iv_app_icon);
        tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
        tv_app_desc = (TextView) view.findViewById(R.id.tv_app_desc);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_video_ad_action = (TextView) view.findViewById(R.id.tv_video_ad_action);
    }
}
