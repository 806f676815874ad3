/*
 * Builder collects every option, and create hands that same Builder to a new TDialog as params.
 * onCreateView inflates params.layoutRes, attaches the click listener to the given ids and then
 * calls the bind listener. onStart applies outside-cancel, the key listener and the window size,
 * gravity and dim. The options live only in this field, not in fragment arguments, so an instance
 * that the fragment manager recreates has null params, makes no view and dismisses itself. show
 * needs params, so a dialog must come from create.
 */
package com.dralenix.android.xinmeng.view.tdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dralenix.android.xinmeng.view.tdialog.base.BindViewHolder;
import com.dralenix.android.xinmeng.view.tdialog.listener.OnBindViewListener;
import com.dralenix.android.xinmeng.view.tdialog.listener.OnViewClickListener;

/**
 * Dialog built from a layout resource: size as a share of the screen, gravity, dim, and click
 * and bind callbacks, all set through {@link Builder}.
 */
public class TDialog extends DialogFragment {
    private Builder params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title area.
        setStyle(STYLE_NO_TITLE, 0);
        if (params == null) {
            // Recreated by the system: the callbacks are gone, so the dialog is not shown again.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without params there is no layout to inflate, so no view is made.
        if (params == null) {
            return null;
        }
        View view = inflater.inflate(params.layoutRes, container, false);
        final BindViewHolder holder = new BindViewHolder(view);
        // Ids that are not in the layout are skipped silently.
        if (params.clickIds != null) {
            for (int id : params.clickIds) {
                View child = view.findViewById(id);
                if (child != null) {
                    // Each listener gets the same holder and this dialog, so the callback can read
                    // other views or dismiss.
                    child.setOnClickListener(v -> {
                        if (params.onViewClickListener != null) {
                            params.onViewClickListener.onViewClick(holder, v, this);
                        }
                    });
                }
            }
        }
        // Runs after the click listeners are set, so a listener the bind callback sets on one of
        // those views replaces the dialog's own.
        if (params.onBindViewListener != null) {
            params.onBindViewListener.bindView(holder);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs on instances that were recreated without params; they only wait to be
        // dismissed.
        if (getDialog() == null || params == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(params.cancelableOutside);
        if (params.onKeyListener != null) {
            getDialog().setOnKeyListener(params.onKeyListener);
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width or height of 0, the default when no aspect was set, means WRAP_CONTENT.
        lp.width = params.width > 0 ? params.width : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = params.height > 0 ? params.height : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = params.gravity;
        lp.dimAmount = params.dimAmount;
        window.setAttributes(lp);
    }

    public void show() {
        // Added through a transaction with commitAllowingStateLoss, so calling after the host
        // saved its state does not throw.
        params.fragmentManager.beginTransaction().add(this, params.tag).commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismiss, including the base class's callers, goes through the state-loss variant
        // for the same reason.
        dismissAllowingStateLoss();
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private int layoutRes;
        private int width;
        private int height;
        /**
         * Defaults: centered, dim 0.2, cancelable by touching outside, tag "TDialog".
         */
        private int gravity = Gravity.CENTER;
        private String tag = "TDialog";
        private float dimAmount = 0.2f;
        private boolean cancelableOutside = true;
        private int[] clickIds;
        private OnViewClickListener onViewClickListener;
        private OnBindViewListener onBindViewListener;
        private DialogInterface.OnKeyListener onKeyListener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float aspect) {
            // The share is taken of the screen size at call time, e.g. 1080 px wide by 0.8 gives
            // 864 px.
            width = (int) (context.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setScreenHeightAspect(Context context, float aspect) {
            height = (int) (context.getResources().getDisplayMetrics().heightPixels * aspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        /**
         * Replaces any ids from an earlier call instead of adding to them.
         */
        public Builder addOnClickListener(int... ids) {
            this.clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            this.onViewClickListener = listener;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            this.onBindViewListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.onKeyListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog that shares this Builder, so changing the Builder later
         * also changes dialogs already created.
         */
        public TDialog create() {
            TDialog dialog = new TDialog();
            dialog.params = this;
            return dialog;
        }
    }
}
