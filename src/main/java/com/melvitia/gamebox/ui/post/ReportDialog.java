package com.melvitia.gamebox.ui.post;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.melvitia.gamebox.R;
import com.melvitia.gamebox.dialog.BaseDialog;

/**
 * Offers one action on a post: 举报, or 删除 for type 1 (the user's own post). Both buttons tell
 * the listener, if any, and close the dialog.
 */
public class ReportDialog extends BaseDialog {
    private OnListener listener;

    public ReportDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.tv_text).setVisibility(View.GONE);
        setType(0);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (listener != null) listener.onReport(this);
            dismiss();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancel(this);
            dismiss();
        });
    }

    public ReportDialog setType(int type) {
        ((Button) findViewById(R.id.btn_ok)).setText(type == 1 ? "删除" : "举报");
        return this;
    }

    public ReportDialog setListener(OnListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnListener {
        void onReport(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
