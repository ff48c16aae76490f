/*
 * A bottom comment box whose send button hands the EditText itself to the listener. Sending does
 * not read or clear the text and does not dismiss the dialog. The four extra setOn...Listener
 * methods store the same single listener as setOnSendClickListener, so whichever setter is called
 * last wins.
 */
package cmj.baselibrary.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;

/**
 * 底部写评论框：输入框 + 发送，发送时把输入框交给调用方（由调用方校验、提交、关闭）
 */
public class WriteCommentDialog extends BottomDialogFragment {
    private OnSendClickListener sendClickListener;
    /**
     * Set in onViewCreated. onSendClick needs it to be set by that point.
     */
    private EditText editText;

    public void setOnSendClickListener(OnSendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    public void setOnSendListener(OnSendClickListener sendClickListener) {
        setOnSendClickListener(sendClickListener);
    }

    public void setOnCommentListener(OnSendClickListener sendClickListener) {
        setOnSendClickListener(sendClickListener);
    }

    public void setOnCommitListener(OnSendClickListener sendClickListener) {
        setOnSendClickListener(sendClickListener);
    }

    public void setOnSubmitListener(OnSendClickListener sendClickListener) {
        setOnSendClickListener(sendClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_write_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText = view.findViewById(R.id.mEditText);
        view.findViewById(R.id.mSend).setOnClickListener(this::onSendClick);
        // Focus is requested here so that the input is ready when onStart asks for the soft
        // keyboard to show.
        editText.requestFocus();
    }

    private void onSendClick(View view) {
        if (sendClickListener != null) {
            // Passes the view rather than its text, so the listener can read the text and can also
            // clear or refocus the field.
            sendClickListener.onSendClick(editText);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 弹出时打开软键盘，输入框随键盘上移
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public interface OnSendClickListener {
        void onSendClick(EditText editText);
    }
}
