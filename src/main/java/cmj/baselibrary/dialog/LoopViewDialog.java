/*
 * A bottom picker that shows the given strings on a wrapping NumberPicker and reports the chosen
 * index. The items travel in the arguments, and onViewCreated maps picker values 0 to size - 1
 * onto them. The sure button passes the picker's current value to the listener but does not close
 * the dialog; the caller does that.
 */
package cmj.baselibrary.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import cmj.baselibrary.R;

/**
 * 底部滚轮选择框，确定时把选中的位置交给监听
 */
public class LoopViewDialog extends BottomDialogFragment {
    private static final String KEY_ITEMS = "items";
    private OnDialogSureClickListener sureClickListener;
    private NumberPicker loopView;

    public static LoopViewDialog newInstance(ArrayList<String> items) {
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_ITEMS, items);
        LoopViewDialog dialog = new LoopViewDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogSureClickListener(OnDialogSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_loop_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> items = getArguments().getStringArrayList(KEY_ITEMS);
        loopView = view.findViewById(R.id.mLoopView);
        loopView.setMinValue(0);
        // Math.max keeps the range valid for an empty list, so 0 items give a maximum of 0 instead
        // of -1. For 3 items the range is 0 to 2.
        loopView.setMaxValue(Math.max(items.size() - 1, 0));
        // NumberPicker needs at least max - min + 1 displayed values. The empty case therefore
        // passes null, and the picker shows the plain number 0.
        loopView.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        loopView.setWrapSelectorWheel(true);
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.mSure).setOnClickListener(this::onSureClick);
    }

    private void onSureClick(View view) {
        if (sureClickListener != null) {
            sureClickListener.onSureClick(loopView.getValue());
        }
    }

    public interface OnDialogSureClickListener {
        /**
         * @param position 选中项的位置
         */
        void onSureClick(int position);
    }
}
