/*
 * Lets the user choose and reorder the news columns shown, using a ChannelTagView with an added
 * row and an unadded group. updateChannelTagView builds both sets from the presenter's column
 * list, together with the column list saved in SpUtil when one exists. The item click callbacks
 * move entries between the local added and unadded lists. A first tap on the right title switches
 * edit mode on. The next tap writes the view's added channels back to SpUtil as JSON, sets result
 * code 4099 and finishes.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.ui.news.presenter.ChannelTagPresenter;
import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import app.baselibrary.util.SpUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.constant.IntentKeys;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.alibaba.fastjson.JSON;
import com.pelbelor.channeltagview.bean.ChannelGroup;
import com.pelbelor.channeltagview.bean.ChannelItem;
import com.pelbelor.channeltagview.listener.OnChannelItemClicklistener;
import com.pelbelor.channeltagview.view.ChannelTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Descrption: 频道管理
 */
public class ChannelTagActivity extends BaseActivity
        implements ChannelTagContract.View{


    private TopHeadView topHeadView;
    private ChannelTagContract.Presenter presenter;
    private ChannelTagView channelTagView;

    /**
     * Kept in step with taps through the click callbacks; nothing here clears these lists, so each
     * fill call appends to them.
     */
    private ArrayList<ChannelItem> addedChannels = new ArrayList<>(); // 已添加频道列表
    private ArrayList<ChannelItem> unaddedChannels = new ArrayList<>(); // 待添加频道列表
    /**
     * Holds at most the single "头条" group built when a saved list exists, and stays empty
     * otherwise.
     */
    private ArrayList<ChannelGroup> channelGroups = new ArrayList<>(); // 频道分组

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_channel_tag;
    }

    public void attachPresenter(ChannelTagContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ChannelTagPresenter(this);
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setTopShareListener(v -> onRightTitleClick(v));
        channelTagView = findViewById(R.id.mChannelTagView);
        channelTagView.setCategoryBannerTXColor(getResources().getColor(R.color.base_title_lightGray));

        // Dragging lets added channels be reordered; the order saved on finish is taken from the
        // view itself.
        channelTagView.setDragEnabled(true);
        channelTagView.setOnChannelItemClicklistener(new OnChannelItemClicklistener() {
            @Override
            public void onItemDrawableClickListener(View moveView, int position) {
                // 缩减按钮，已添加 -> 待添加
                ChannelItem channel = addedChannels.remove(position);
                unaddedChannels.add(channel);
            }

            @Override
            public void onAddedChannelItemClick(View moveView, int position) {}

            @Override
            public void onUnAddedChannelItemClick(View moveView, int position) {
                // 待添加 -> 已添加
                ChannelItem channel = unaddedChannels.remove(position);
                addedChannels.add(channel);
            }
        });

    }

    /**
     * 右上角的点击事件
     * */
    private void onRightTitleClick(View view) {
        if (channelTagView.isEditing()) {
            // 完成按钮事件，保存页面的频道列表
            List<GetNextcolumnListResult> newsColumnList = new ArrayList<>();
            // The saved list is read from the view, not from addedChannels, so the order and
            // membership shown in the view are what gets stored.
            for (ChannelItem channel: channelTagView.getAddedChannels()) {
                GetNextcolumnListResult model = new GetNextcolumnListResult();
                model.setCateid(channel.id);
                model.setCatename(channel.title);
                model.setContenttype(channel.contenttype);
                model.setGuidetype(channel.guidetype);
                model.setSon(channel.son);
                newsColumnList.add(model);
            }
            // Stored as a JSON array under NEWS_COLUMN_LIST, which updateChannelTagView reads back
            // on a later visit.
            SpUtil.getInstance().put(IntentKeys.NEWS_COLUMN_LIST, JSON.toJSONString(newsColumnList));
            setResult(4099);
            finish();
        } else {
            // 切换按钮编辑状态
            channelTagView.setEditing(!channelTagView.isEditing());
            topHeadView.setRightTitle(channelTagView.isEditing() ? "完成" : "编辑");
        }
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void setPresenter(ChannelTagContract.Presenter presenter) {
        // Forwards to attachPresenter, which also binds the presenter.
        this.attachPresenter((ChannelTagContract.Presenter) presenter);
    }

    /**
     * 填充数据
     * */
    @Override
    public void updateChannelTagView() {
        // With a saved list, the saved columns become the added row; without one, every presenter
        // column starts as added.
        if (SpUtil.getInstance().contains(IntentKeys.NEWS_COLUMN_LIST)) {
            // 已添加频道列表
            List<GetNextcolumnListResult> resultsLsit = JSON.parseArray(SpUtil.getInstance().getString(IntentKeys.NEWS_COLUMN_LIST),GetNextcolumnListResult.class);
            for (int i=0; i<resultsLsit.size(); ++i) {
                ChannelItem channel = new ChannelItem();
                channel.id = resultsLsit.get(i).getCateid();
                channel.title = resultsLsit.get(i).getCatename();
                channel.category = "头条";
                channel.contenttype = resultsLsit.get(i).getContenttype();
                channel.guidetype = resultsLsit.get(i).getGuidetype();
                channel.son = resultsLsit.get(i).getSon();
                addedChannels.add(channel);
            }

            List<GetNextcolumnListResult> listData = presenter.getNewsColumnList();
            ChannelGroup group = new ChannelGroup();
            group.category = "头条";

            // Example: with saved columns A and C and presenter columns A, B, C and D, A and C are
            // added, while B and D go to the unadded list and the group.
            for (int i = 0,l2 = listData.size();i < l2; ++i) {
                GetNextcolumnListResult model = listData.get(i);
                boolean isAdded = false;
                for (GetNextcolumnListResult subModel :resultsLsit) {
                    // Columns are matched only by cateid; names and other fields are not compared.
                    if (subModel.getCateid() == model.getCateid()) {
                        isAdded = true;
                        break;
                    }
                }
                if (!isAdded) {
                    ChannelItem channel = new ChannelItem();
                    channel.id = model.getCateid();
                    channel.title = model.getCatename();
                    channel.category = "头条";
                    channel.contenttype = model.getContenttype();
                    channel.guidetype = model.getGuidetype();
                    channel.son = model.getSon();
                    unaddedChannels.add(channel);
                    group.addChannelItem(channel);
                }
            }
            channelGroups.add(group);
        } else {
            // Without a saved list, all presenter columns become added and channelGroups stays
            // empty.
            for (int i=0; i<presenter.getNewsColumnList().size(); ++i) {
                ChannelItem channel = new ChannelItem();
                channel.id = presenter.getNewsColumnList().get(i).getCateid();
                channel.title = presenter.getNewsColumnList().get(i).getCatename();
                channel.category = "头条";
                channel.contenttype = presenter.getNewsColumnList().get(i).getContenttype();
                channel.guidetype = presenter.getNewsColumnList().get(i).getGuidetype();
                channel.son = presenter.getNewsColumnList().get(i).getSon();
                addedChannels.add(channel);
            }
        }

        // Each badge query returns true and each handler draws a circle point, so any channel the
        // view asks about shows a red dot until it is dragged away.
        channelTagView.initChannels(addedChannels, channelGroups, true, new ChannelTagView.RedDotRemainderListener() {
            @Override
            public boolean showAddedChannelBadge(BGABadgeTextView v, int position) {
                return true;
            }

            @Override
            public boolean showUnAddedChannelBadge(BGABadgeTextView v, int position) {
                return true;
            }

            @Override
            public void handleAddedChannelReddot(BGABadgeTextView v, int position) {
                v.showCirclePointBadge();
            }

            @Override
            public void handleUnAddedChannelReddot(BGABadgeTextView v, int position) {
                v.showCirclePointBadge();
            }

            @Override
            public void OnDragDismiss(BGABadgeTextView v, int position) {
                v.hiddenBadge();
            }
        });

        channelTagView.setMoveAnimEnabled(false);
    }
}
