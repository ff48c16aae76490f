/*
 * Shows a list of city areas in a bottom dialog a quarter of the screen high. Choosing a row hands
 * that area to the OnSecletClass callback and closes the dialog. The list and callback come from
 * the three-argument constructor. The list is bound only in onCreate, when the dialog is first
 * shown.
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

import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import app.baselibrary.util.ScreenUtils;

import com.valtemex.R;
import com.valtemex.adapter.InforelDialogCityAreatAdapter;
import com.valtemex.ui.InforelAddActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 自定义model对话框
 */
public class SelectCityAreaDialog extends Dialog {
    Context context;
    RecyclerView mListView;
    List<GetInforelCityAreaResult> result;
    InforelAddActivity.OnSecletClass secletClass;

    public SelectCityAreaDialog(Context context, List<GetInforelCityAreaResult> result, InforelAddActivity.OnSecletClass secletClass) {
        // Delegates to the theme constructor first, so these fields are set before show triggers
        // onCreate.
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.result = result;
        this.secletClass = secletClass;
    }

    public SelectCityAreaDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    @SuppressWarnings("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inforel_dialog_inforclasslist);
        Window window = this.getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        mParams.alpha = 1f;
        mParams.gravity = Gravity.BOTTOM;//创建到屏幕底部
        mParams.width = ScreenUtils.getScreenWidth();
        // Full screen width and a quarter of its height: a 1920 px tall screen gives 480 px.
        mParams.height = ScreenUtils.getScreenHeight() / 4;
        window.setAttributes(mParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mListView = findViewById(R.id.mListView);
        mListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        InforelDialogCityAreatAdapter inforelDialogClassListAdapter = new InforelDialogCityAreatAdapter();
        inforelDialogClassListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        inforelDialogClassListAdapter.bindToRecyclerView(mListView);
        inforelDialogClassListAdapter.setEnableLoadMore(false);
        // The adapter is filled from the same list the click handler indexes, so an adapter
        // position maps directly onto result.
        inforelDialogClassListAdapter.addData(result);
        inforelDialogClassListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no callback a tap does nothing and the dialog stays open.
                if (secletClass != null) {
                    secletClass.setOnSelectCityArea(result.get(position));
                    dismiss();
                }
            }
        });
    }
}
