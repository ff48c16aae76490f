/*
 * Bottom-sheet style dialog that offers a male and a female choice, with click handlers supplied
 * by the caller. The setters only store the listeners, and onViewCreated attaches them to the
 * inflated views. They must therefore be set before the dialog is shown, because a listener passed
 * later never reaches the views. Tapping the root view or the cancel view dismisses the dialog,
 * while the two choice views do nothing unless a listener was given.
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cmj.app_mine.R;

public class NotifySexDialog extends DialogFragment {

    private View mFemale;
    private View mMale;
    private View.OnClickListener mMaleListener;
    private View.OnClickListener mFemaleListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, which is why the title
        // bar is removed here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.mine_dialog_notify_sex, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.mCancle).setOnClickListener(v -> dismiss());
        mMale = view.findViewById(R.id.mMale);
        mFemale = view.findViewById(R.id.mFemale);
        // A null listener leaves the view without a click handler, so a choice the caller never
        // configured stays inert.
        if (mMaleListener != null)
            mMale.setOnClickListener(mMaleListener);
        if (mFemaleListener != null)
            mFemale.setOnClickListener(mFemaleListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is pinned to the bottom of the screen at full width and content height; the
        // transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
    }

    /**
     * 设置点击事件
     */
    public void choiceMaleClickListener(View.OnClickListener listener) {
        // The listener is only stored here and takes effect the next time onViewCreated runs.
        this.mMaleListener = listener;
    }

    public void choiceFemaleClickListener(View.OnClickListener listener) {
        this.mFemaleListener = listener;
    }

}
