/*
 * Lists the user's collected news in pages through the presenter, starting at page 1. Load-more
 * increments the page, and updateView either replaces the first page or appends later ones.
 * Outside edit mode, tapping an item opens the news. In edit mode, tapping toggles the item's
 * selection and reports the new count through the callback the activity sets. The delete methods
 * hand the adapter's items to the presenter and reset the count to zero.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.NewsCollectAdapter;
import cmj.app_mine.contract.NewsCollectContract;
import cmj.app_mine.presenter.NewsCollectPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 新闻收藏
 */
public class NewsCollectFragment extends BaseFragment implements NewsCollectContract.View {

  private RecyclerView mRecyclerView;
  private NewsCollectAdapter mAdapter;
  /**
   * Counts items selected in edit mode; it changes only while a callback is set.
   */
  private int mSelectCount = 0;
  /**
   * The current page; it is advanced before each load-more request.
   */
  private int mPage = 1;

  private UserCollectActivity.UpdateDelOtherView mUpdateCallback;

  private NewsCollectContract.Presenter mPresenter;

  @Override
  public void setPresenter(NewsCollectContract.Presenter presenter) {
    attachPresenter((NewsCollectContract.Presenter) presenter);
  }

  @Override
  public void initData(Bundle bundle) {
    // Binds to mRecyclerView, so initView must have run before this.
    mAdapter = new NewsCollectAdapter();
    mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    mAdapter.bindToRecyclerView(mRecyclerView);
    mAdapter.setOnLoadMoreListener(() -> loadNextPage(), mRecyclerView);
    mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    new NewsCollectPresenter(this);
  }

  private void loadNextPage() {
    mPage ++;
    mPresenter.requestNewsCollectData(mPage);
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    GetNewsCollectResult collectResult = (GetNewsCollectResult) adapter.getItem(position);
    if (!mAdapter.isEditMode()) {
      // Copies the link type, news id and connect id into a GetNewsListResult so ChoiceSkip can
      // open the article.
      GetNewsListResult result = new GetNewsListResult();
      result.linktype = collectResult.getConnecttype();
      result.newsid = collectResult.getNewsid();
      result.connectid = collectResult.getConnectid();
      ChoiceSkip.openNewsResult(mContext, result);
    } else {
      CheckedTextView checkBox = (CheckedTextView) view.findViewById(R.id.mSelect);
      boolean isCheck = checkBox.isChecked();
      checkBox.setChecked(!isCheck);
      // The row's checkbox is the source of truth; the item's select flag copies it so the
      // presenter's delete calls can see it.
      collectResult.setSelect(checkBox.isChecked());
      if (mUpdateCallback != null) {
        // For example, two selected items plus one more tap gives 3, and unticking one of them
        // gives 1.
        mSelectCount = (!checkBox.isChecked() ? (mSelectCount-1) : (mSelectCount+1));
        mUpdateCallback.update(mSelectCount);
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.mine_fragment_common_layout;
  }

  @Override
  public void initView() {
    mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
  }

  public void attachPresenter(NewsCollectContract.Presenter presenter) {
    mPresenter = presenter;
    mPresenter.bindPresenter();
  }

  @Override
  public void updateView() {
    int itemCount = 0;
    List<GetNewsCollectResult> list = mPresenter.getNewsCollectData();
    if (list != null) {
      itemCount = list.size();
    }
    mAdapter.loadMoreComplete();
    // A response with fewer than 20 items ends load-more: 7 items ends it, while 20 leaves it
    // open. An empty or null list counts as 0.
    if (itemCount < 20) mAdapter.loadMoreEnd(false);
    if (mPage == 1) {
      mAdapter.setNewData(list);
      // Stops load-more on page 1 when the items do not fill the screen.
      mAdapter.disableLoadMoreIfNotFullPage();
    } else {
      // Later pages are appended only when they have items.
      if (itemCount > 0) mAdapter.addData(list);
    }
  }

  public void setEditMode(boolean isEditMode) {
    if (mAdapter != null) {
      mAdapter.setEditMode(isEditMode);
    }
  }

  /**
   * Requires setUpdateCallback to have been called first, since the callback is used without a
   * null check.
   */
  public void deleteAllSelected() {
    mSelectCount = 0;
    mUpdateCallback.update(mSelectCount);
    mPresenter.delAll(mAdapter.getData());
  }

  public void deleteOtherSelected() {
    // Here the presenter is called before the count is reset, the reverse of deleteAllSelected.
    mPresenter.delOther(mAdapter.getData());
    mSelectCount = 0;
    mUpdateCallback.update(mSelectCount);
  }

  /**
   * 设置选中数量变化的回调
   * @param mUpdateCallback 回调
   */
  public void setUpdateCallback(UserCollectActivity.UpdateDelOtherView mUpdateCallback) {
    this.mUpdateCallback = mUpdateCallback;
  }

  @Override
  public View getStatueLayout(int state) {
    return null;
  }
}
