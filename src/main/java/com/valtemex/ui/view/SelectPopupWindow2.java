/*
 * Shows a two-level picker in a full-width popup: a class list given at construction and a second
 * list filled on demand through showInstitutions. Picking a class only reports its index through
 * setOnItemClick2 and keeps the window open; picking from the second list reports through
 * setOnItemClass and closes it. Every callback carries the position passed to the constructor so
 * the caller can tell which of its rows opened the picker, and each close, whether from a
 * second-list pick or a tap above the content, reaches setOnItemDismiss2.
 */
package com.valtemex.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.valtemex.R;
import com.valtemex.adapter.PopupClassAdapter;

import java.util.List;

public class SelectPopupWindow2 extends PopupWindow {
    List<GetInforelClassListResult> classes;
    ListView classListView;
    ListView institutionListView;
    int position;

    /**
     * Kept from initViews so showInstitutions can build its adapter later.
     */
    Context context;
    PopupClassAdapter classAdapter;

    private OnItemClickListener listener;
    private View rootView;

     public SelectPopupWindow2(Context context, List<GetInforelClassListResult> list, int position) {
        this.classes = list;
        this.position = position;
        initViews(context);
        configureWindow();
    }

    private void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.inforel_dialog_inforclasslist2, null);
        classListView = rootView.findViewById(R.id.classList);
        institutionListView = rootView.findViewById(R.id.instituList);

        classAdapter = new PopupClassAdapter(context, classes);
        classListView.setAdapter(classAdapter);
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The window stays open here, so the caller can load the second list for the
                // chosen class.
                if (listener != null) listener.setOnItemClick2(i, SelectPopupWindow2.this.position);
            }
        });
    }

    public void updateClassList(List<GetInforelClassListResult> list) {
        // Reuses the existing class adapter instead of creating a new one.
        classAdapter.setItems(list);
    }

    public void showInstitutions(List<GetInforelClassListResult> list) {
        // Each call builds a fresh adapter and click listener, replacing whatever the second list
        // showed before.
        PopupClassAdapter adapter = new PopupClassAdapter(context, list);
        institutionListView.setAdapter(adapter);

        institutionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Without a listener, picks from this list do nothing and the window stays open.
                if (listener != null) {
                    listener.setOnItemClass(i, SelectPopupWindow2.this.position);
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
                // Same outside-tap rule as SelectPopupWindow: an up event above the top of
                // id_pop_layout closes the window, and all touches on the root are consumed.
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

        // The field initializer has already run, so dismissListener is non-null here.
        this.setOnDismissListener(dismissListener);
    }

    /**
     * 窗口消失时通知监听器
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (listener != null) listener.setOnItemDismiss2(position);
        }
    };

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void setOnItemClick2(int position, int selectPosition);
        void setOnItemClass(int position, int editPosition);
        void setOnItemDismiss2(int editPosition);
    }

}
