/*
 * Two-level picker in a bottom dialog a third of the screen high. The first list shows the given
 * classes, and the second is filled later by setClass2. A tap in the first list reports that class
 * through setOnSelectClass and leaves the dialog open. A tap in the second reports through
 * setOnSelectClass2 and closes it. Both handlers use the callback set by the three-argument
 * constructor, and both lists are found in onCreate.
 */
package com.valtemex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import app.baselibrary.util.ScreenUtils;

import com.valtemex.R;
import com.valtemex.adapter.InforelDialogClassListAdapter;
import com.valtemex.ui.InforelAddActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 自定义model对话框
 */
public class SelectClass2Dialog extends Dialog {
    Context context;
    RecyclerView classList;
    /**
     * Stays empty until setClass2 binds an adapter to it.
     */
    RecyclerView instituList;
    List<GetInforelClassListResult> result;
    InforelAddActivity.OnSecletClass secletClass;

    public SelectClass2Dialog(Context context, List<GetInforelClassListResult> result, InforelAddActivity.OnSecletClass secletClass) {
        // Fields are set after the theme constructor, before show triggers onCreate.
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.result = result;
        this.secletClass = secletClass;
    }

    public SelectClass2Dialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    @SuppressWarnings("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inforel_dialog_inforclasslist3);
        Window window = this.getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        mParams.alpha = 1f;
        mParams.gravity = Gravity.BOTTOM;//创建到屏幕底部
        mParams.width = ScreenUtils.getScreenWidth();
        // A 1920 px tall screen gives 640 px.
        mParams.height = ScreenUtils.getScreenHeight() / 3;
        window.setAttributes(mParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        classList = findViewById(R.id.classList);
        instituList = findViewById(R.id.instituList);
        classList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        instituList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        InforelDialogClassListAdapter inforelDialogClassListAdapter = new InforelDialogClassListAdapter();
        inforelDialogClassListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        inforelDialogClassListAdapter.bindToRecyclerView(classList);
        inforelDialogClassListAdapter.setEnableLoadMore(false);
        inforelDialogClassListAdapter.addData(result);
        inforelDialogClassListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (secletClass != null) {
                    // This tap does not dismiss, so the dialog stays open after a class is chosen.
                    secletClass.setOnSelectClass(result.get(position));
                }
            }
        });
    }

    /**
     * instituList is assigned only in onCreate, so this must run after the dialog has been shown.
     * Each call binds a new adapter to it, replacing the one from the previous call.
     */
    public void setClass2(List<GetInforelClassListResult> result) {
        InforelDialogClassListAdapter inforelDialogClassListAdapter = new InforelDialogClassListAdapter();
        inforelDialogClassListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        inforelDialogClassListAdapter.bindToRecyclerView(instituList);
        inforelDialogClassListAdapter.setEnableLoadMore(false);
        inforelDialogClassListAdapter.addData(result);
        inforelDialogClassListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (secletClass != null) {
                    // Reads the parameter list, which shadows the field, so positions refer to the
                    // list passed to this call.
                    secletClass.setOnSelectClass2(result.get(position));
                    dismiss();
                }
            }
        });
    }
}
