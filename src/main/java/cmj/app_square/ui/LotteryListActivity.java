/*
 * Shows a paged list of lotteries whose countdown text updates every second. Refresh and load-more
 * request pages from the presenter, which returns rows through updateActiveList; type1 == 1 means
 * a fresh first page. On a fresh page, any running CountdownTask is stopped and a new one starts
 * on its own thread over that page's list. Each second the task lowers each item's countTime,
 * rewrites its time text and moves its state from 0 to 1 to 2 at zero. It posts messages that the
 * main-thread handler turns into adapter refreshes. onDestroy stops the task through its volatile
 * flag.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ToastUtil;
import cmj.app_square.R;
import cmj.app_square.presenter.LotteryListPresenter;
import cmj.app_square.adapter.LotteryListAdapter;
import cmj.app_square.contract.LotteryListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.animation.ItemAnimation;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

//抽奖列表页面
@RouteNode(path = "/shakehome", desc = "抽奖列表")
public class LotteryListActivity extends BaseActivity
        implements LotteryListContract.View {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LotteryListAdapter adapter;
    private LotteryListContract.Presenter presenter;
    /**
     * The countdown for the current first page; it is replaced each time a fresh page arrives.
     */
    private CountdownTask countdownTask;

    /**
     * One-based page number; refresh resets it to 1 and loadNextPage increments it before
     * requesting.
     */
    private int page = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * messages from the countdown thread are handled on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新全部
                case 1:
                    adapter.refreshCountdown();
                    break;
                case 2:
                    //刷新单项
                    adapter.notifyItemChanged(msg.arg1);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void setPresenter(LotteryListContract.Presenter presenter) {
        attachPresenter((LotteryListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new LotteryListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_list;
    }

    @Override
    public void initView() {
        refreshLayout = this.findViewById(R.id.lottery_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                // A refresh always requests page 1 explicitly.
                presenter.requestData(1);

            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });

        recyclerView = this.findViewById(R.id.lottery_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LotteryListAdapter(null);
        adapter.openLoadAnimation(new ItemAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));


        TopHeadView topHeadView = this.findViewById(R.id.lottery_mTopHeadView);
        topHeadView.setRightTitle("我的奖品");
        // The head view's share listener serves as the click handler for the "我的奖品" right title.
        topHeadView.setTopShareListener(v -> onMineLotteryClick(v));

    }

    private void loadNextPage() {
        page++;
        presenter.requestData(page);
    }

    /**
     * Routes by state: 2 and any state other than 1 open the detail page with the draw id. State 1
     * opens ShakeHomeActivity with shake_type 0 when usecount >= totalcount, otherwise 1; for
     * example, usecount 3 with totalcount 3 gives 0.
     */
    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetLotteryListResult lotteryBean = (GetLotteryListResult) adapter.getItem(position);
        // A null item is ignored.
        if (lotteryBean != null) {
            Bundle bundle = new Bundle();
            if (lotteryBean.getState() == 2) {//已结束
                bundle.putString(LotteryDetailActivity.LOTTERY_DETAIL_KEY, lotteryBean.getDrawid());
                ActivityUtils.startActivity(bundle, LotteryDetailActivity.class);
            } else if (lotteryBean.getState() == 1) {//进行中
                if (lotteryBean.getUsecount() >= lotteryBean.getTotalcount())
                    bundle.putInt("shake_type", 0);
                else
                    bundle.putInt("shake_type", 1);
                bundle.putString("shake_detail", lotteryBean.getDrawid());
                ActivityUtils.startActivity(bundle, ShakeHomeActivity.class);
            } else {//待开始
                bundle.putString(LotteryDetailActivity.LOTTERY_DETAIL_KEY, lotteryBean.getDrawid());
                ActivityUtils.startActivity(bundle, LotteryDetailActivity.class);
            }
        }
    }

    private static void onMineLotteryClick(View view) {
        // Users who are not logged in get a toast instead of the prize list.
        if (BaseApplication.getInstance().isLogin()) {
            ActivityUtils.startActivity(MineLotteryListActivity.class);
        } else {
            ToastUtil.showToast("您还未登录，请登录后查看");
        }
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    /**
     * @Description 抽奖列表
     */
    @Override
    public void updateActiveList(int type1) {
        List<GetLotteryListResult> activeListData = presenter.getActiveListData();
        int size = activeListData != null ? activeListData.size() : 0;

        // Load-more is completed first, then ended when fewer than 20 rows came back. For example,
        // 12 rows stops paging, while 20 keeps it open.
        adapter.loadMoreComplete();
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }

        if (type1 == 1) {
            refreshLayout.refreshComplete(true);
            //时间倒计时
            if (countdownTask != null) {
                // The old task's loop sees the flag and exits after its current pass, while the
                // new task runs over the new list.
                countdownTask.stopped = true;
            }
            countdownTask = new CountdownTask(activeListData);
            new Thread(countdownTask).start();

            adapter.setNewData(activeListData);
            // After the data is set, load-more is turned off when the rows do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else if (size > 0) {
            // Appended pages are not passed to the countdown task, which keeps only the list from
            // the last fresh page.
            adapter.addData(activeListData);
        }




    }

    /**
     * 绑定Presenter
     */
    public void attachPresenter(LotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    protected void onDestroy() {
        if (countdownTask != null) {
            // Stops the countdown loop so its thread no longer posts to the handler after the
            // activity is destroyed.
            countdownTask.stopped = true;
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so run can post through the activity's handler.
     */
    class CountdownTask implements Runnable {
        public CountdownTask(List<GetLotteryListResult> lotteries) {
            this.lotteries = lotteries;
        }

        /**
         * Volatile so that a value set on the main thread is seen by the worker loop.
         */
        volatile boolean stopped;
        List<GetLotteryListResult> lotteries;

        @Override
        public void run() {
            while (!stopped) {
                // Any exception thrown during the sleep or the pass is caught and dropped, and the
                // loop carries on until stopped is set.
                try {
                    Thread.sleep(1000);
                    for (int i = 0; i < lotteries.size(); i++) {
                        long time = lotteries.get(i).getCountTime();
                        // Splits countTime in milliseconds into days, hours and minutes. For
                        // example, 5,430,000 gives day 0, hour 1 and minute 30, so the text is
                        // "1时30分".
                        long day = time / (24 * 60 * 60 * 1000);
                        long hour = (time - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                        long minute = (time - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                        long second = (time - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;

                        if (time > 0) {
                            // The text is rewritten only when less than a day remains; longer
                            // countdowns keep their earlier text.
                            if (day < 1) {
                                String timeString = hour + "时" + minute + "分";
                                if (lotteries.get(i).getState() == 0) {
                                    //待开始
                                    lotteries.get(i).setTime(timeString + "后开始");
                                } else if (lotteries.get(i).getState() == 1) {
                                    //待结束
                                    lotteries.get(i).setTime(timeString + "后截止");
                                }
                            }
                            // Lowered by one second and clamped at 0, so 500 becomes 0 rather than
                            // negative and the next pass takes the zero branch.
                            lotteries.get(i).setCountTime(Math.max(time - 1000, 0));
                        } else if (time == 0) {
                            if (lotteries.get(i).getState() == 0) {
                                //变成待结束
                                lotteries.get(i).setState(1);
                                lotteries.get(i).setTime(null);
                                Message message = new Message();
                                message.what = 2;
                                message.arg1 = i;
                                handler.sendMessage(message);
                            } else if (lotteries.get(i).getState() == 1) {
                                lotteries.get(i).setState(2);
                            }
                        }
                    }
                    // A full countdown refresh is posted after every pass.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }
}
