/*
 * Builds a two-button confirmation dialog whose default question can be replaced through setText;
 * both setters return the dialog, so callers can chain setText, setListener and show.
 */
package com.melvitia.gamebox.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.melvitia.gamebox.R;

/**
 * Asks a yes/no question. Both buttons tell the listener, if any, and close the dialog.
 */
public class ConfirmDialog extends BaseDialog {
    /**
     * Optional; while it is null the buttons only close the dialog.
     */
    private OnListener listener;

    public ConfirmDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_text)).setText("确定要举报该帖子吗？");
        // The listener runs before dismiss, so it is handed a dialog that is still showing.
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (listener != null) listener.onConfirm(this);
            dismiss();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancel(this);
            dismiss();
        });
    }

    public ConfirmDialog setText(String text) {
        ((TextView) findViewById(R.id.tv_text)).setText(text);
        return this;
    }

    public ConfirmDialog setListener(OnListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both callbacks receive the dialog itself, typed as BaseDialog.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
