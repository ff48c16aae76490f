/*
 * Lists system messages and lets the user tick some of them, or clear all, for deletion. initView
 * wires the header, the list and the bottom delete bar. initData binds the adapter and creates the
 * presenter, which binds through setPresenter and attachPresenter. Tapping a row flips its check
 * box, copies that state onto the message, and adds or removes the message from selectedMessages;
 * the size of that list drives the delete button's label and colour. Both delete buttons pass the
 * request to the presenter and reset the selection, and updateView refills the list from the
 * presenter's data.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SystemMessageAdapter;
import cmj.app_mine.presenter.SystemMessagePresenter;
import cmj.app_mine.contract.SystemMessageContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：系统消息界面
 */

@RouteNode(path = "/systemmessage", desc = "系统消息")
public class SystemMessageActivity extends BaseActivity implements SystemMessageContract.View {
    public static final String TAG = "SystemMessageActivity";
    private SystemMessageContract.Presenter presenter;
    private RecyclerView recyclerView;
    private SystemMessageAdapter adapter;
    private View bottomLayout;
    private TextView clearAllView;
    private CheckedTextView clearOtherView;
    /**
     * Nothing in this class changes page, so updateView takes the replace branch each time.
     */
    private int page = 1;
    /**
     * Messages the user has ticked, in the order they were ticked. The field is replaced with a
     * fresh list after each delete request.
     */
    private List<GetSystemMessageResult> selectedMessages = new ArrayList<>();

    @Override
    public void setPresenter(SystemMessageContract.Presenter p) {
        attachPresenter((SystemMessageContract.Presenter) p);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new SystemMessageAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemSelect(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // the presenter registers itself through setPresenter
        new SystemMessagePresenter(this);
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void onItemSelect(BaseQuickAdapter adapter, View view, int position) {
        // Uses this.adapter because the parameter named adapter shadows the field.
        GetSystemMessageResult result = (GetSystemMessageResult) this.adapter.getItem(position);
        CheckedTextView selectView = (CheckedTextView) view.findViewById(R.id.mSelect);
        // The check box is flipped first and then read back, so both the message flag and the list
        // follow the new state.
        selectView.setChecked(!selectView.isChecked());
        result.setSelect(selectView.isChecked());
        if (selectView.isChecked()) {
            selectedMessages.add(result);
        } else {
            // List.remove(Object) drops the first entry that equals the unticked message.
            selectedMessages.remove(result);
        }
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        // With 3 selected the button reads 删除(3) in red; with none it reads 删除 in grey.
        clearOtherView.setTextColor(getResources().getColor(selectedMessages.size() > 0 ? R.color.base_red_light : R.color.base_title_lightGray));
        clearOtherView.setText("删除" + (selectedMessages.size() > 0 ? "(" + selectedMessages.size() + ")" : ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_system_message;
    }

    @Override
    public void initView() {
        TopHeadView headView = (TopHeadView) findViewById(R.id.mTopHeadView);
        headView.setLeftImageClickListener(view -> onBackClick(view));
        headView.setRightTitle("编辑");
        // The header's right title doubles as the edit toggle and is wired through the share
        // listener.
        headView.setTopShareListener(view -> onEditToggle(headView, view));
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bottomLayout = findViewById(R.id.mBottomLayout);
        clearAllView = (TextView) findViewById(R.id.mClearAll);
        clearOtherView = (CheckedTextView) findViewById(R.id.mClearOther);
        clearAllView.setOnClickListener(view -> onClearAll(view));
        clearOtherView.setOnClickListener(view -> onClearOther(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onEditToggle(TopHeadView headView, View view) {
        // The bottom bar's visibility serves as the edit-mode flag; the title and the adapter's
        // edit mode are switched with it.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            headView.setRightTitle("编辑");
            adapter.setEditMode(false);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            headView.setRightTitle("完成");
            adapter.setEditMode(true);
        }
    }

    private void onClearAll(View view) {
        // true with a null list asks the presenter to delete every message.
        presenter.delSystemMessage(true, null);
        selectedMessages = new ArrayList<>();
        updateDeleteButton();
    }

    private void onClearOther(View view) {
        presenter.delSystemMessage(false, selectedMessages);
        // Assigning a new list instead of calling clear() leaves the list object just passed to
        // the presenter unchanged.
        selectedMessages = new ArrayList<>();
        updateDeleteButton();
    }

    public void attachPresenter(SystemMessageContract.Presenter p) {
        presenter = p;
        presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetSystemMessageResult> data = presenter.getSystemMessageData();
        int count = data != null ? data.size() : 0;
        if (page == 1) {
            adapter.setNewData(data);
            adapter.notifyDataSetChanged();
        } else {
            if (count > 0) {
                adapter.addData(data);
            }
            // In the append branch, a batch smaller than 10 ends load-more; otherwise the current
            // load is marked complete.
            if (count < 10) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 0 equals Activity.RESULT_CANCELED; the activity then finishes.
        setResult(0);
        finish();
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }
}
