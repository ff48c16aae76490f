/*
 * Shows a topic page: a header with image, title, notes and column tags sits above an expandable
 * list whose groups are the topic's columns, with a pinned group header and a share action.
 * initData creates the presenter with the routed topicId. updateSpecialTopic later reads the
 * presenter's loaded details and fills the header, the tags and the list in one pass. A tag click
 * jumps to the matching group, because tags and groups are built from the same column list in the
 * same order.
 */
package cmj.app_news.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.SpecialNewsAdapter;
import cmj.app_news.adapter.TopicTagAdapter;
import cmj.app_news.impl.AnalyticsTracker;
import cmj.app_news.ui.news.presenter.SpecialTopicPresenter;
import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.dialog.ShareDialogFragment;
import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.PinnedHeaderExpandableListView;
import cmj.baselibrary.weight.TagFlowLayoutCompact;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/NewsSpecialVC",desc = "专题")
public class SpecialTopicActivity extends BaseActivity implements SpecialTopicContract.View {
    /**
     * Filled from the intent's "id" extra by the router injector, and null when that extra is
     * absent.
     */
    @Autowired
    String topicId;
    private TopHeadView mTopHead;
    private PinnedHeaderExpandableListView mExpandableListView;
    private ImageView mTopicImage;
    private AlignTextView mTopicTitle;
    private TextView mTopicMessage;
    private TagFlowLayoutCompact mTopicTag;
    private SpecialNewsAdapter mAdapter;
    private TopicTagAdapter mTagAdapter;
    private SpecialTopicContract.Presenter mPresenter;
    private ShareDialogFragment mShareDialog;
    /**
     * Group whose name the pinned header currently shows; -1 means none yet, so the first real
     * group position always binds.
     */
    private int mPinnedGroupIndex = -1;
    @Override

    public void setPresenter(SpecialTopicContract.Presenter presenter) {
        // attachPresenter stores the presenter and binds it.
        attachPresenter((SpecialTopicContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The new presenter is not stored here; mPresenter is set only when setPresenter is
        // called, and both onShareClick and updateSpecialTopic read it.
        new SpecialTopicPresenter(this,topicId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_special_topic;
    }

    @Override
    public void initView() {
        mTopHead = findViewById(R.id.mTopHeadView);
        mTopHead.setTopShareListener(this::onShareClick);
        mExpandableListView = findViewById(R.id.mExpandableListView);
        mExpandableListView.setOnGroupClickListener(SpecialTopicActivity::onGroupClick);
        // Removes the default expand or collapse arrow from group rows.
        mExpandableListView.setGroupIndicator(null);
        // The header is added before setAdapter, which older ListView versions require.
        mExpandableListView.addHeaderView(createHeaderView());
        mAdapter = new SpecialNewsAdapter(AnalyticsTracker::onNewsItemClick);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                View headerView = getLayoutInflater().inflate(R.layout.news_layout_project_list_group_item, null);
                // The view is inflated with no parent, so layout params are set by hand to span
                // the full width.
                headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // A negative group position is ignored, so the header keeps its last text.
                if (firstVisibleGroupPos < 0) {
                    return;
                }
                // The header is rebound only when the group changes; for example, scrolling inside
                // group 2 keeps the text set when group 2 was first reached.
                if (mPinnedGroupIndex != firstVisibleGroupPos) {
                    mPinnedGroupIndex = firstVisibleGroupPos;
                    GetSpecialDetailsResult.ColumnBean column = mAdapter.getColumn(firstVisibleGroupPos);
                    TextView tag = headerView.findViewById(R.id.mTopicTag);
                    tag.setText(column.getColumnname());
                }
            }
        });
    }

    private void onShareClick(View view) {
        // The dialog is built once from the details present at the first click; if the details
        // aren't loaded yet, the click does nothing and a later click tries again.
        if (mShareDialog == null) {
            GetSpecialDetailsResult specialDetail = mPresenter.getSpecialDetail();
            if (specialDetail == null)
                return;
            mShareDialog = ShareDialogFragment.newInstance(new ShareData(specialDetail.getProjectname(),
                    specialDetail.getNotes(), specialDetail.getProjectimage(),specialDetail.getShareurl()));

        }
        mShareDialog.show(getFragmentManager(), getLocalClassName());
    }


    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.news_layout_special_topic_head, mExpandableListView, false);
        mTopicImage = view.findViewById(R.id.mTopicImg);
        mTopicTitle = view.findViewById(R.id.mTopicTitle);
        mTopicMessage = view.findViewById(R.id.mTopicMsg);
        mTopicTag = view.findViewById(R.id.mTopicTag);
        mTopicTag.setIsOpenSelected(false);
        mTopicTag.setOnTagClickListener(this::onTagClick);
        mTagAdapter = new TopicTagAdapter(this);
        mTopicTag.setAdapter(mTagAdapter);
        return view;
    }

    private boolean onTagClick(View view, int position, TagFlowLayoutCompact parent) {
        // A tag's position equals its group index, because updateSpecialTopic builds the tags from
        // getColumn in the same order the adapter receives the columns.
        mExpandableListView.setSelectedGroup(position);
        return false;
    }

    public void attachPresenter(SpecialTopicContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateSpecialTopic() {
        GetSpecialDetailsResult specialDetail = mPresenter.getSpecialDetail();
        ImageUtils.loadImageCached(this, specialDetail.getProjectimage(), mTopicImage, ImageUtils.ImageType.ZHUANTI);
        mTopicTitle.setText(specialDetail.getProjectname());
        mTopicMessage.setText(specialDetail.getNotes());
        List<String> tags = new ArrayList<>();
        // One tag label per column, in column order.
        for (GetSpecialDetailsResult.ColumnBean columnBean : specialDetail.getColumn()) {
            tags.add(columnBean.getColumnname());
        }
        mTagAdapter.setTags(tags);
        mTopicTag.notifyDataChanged();
        mAdapter.setColumns(specialDetail.getColumn());
        // Expansion has to follow setColumns, so that getGroupCount reflects the new columns.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }

    }

    // Groups stay expanded; clicks on a group header are consumed.
    private static boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

        return true;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
