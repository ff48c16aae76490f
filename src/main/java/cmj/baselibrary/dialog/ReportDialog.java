/*
 * A bottom report dialog that builds one radio button for each reason in a string-array resource.
 * The submit button is enabled only once a reason is chosen. Each button's tag holds its index in
 * that array, and submit hands that index and the button text to the listener and then closes.
 */
package cmj.baselibrary.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cmj.baselibrary.R;

/**
 * 举报框：选一个举报原因，提交时把原因的位置和文字交给监听
 */
public class ReportDialog extends BottomDialogFragment {
    private OnClickCommitListener commitListener;
    private RadioGroup reasonGroup;
    private TextView commitView;

    public void setOnClickCommit(OnClickCommitListener commitListener) {
        this.commitListener = commitListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.mTitle)).setText(R.string.dialog_report_title);
        reasonGroup = view.findViewById(R.id.mReasonGroup);
        String[] reasons = getResources().getStringArray(R.array.dialog_report_reasons);
        for (int i = 0; i < reasons.length; i++) {
            RadioButton button = new RadioButton(getActivity());
            // A generated unique id lets the RadioGroup track which button is checked, and lets
            // onCommitClick find that button again by its id.
            button.setId(View.generateViewId());
            // The index is boxed into an Integer tag, which onCommitClick casts back. For example,
            // the third reason gets tag 2.
            button.setTag(i);
            button.setText(reasons[i]);
            button.setMinHeight(getResources().getDimensionPixelSize(R.dimen.dialog_item_height));
            reasonGroup.addView(button, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
        commitView = view.findViewById(R.id.mSure);
        // 选了原因才能提交
        commitView.setEnabled(false);
        // NO_ID (-1) arrives when the check is cleared, and that disables submit again.
        reasonGroup.setOnCheckedChangeListener((group, checkedId) -> commitView.setEnabled(checkedId != View.NO_ID));
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        commitView.setOnClickListener(this::onCommitClick);
    }

    private void onCommitClick(View view) {
        RadioButton checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        // Returns early when no button is checked, because findViewById(NO_ID) then gives null.
        if (checked == null) {
            return;
        }
        if (commitListener != null) {
            commitListener.onClickCommit((Integer) checked.getTag(), checked.getText().toString());
        }
        dismiss();
    }

    public interface OnClickCommitListener {
        /**
         * @param type   选中原因的位置
         * @param reason 举报原因
         */
        void onClickCommit(int type, String reason);
    }
}
