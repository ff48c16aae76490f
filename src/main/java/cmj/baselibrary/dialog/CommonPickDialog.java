/*
 * A bottom single-choice dialog. newInstance packs the options, the title and the current value
 * into the arguments. onViewCreated shows the options in a single-choice ListView with the current
 * value checked, and the sure button hands the checked text to the listener. The chosen text is
 * written back into the arguments, so showing the same instance again starts on it.
 */
package cmj.baselibrary.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import cmj.baselibrary.R;

/**
 * 底部单选框：标题 + 选项列表，默认选中当前值，确定时把选中的文字交给监听
 */
public class CommonPickDialog extends BottomDialogFragment {
    private static final String KEY_OPTIONS = "options";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SELECTED = "selected";
    private OnClickSureListener sureListener;
    private ListView listView;

    public static CommonPickDialog newInstance(ArrayList<String> options, String title, String selected) {
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_OPTIONS, options);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_SELECTED, selected);
        CommonPickDialog dialog = new CommonPickDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickSureListener(OnClickSureListener sureListener) {
        this.sureListener = sureListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.base_dialog_common_pick, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // newInstance must be given a non-null list, because the adapter and indexOf below both
        // use it.
        ArrayList<String> options = args.getStringArrayList(KEY_OPTIONS);
        ((TextView) view.findViewById(R.id.mTitle)).setText(args.getString(KEY_TITLE));
        listView = view.findViewById(R.id.mListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, options));
        // indexOf compares with equals and returns the first match. It returns -1 when selected is
        // null or not in the list, and then no item is checked. For example, options [a, b, c]
        // with selected "b" checks position 1.
        int selected = options.indexOf(args.getString(KEY_SELECTED));
        if (selected >= 0) {
            listView.setItemChecked(selected, true);
        }
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.mSure).setOnClickListener(this::onSureClick);
    }

    private void onSureClick(View view) {
        int position = listView.getCheckedItemPosition();
        // INVALID_POSITION means no item is checked. In that case the dialog still closes, but the
        // listener is not called.
        if (position != ListView.INVALID_POSITION) {
            String text = (String) listView.getItemAtPosition(position);
            // 下次打开时选中这一项
            getArguments().putString(KEY_SELECTED, text);
            if (sureListener != null) {
                sureListener.onClickSure(text);
            }
        }
        dismiss();
    }

    public interface OnClickSureListener {
        void onClickSure(String text);
    }
}
