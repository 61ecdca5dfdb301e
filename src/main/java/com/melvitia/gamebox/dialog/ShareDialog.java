/*
 * Collects share content through chained setters, fills the title, description and image when show
 * runs, and on the share button sends a plain-text ACTION_SEND through the system chooser, then
 * closes.
 */
package com.melvitia.gamebox.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvitia.gamebox.R;

/**
 * Shows what will be shared; its button hands title, text and link to Android's share sheet.
 */
public class ShareDialog extends BaseDialog {
    private final Activity activity;
    /**
     * The share button reads title, describe and url at click time, so setters called after show
     * still change what is sent.
     */
    private String title, describe, imgUrl, url;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_share);
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, describe + " " + url);
            activity.startActivity(Intent.createChooser(send, "分享"));
            dismiss();
        });
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public ShareDialog setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public ShareDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Views are filled here rather than in the setters, so setter calls made after show do not
     * update the visible text or image until show runs again.
     */
    @Override
    public void show() {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_describe)).setText(describe);
        Glide.with(activity).load(imgUrl).into((ImageView) findViewById(R.id.iv_img));
        super.show();
    }
}
