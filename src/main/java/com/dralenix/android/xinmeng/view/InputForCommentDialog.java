package com.dralenix.android.xinmeng.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dralenix.android.xinmeng.R;

/**
 * Comment box at the bottom of the screen with a send button; a non-blank text goes to the
 * listener, a blank one only shows a hint. The caller dismisses the dialog once the comment is
 * posted.
 */
public class InputForCommentDialog extends Dialog {

    /**
     * Receives the trimmed, non-blank text. The dialog stays open after the call.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    private OnTextSendListener mOnTextSendListener;

    public InputForCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * With no listener set, sending a non-blank text does nothing.
     */
    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.mOnTextSendListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_input_comment);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width at the bottom, as tall as the layout needs.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Opens the soft keyboard as the dialog shows.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        final EditText etComment = findViewById(R.id.et_comment);
        findViewById(R.id.tv_send_comment).setOnClickListener(v -> {
            // Trimmed, so text of only whitespace counts as empty. The trimmed text is what gets
            // sent.
            String msg = etComment.getText().toString().trim();
            if (msg.isEmpty()) {
                Toast.makeText(getContext(), R.string.comment_input_empty, Toast.LENGTH_SHORT).show();
            } else if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(msg);
            }
        });
    }
}
