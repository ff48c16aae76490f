/*
 * Backs a daily sign-in calendar. bindPresenter fetches the user's sign log and keeps the response
 * envelope in mBeanData (today's status, gold, sign count and year-month text) and the day list in
 * mLogData. getSignLogData and getContuneNum pad that list into whole weeks through resetData and
 * work out the streak. doSign posts a sign-in and then updates the stored data in place instead of
 * fetching it again. Both network callbacks refresh the view.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.SignContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class SignPresenter implements SignContract.Presenter {
    private SignContract.View mView;
    /**
     * Day entries for the month; resetData adds padding entries, marked with setAdd(true), before
     * and after the real days.
     */
    private List<GetUserSignLog> mLogData;
    private BaseArrayResult mBeanData;
    /**
     * Streak count for the view, recomputed by resetData from signcount, plus one if today is
     * signed.
     */
    private int continueNum=0;

    public SignPresenter(SignContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is a JSON object built by string concatenation, with the user id as a
        // bare number.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserSignLog("{\"userid\":" + BaseApplication.getInstance().getUserData().getUserid() + "}", new SimpleArrayCallBack<>(mView, new ProcessArrayCallBack<GetUserSignLog>() {
            @Override
            public void onProcessResult(ArrayList<GetUserSignLog> resultData) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                mBeanData = result;
                // On a null or failed response mLogData stays as it was and the view is not
                // refreshed, although mBeanData still keeps the failed result.
                if (mBeanData == null || !mBeanData.isSuccessRequest()) {
                    return;
                }
                mLogData = result.data;
                // Zero is passed as the second argument because nothing was earned on this first
                // load.
                mView.updataBeanView(mBeanData.todaysigned == 1, 0);
                mView.updateView();
            }
        }, true));
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public List<GetUserSignLog> getSignLogData() {
        // Padding happens only once the log has arrived; before that this returns null.
        if (mLogData != null) {
            resetData();
        }
        return mLogData;
    }

    @Override
    public BaseArrayResult getBeanData() {
        return mBeanData;
    }

    @Override
    public int getContuneNum() {
        if (mLogData != null) {
            resetData();
        }
        return continueNum;
    }

    @Override
    public void doSign() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addUserSign("{\"userid\":" + BaseApplication.getInstance().getUserData().getUserid() + ",\"source\":\"android\"}", new SimpleArrayCallBack(mView, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList resultData) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult beanData) {
                // The update in place needs the month already loaded; if bind's request has not
                // succeeded, the sign result is dropped with no view update.
                if (beanData == null || !beanData.isSuccessRequest() || mBeanData == null || mLogData == null) {
                    return;
                }
                // Adds the gold just earned to the stored total.
                mBeanData.gold += beanData.gold;
                mBeanData.todaysigned = 1;
                // Finds the first entry flagged as today (getIstaday == 1), marks it signed and
                // puts it back at the same index; entries after it are not checked.
                for (int i =0; i < mLogData.size(); i++){
                    if (mLogData.get(i).getIstaday() == 1){
                        GetUserSignLog bean =mLogData.get(i);
                        bean.setIssign(1);
                        mLogData.remove(i);
                        mLogData.add(i, bean);
                        break;
                    }
                }
                mView.updateView();
                mView.updataBeanView(mBeanData.todaysigned == 1, beanData.gold);

            }
        }));
    }

    /**
     * Inserts addCount padding days at the front, each at index 0 and counting down from max, so
     * they end up in ascending order. Example: addCount 3 and max 31 insert 31, then 30, then 29,
     * giving 29, 30, 31 ahead of the month's first day.
     */
    private void addFrontData(int addCount, int max){
        for (int i = 0; i < addCount; i++){
            GetUserSignLog log =new GetUserSignLog();
            log.setAdd(true);
            log.setMouthday(max - i);
            mLogData.add(0, log);
        }
    }

    private void resetData(){
        if (mBeanData == null){
            return;
        }
        // dayandyear must read as the year, then 年, then the month, then 月; any other shape makes
        // parseInt throw NumberFormatException.
        int year =Integer.parseInt(mBeanData.dayandyear.split("年")[0]);
        int mouth =Integer.parseInt(mBeanData.dayandyear.split("年")[1].replace("月", ""));
        // The first real day's getDayweek gives the number of padding days in front; 0 means the
        // month starts a row and needs no padding.
        int week =mLogData.get(0).getDayweek();
        if (week != 0){
            // pad the first week with the trailing days of the previous month
            switch (mouth -1){
                case 2:
                    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)){
                        addFrontData(week, 29);
                    }else {
                        addFrontData(week, 28);
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    addFrontData(week, 30);
                    break;
                default:
                    addFrontData(week, 31);
            }
        }
        // Pads the end so the size becomes a multiple of 7, with the padding days numbered from 1.
        // Example: 33 entries gives 33 % 7 = 5, so days 1 and 2 are appended to reach 35.
        int endCount =mLogData.size() % 7;
        if (endCount != 0){
            for (int i = 0; i < 7 - endCount; i++){
                GetUserSignLog log =new GetUserSignLog();
                log.setAdd(true);
                log.setMouthday(i+1);
                mLogData.add(log);
            }
        }
        // Example: a signcount of 4 with today signed gives a streak of 5.
        continueNum=mBeanData.signcount;
        if (mBeanData.todaysigned == 1){
           continueNum++;
        }
    }
}
