/*
 * Drives a sign-in screen: it fetches the user's sign log and a summary, lets the user sign in for
 * today, and shapes the log into a calendar grid. The summary and the log list are shared between
 * the fetch callback, the sign callback and the grid padding, so the getters give useful data only
 * after bindPresenter's response has arrived. Padding adds filler cells before the first day and
 * after the last so the list length becomes a multiple of seven, and it also derives the
 * consecutive-day count.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SignContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：签到 处理
 */

public class SignPresenter implements SignContract.Presenter {
    private SignContract.View view;
    //签到记录
    private List<GetUserSignLog> signLogs;
    //连续签到的天数
    private int continuousSignDays = 0;
    //当前签到的概况
    private BaseArrayResult signSummary;

    public SignPresenter(SignContract.View v) {
        this.view = v;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is a JSON string built by hand around the numeric user id.
        String params = "{\"userid\":" + BaseApplication.getInstance().getUser().getUserid() + "}";
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserSignLog(params, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserSignLog>() {
            @Override
            public void onProcessResult(ArrayList<GetUserSignLog> result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The summary is kept even on failure, but the log list and the view are updated
                // only for a successful response.
                signSummary = result;
                if (signSummary != null && signSummary.isSuccessRequest()) {
                    signLogs = result.data;
                    // The first argument says whether today is already signed; 0 is passed as gold
                    // because nothing was just earned.
                    view.updataBeanView(signSummary.todaysigned == 1, 0);
                    view.updateView();
                }
            }
        }, true));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * Padding is applied to the stored list itself, in place, before that list is returned.
     */
    @Override
    public List<GetUserSignLog> getSignLogData() {
        if (signLogs != null) {
            padCalendarStart();
        }
        return signLogs;
    }

    @Override
    public BaseArrayResult getBeanData() {
        return signSummary;
    }

    /**
     * Runs the same padding first, because that is where continuousSignDays is computed.
     */
    @Override
    public int getContuneNum() {
        if (signLogs != null) {
            padCalendarStart();
        }
        return continuousSignDays;
    }

    @Override
    public void doSign() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addUserSign("{\"userid\":" + BaseApplication.getInstance().getUser().getUserid() + ",\"source\":\"android\"}", new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The sign result is ignored unless both the summary and the log from an earlier
                // fetch are present.
                if (result == null || !result.isSuccessRequest() || signSummary == null || signLogs == null) {
                    return;
                }
                // Gold from the sign response is added to the running total held in the summary.
                signSummary.gold += result.gold;
                signSummary.todaysigned = 1;
                for (int i = 0; i < signLogs.size(); i++) {
                    // Only the first entry flagged as today is marked signed; removing it and
                    // adding it back at the same index keeps its position in the grid.
                    if (signLogs.get(i).getIstaday() == 1) {
                        GetUserSignLog todayBean = signLogs.get(i);
                        todayBean.setIssign(1);
                        signLogs.remove(i);
                        signLogs.add(i, todayBean);
                        break;
                    }
                }
                view.updateView();
                view.updataBeanView(signSummary.todaysigned == 1, result.gold);
            }
        }));
    }

    /**
     * 填充日历的开始消息避免错位
     */
    private void padCalendarStart() {
        if (signSummary == null) {
            return;
        }
        // dayandyear is split on the year character, and the month character is stripped, to get
        // the year and month as ints.
        int year = Integer.parseInt(signSummary.dayandyear.split("年")[0]);
        int mouth = Integer.parseInt(signSummary.dayandyear.split("年")[1].replace("月", ""));
        // The first log entry's day-of-week value is how many filler cells to prepend; 0 means the
        // month starts in the first column.
        int offsetDay = signLogs.get(0).getDayweek();
        if (offsetDay != 0) {
            // Switches on the previous month's number, since the filler cells show that month's
            // last days; month 1 gives 0, which falls to the 31-day default.
            switch (mouth - 1) {
                case 2: {
                    //闰年2月29天
                    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                        addLeadingDays(offsetDay, 29);
                    } else {
                        addLeadingDays(offsetDay, 28);
                    }
                }
                break;
                case 4:
                case 6:
                case 9:
                case 11: {
                    //四、六、九、十一是30天
                    addLeadingDays(offsetDay, 30);
                }
                break;
                default: {
                    //1、3、5、7、8、10、12是31天
                    addLeadingDays(offsetDay, 31);
                }
                break;
            }
        }
        //补齐结尾的空格
        int m = signLogs.size() % 7;
        // Example: 33 cells give m = 5, so 2 fillers numbered 1 and 2 are appended to reach 35.
        if (m != 0) {
            for (int i = 0; i < 7 - m; i++) {
                GetUserSignLog bean = new GetUserSignLog();
                bean.setAdd(true);
                bean.setMouthday(i + 1);
                signLogs.add(bean);
            }
        }

        // The consecutive count is the server's signcount, plus one when today is signed.
        continuousSignDays = signSummary.signcount;
        if (signSummary.todaysigned == 1) {
            continuousSignDays += 1;
        }
    }

    /**
     * @param offsetDay 开始补几个，按下标size-0
     * @param lastDay   从哪一天开始，按月
     */
    private void addLeadingDays(int offsetDay, int lastDay) {
        // Each cell is inserted at index 0, counting down from lastDay, so offsetDay 3 with
        // lastDay 30 leaves 28, 29, 30 at the front.
        for (int i = 0; i < offsetDay; i++) {
            GetUserSignLog bean = new GetUserSignLog();
            bean.setAdd(true);
            bean.setMouthday(lastDay - i);
            signLogs.add(0, bean);
        }
    }
}
