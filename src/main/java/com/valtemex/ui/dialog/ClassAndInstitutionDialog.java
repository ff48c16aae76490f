/*
 * Offers a two-step pick from a bottom sheet: a class list filled when the dialog is created, and
 * an institution list that the caller fills later. Tapping a class reports it through
 * setOnSelectClass and leaves the dialog open, so the caller can load institutions for it and pass
 * them to setInstitutionList. Tapping an institution reports it through setOnSelectClass2 and
 * closes the dialog. Both lists report to the one listener given to the constructor.
 */
package com.valtemex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import app.baselibrary.util.ScreenUtils;

import com.valtemex.R;
import com.valtemex.adapter.InforelDialogClassListAdapter;
import com.valtemex.ui.InforelAddActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ClassAndInstitutionDialog extends Dialog {

    Context context;
    RecyclerView classListView;
    /**
     * Assigned in onCreate, so it is null until the dialog has been shown.
     */
    RecyclerView institutionListView;
    InforelAddActivity.OnSecletClass listener;
    List<GetInforelClassListResult> classes;

    public ClassAndInstitutionDialog(@NonNull Context context, List<GetInforelClassListResult> classes, InforelAddActivity.OnSecletClass listener) {
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.classes = classes;
        this.listener = listener;
    }
    public ClassAndInstitutionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.inforel_dialog_inforclasslist3);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtils.getScreenWidth();
        // A third of the screen height at full width, anchored to the bottom; for example, a 2400
        // px tall screen gives an 800 px sheet.
        lp.height=ScreenUtils.getScreenHeight()/3;
        win.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        classListView = findViewById(R.id.classList);
        institutionListView = findViewById(R.id.instituList);
        // Each RecyclerView needs its own layout manager, because a LayoutManager attached to one
        // RecyclerView cannot be attached to a second.
        LinearLayoutManager llManager1 = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        LinearLayoutManager llManager2 = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        classListView.setLayoutManager(llManager1);
        institutionListView.setLayoutManager(llManager2);
        InforelDialogClassListAdapter adapter=new InforelDialogClassListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(classListView);
        adapter.setEnableLoadMore(false);
        adapter.addData(classes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a class keeps the dialog open so an institution can be chosen next
                if(listener!=null){
                    listener.setOnSelectClass(classes.get(position));
                }
            }
        });
    }

    /**
     * Call this only after the dialog has been shown, because institutionListView is set in
     * onCreate. Each call binds a fresh adapter to the institution list, replacing whatever an
     * earlier call showed. The click handler reads from the list passed in this call.
     */
    public void setInstitutionList(List<GetInforelClassListResult> institutions){
        InforelDialogClassListAdapter adapter=new InforelDialogClassListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(institutionListView);
        adapter.setEnableLoadMore(false);
        adapter.addData(institutions);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener the tap is ignored and the dialog stays open.
                if(listener!=null){
                    listener.setOnSelectClass2(institutions.get(position));
                    dismiss();
                }
            }
        });
    }
}
