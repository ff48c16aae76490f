/*
 * A centered confirm dialog with a title, an optional message, and cancel and sure buttons. The
 * factory methods store every value in the arguments Bundle, and onViewCreated reads them back.
 * The sure button passes the current title to the listener and then dismisses. setTitle writes
 * through to the arguments, so a new title survives view re-creation and is the value the listener
 * receives.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
 * 通用提示框：标题、内容，取消 / 确定
 */
public class CommonDialog extends DialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CANCEL_COLOR = "cancelColor";
    private static final String KEY_SURE_COLOR = "sureColor";
    /**
     * Not kept in the arguments, so it is lost if the fragment is re-created. The caller has to
     * set it again after that.
     */
    private OnDialogSureClickListener sureClickListener;
    /**
     * Non-null only between onViewCreated and onDestroyView, so that setTitle can update a view
     * that is still alive.
     */
    private TextView titleView;

    /**
     * 只有标题的提示框，确定时把标题交给监听
     */
    public static CommonDialog newsIntent(String title) {
        // Passes null for the message and both colors, so the message row is hidden and both
        // buttons keep their layout colors.
        return newInstanceWithColors(title, null, null, null);
    }

    public static CommonDialog newInstance(String title, String message, String cancelColor, String sureColor) {
        return newInstanceWithColors(title, message, cancelColor, sureColor);
    }

    /**
     * @param cancelColor 取消按钮文字颜色，如 "#686868"，null 用默认色
     * @param sureColor   确定按钮文字颜色，null 用默认色
     */
    public static CommonDialog newInstanceWithColors(String title, String message, String cancelColor, String sureColor) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_CANCEL_COLOR, cancelColor);
        args.putString(KEY_SURE_COLOR, sureColor);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogSureClickListener(OnDialogSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    public void setTitle(String title) {
        // Depends on the arguments that a factory method set. Writing the title there keeps it for
        // re-created views and for onSureClick.
        getArguments().putString(KEY_TITLE, title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which is why it sits here and not in
        // onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_common, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        titleView = view.findViewById(R.id.mTitle);
        titleView.setText(args.getString(KEY_TITLE));
        TextView messageView = view.findViewById(R.id.mMessage);
        String message = args.getString(KEY_MESSAGE);
        messageView.setText(message);
        // A null or empty message hides the row with GONE, so the row takes no space.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        TextView cancelView = view.findViewById(R.id.mCancel);
        TextView sureView = view.findViewById(R.id.mSure);
        // Color.parseColor accepts forms such as "#686868" or "#FF686868". A string it cannot
        // parse throws IllegalArgumentException.
        if (args.getString(KEY_CANCEL_COLOR) != null) {
            cancelView.setTextColor(Color.parseColor(args.getString(KEY_CANCEL_COLOR)));
        }
        if (args.getString(KEY_SURE_COLOR) != null) {
            sureView.setTextColor(Color.parseColor(args.getString(KEY_SURE_COLOR)));
        }
        cancelView.setOnClickListener(v -> dismiss());
        sureView.setOnClickListener(this::onSureClick);
    }

    private void onSureClick(View view) {
        if (sureClickListener != null) {
            // Passes the title as it currently stands in the arguments, which setTitle may have
            // changed after creation.
            sureClickListener.OnDialogSureClick(getArguments().getString(KEY_TITLE));
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so that a later setTitle updates only the arguments.
        titleView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Gets the full display width in pixels for the width below. For example, a width of 1080
        // gives 1080 * 4 / 5 = 864. Multiplying before dividing keeps the integer result exact.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // 宽度为屏宽的 4/5
        params.width = outMetrics.widthPixels * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public interface OnDialogSureClickListener {
        /**
         * @param content 提示框的标题
         */
        void OnDialogSureClick(String content);
    }
}
