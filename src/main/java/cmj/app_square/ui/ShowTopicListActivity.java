/*
 * Lists all show topics; tapping one either returns it to the calling screen as a result or opens
 * its detail page. The flag selectMode decides which and is read only from the saved-state bundle,
 * so a fresh launch, with a null bundle, always opens details. The presenter is built in initData
 * and reaches this activity through setPresenter, which stores it and starts the load with
 * bindPresenter; updateTopicList then copies the presenter's list into the adapter.
 */
package cmj.app_square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowTopicAdapter;
import cmj.app_square.contract.TopicListContract;
import cmj.app_square.presenter.TopicListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import app.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ShowTopicListActivity extends BaseActivity implements TopicListContract.View {

    public static final String SELECT_EXTRA = "select";
    public static final String KEY_DATA = "keydata";
    /**
     * Result code passed to setResult in select mode, used in place of RESULT_OK.
     */
    public static final int RESULT_TOPIC_CODE = 6;

    private TopHeadView topHead;
    private RecyclerView recyclerView;
    private ShowTopicAdapter topicAdapter;
    private TopicListContract.Presenter presenter;

    private boolean selectMode;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_topic_list;
    }

    @Override
    public void initView() {

        topHead = findViewById(R.id.mTopHeadView);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no saved state the flag keeps its default of false.
        if (savedInstanceState != null) {
            selectMode = savedInstanceState.getBoolean(SELECT_EXTRA);
        }
        if (selectMode) {
            // Only the title changes in select mode; the list and adapter are the same in both
            // modes.
            topHead.setTitle("选择话题");
        }

        topicAdapter = new ShowTopicAdapter();
        topicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        topicAdapter.bindToRecyclerView(recyclerView);
        topicAdapter.setOnItemClickListener(this::onTopicItemClick);

        // Not stored here; the presenter field is filled only by setPresenter.
        new TopicListPresenter(this);
    }

    public void attachPresenter(TopicListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    private void onTopicItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetShowTopicListResult data = (GetShowTopicListResult) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, data);

        // In select mode the chosen topic is returned to the caller
        if (selectMode) {
            Intent intent = new Intent();
            // The topic sits in a Bundle under KEY_DATA, and that Bundle is the intent extra under
            // KEY_DATA, so the caller must unwrap both levels.
            intent.putExtra(KEY_DATA, bundle);
            setResult(RESULT_TOPIC_CODE, intent);
            finish();
        } else {
            // The detail screen gets the same Bundle, with the topic under KEY_DATA.
            ActivityUtils.startActivity(bundle, TopicDetailsActivity.class);
        }
    }

    @Override
    public void updateTopicList() {
        List<GetShowTopicListResult> data = presenter.getTopicListData();
        topicAdapter.setNewData(data);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void setPresenter(TopicListContract.Presenter presenter) {
        attachPresenter(presenter);
    }
}
