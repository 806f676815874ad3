/*
 * Dialog subclass that only forwards its context to the base Dialog.
 */
package com.dralenix.android.xinmeng.view;

import android.app.Dialog;
import android.content.Context;

public class CommentDialog extends Dialog {

    public CommentDialog(Context context) {
        super(context);
    }
}
