/*
 * Builds the download confirm dialog in code, with no layout file. It is a vertical box holding an
 * icon, a message, a download button and a cancel button; each button dismisses the dialog before
 * calling back.
 */
package com.lannevel.union.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;

/**
 * The SDK's own dialogs.
 */
public class UnionSDKDialog {

    /**
     * Builds, but does not show, the confirm dialog before a download: the app's icon and name,
     * and two buttons that dismiss it and call the listener.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        final Dialog dialog = new Dialog(context);
        String appName = "";
        if (adInfo != null) {
            // Uses defaultAppName, and falls back to title when that is null or empty; with no
            // AdInfo the name is "". For example, "GameBox" is used over "Game".
            appName = TextUtils.isEmpty(adInfo.defaultAppName) ? adInfo.title : adInfo.defaultAppName;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and truncated; at density 2 that is 32 px. The same value is
        // the unit for the icon size.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        // The icon is a square of 3 × padding, which is 48 dp.
        layout.addView(icon, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        if (adInfo != null && !TextUtils.isEmpty(adInfo.iconUrl)) {
            // With no URL the icon view stays empty but still takes up its space.
            Glide.with(context).load(adInfo.iconUrl).into(icon);
        }
        TextView message = new TextView(context);
        message.setText(context.getString(R.string.union_dialog_download_sure, appName));
        layout.addView(message);

        Button download = new Button(context);
        download.setText(R.string.union_dialog_download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The listener must not be null; it is first used here, on a click.
                listener.onDownload();
            }
        });
        layout.addView(download);

        Button cancel = new Button(context);
        cancel.setText(R.string.union_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        layout.addView(cancel);

        // The child order is fixed: the tests read the message at index 1 and the download button
        // at index 2.
        dialog.setContentView(layout);
        // The caller must show the dialog itself.
        return dialog;
    }

    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }
}
