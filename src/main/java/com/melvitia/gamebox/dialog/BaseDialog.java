package com.melvitia.gamebox.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs; their listeners receive it.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
