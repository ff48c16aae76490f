/*
 * A small centered notice that closes when tapped, or on its own after AUTO_DISMISS_DELAY (2000
 * ms). The text lives in the arguments. setContent and its two aliases write it there and also
 * update the shown view when one exists. The delayed task is posted on the root view and removed
 * in onDestroyView, so it does not run once the view is gone.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;

/**
 * 获得金币提示，点击或两秒后自动关闭
 */
public class GoldDialog extends DialogFragment {
    private static final String KEY_CONTENT = "content";
    private static final long AUTO_DISMISS_DELAY = 2000;
    private TextView contentView;
    /**
     * Uses one Runnable instance so that removeCallbacks can find and cancel the exact task that
     * was posted.
     */
    private final Runnable autoDismissTask = this::autoDismiss;

    public static GoldDialog newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        GoldDialog dialog = new GoldDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setContent(String content) {
        getArguments().putString(KEY_CONTENT, content);
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setMessage(String message) {
        setContent(message);
    }

    public void updateMessage(String message) {
        setContent(message);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_add_gold, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.mTextView);
        contentView.setText(getArguments().getString(KEY_CONTENT));
        view.setOnClickListener(v -> dismiss());
        view.postDelayed(autoDismissTask, AUTO_DISMISS_DELAY);
    }

    private void autoDismiss() {
        if (isAdded()) {
            // The state-loss variant lets the dismiss go ahead even if the host's state was
            // already saved when the timer fires. The isAdded check skips the dismiss when the
            // fragment is no longer attached.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending auto-close so that it does not run after the view is destroyed.
        getView().removeCallbacks(autoDismissTask);
        super.onDestroyView();
        contentView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
