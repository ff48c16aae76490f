/*
 * Binds follow-up report entries. Each row shows the reporter name, the formatted add time and the
 * body text, and the row uses the default follow item layout when the adapter is built without
 * arguments.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FollowReportAdapter extends BaseQuickAdapter<GetReportDetailsResult.FollowreportBean, BaseViewHolder> {
    public FollowReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FollowReportAdapter() {
        this(R.layout.news_layout_report_follow_item);
    }

    @Override protected void convert(BaseViewHolder helper, GetReportDetailsResult.FollowreportBean item) {
        helper.setText(R.id.mName, item.getReportername());
        helper.setText(R.id.mTime, TimeUtils.formatTime(item.getAddtime()));
        helper.setText(R.id.mContent, item.getBodys());
    }
}
