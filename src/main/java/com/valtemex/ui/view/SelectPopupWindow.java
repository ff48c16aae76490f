/*
 * Shows a list of strings in a full-width popup and reports the chosen index to a listener
 * together with the position the caller passed in, so the caller can tell which of its own rows
 * opened the popup. Picking an item or tapping above the content closes the window, and each
 * close, including the one after a pick, reaches the listener through setOnItemDismiss.
 */
package com.valtemex.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.valtemex.R;
import com.valtemex.adapter.PopupStringAdapter;

import java.util.ArrayList;

public class SelectPopupWindow extends PopupWindow {
    ArrayList<String> items;
    NoScrollListView listView;
    /**
     * Caller's row index, echoed back unchanged in every callback.
     */
    int position;
    private OnItemClickListener listener;
    private View rootView;

    public SelectPopupWindow(Context context, ArrayList<String> items, int position) {
        this.items = items;
        this.position = position;
        initViews(context);
        configureWindow();
    }


    private void initViews(final Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.inforel_layout_popwindow, null);
        listView = rootView.findViewById(R.id.mListView);
        PopupStringAdapter adapter = new PopupStringAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap neither reports nor closes the window.
                if (listener != null) {
                    // SelectPopupWindow.this is needed because the position parameter shadows the
                    // field.
                    listener.setOnItemClick(position, SelectPopupWindow.this.position);
                    dismiss();
                }
            }
        });
    }

    private void configureWindow() {
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An up event above the top of the id_pop_layout view counts as an outside tap;
                // returning true consumes every touch on the root view.
                int height = rootView.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // dismissListener is a field initializer, so it is already set when the constructor calls
        // configureWindow.
        this.setOnDismissListener(dismissListener);
    }

    /**
     * 窗口消失时通知监听器
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (listener != null) listener.setOnItemDismiss(position);
        }
    };

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void setOnItemClick(int position, int editPosition);

        void setOnItemDismiss(int editPosition);
    }
}
