/*
 * A progress dialog with no title bar and a transparent window, showing the loading layout.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;

/**
 * 加载中进度框
 */
public class LoadingDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it. The back key is not blocked here, because
        // setCancelable is never called.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.base_dialog_loading, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
