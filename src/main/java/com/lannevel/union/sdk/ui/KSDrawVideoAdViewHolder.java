package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of a ks draw ad: its countdown label.
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;

    /**
     * Only the countdown label is looked up. It is null if the view lacks that id.
     */
    public KSDrawVideoAdViewHolder(View view) {
        ad_video_time = (TextView) view.findViewById(R.id.ad_video_time);
    }
}
