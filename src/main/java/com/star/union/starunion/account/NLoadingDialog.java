package com.star.union.starunion.account;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A loading spinner that the user can't dismiss; shown while a request runs.
 */
public class NLoadingDialog extends Dialog {
    public NLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
