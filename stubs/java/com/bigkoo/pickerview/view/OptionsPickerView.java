// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器：弹窗里上方是“取消/标题/确定”，下方是可滚动的选项列表，
 * 点选一项高亮，点“确定”把选中项的下标回调给OnOptionsSelectListener
 */
public class OptionsPickerView<T> {
    private static final int VISIBLE_ITEMS = 5;

    private final PickerOptions options;
    private final List<T> items = new ArrayList<>();
    private int selected;
    private Dialog dialog;
    private ListView listView;
    private final ItemAdapter adapter = new ItemAdapter();

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        this.selected = options.option1;
    }

    public void setPicker(List<T> optionsItems) {
        items.clear();
        if (optionsItems != null) {
            items.addAll(optionsItems);
        }
        if (selected >= items.size()) {
            selected = 0;
        }
        adapter.notifyDataSetChanged();
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        if (listView != null) {
            listView.setSelection(Math.max(0, selected - VISIBLE_ITEMS / 2));
        }
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        // The library by default adds the picker to the activity's window at the bottom and uses a
        // Dialog only in dialog mode; this stub always uses a Dialog.
        Dialog d = new Dialog(options.context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);

        LinearLayout titleBar = new LinearLayout(options.context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = barText("取消", options.textColorCancel, 17);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(options.textContentTitle, options.textColorTitle, 18);
        TextView submit = barText("确定", options.textColorConfirm, 17);
        submit.setOnClickListener(this::onSubmit);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(options.context);
        listView.setDivider(new ColorDrawable(options.dividerColor));
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
        // Selection changes only on a tap here; the library's wheel selects whichever item scrolls
        // to its centre line.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            adapter.notifyDataSetChanged();
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight() * VISIBLE_ITEMS));

        d.setContentView(root);
        d.setCanceledOnTouchOutside(options.cancelable);
        d.setCancelable(true);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            // 遮罩的浓淡取自颜色的透明度，0即不遮罩
            lp.dimAmount = Color.alpha(options.backgroundId) / 255f;
            window.setAttributes(lp);
        }
        return d;
    }

    private void onSubmit(View v) {
        if (options.optionsSelectListener != null && selected < items.size()) {
            // Only one level exists here, so the second and third indexes are always 0; the
            // library fills them from its linked second and third wheels when those are set.
            options.optionsSelectListener.onOptionsSelect(selected, 0, 0, v);
        }
        dismiss();
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int itemHeight() {
        return Math.round(sp(options.textSizeContent) * options.lineSpacingMultiplier) + dp(12);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, options.context.getResources().getDisplayMetrics()));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, options.context.getResources().getDisplayMetrics());
    }

    private static String textOf(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(options.context);
            view.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight()));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(options.textSizeContent);
            view.setText(textOf(items.get(position)));
            boolean isSelected = position == selected;
            view.setTextColor(isSelected ? options.textColorCenter : 0xFFA8A8A8);
            view.setTypeface(null, isSelected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            return view;
        }
    }
}
