/*
 * Keeps at most one loading dialog in a static field. Showing first dismisses any previous dialog;
 * hiding dismisses it if it is shown and then forgets it.
 */
package com.elnevik.manphotosuit.util;

import android.app.Activity;
import android.app.Dialog;

import com.elnevik.manphotosuit.R;

/**
 * The one loading dialog shown while a filter is applied.
 */
public class DialogPre {

    private static Dialog dialog;

    public static void showLoading(Activity activity) {
        hideLoading();
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.loader_dialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
