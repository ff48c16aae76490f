/*
 * Binds report search results in two layouts chosen by item type. Both show the title, with the
 * current keyword highlighted, and a time line; type 1 rows also load a thumbnail.
 */
package cmj.app_news.adapter;

import android.text.Html;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportListResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReportListAdapter extends BaseMultiItemQuickAdapter<GetReportListResult, BaseViewHolder> {
    private String keyword;

    public ReportListAdapter(List<GetReportListResult> dataList) {
        super(dataList);
        addItemType(0, R.layout.news_layout_report_item0);
        addItemType(1, R.layout.news_layout_report_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReportListResult item) {
        // Every occurrence of the keyword is wrapped in a colored font tag and parsed as HTML.
        // With no keyword set, or no match, the plain title is shown.
        if (keyword != null && item.getTitle().contains(keyword)) {
            helper.setText(R.id.title, Html.fromHtml(item.getTitle().replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>")));
        } else {
            helper.setText(R.id.title, item.getTitle());
        }
        // The result reads as the formatted addtime + " | " + cluetype, with the suffix dropped
        // when cluetype is null or empty.
        helper.setText(R.id.type, TimeUtils.formatTime(item.getAddtime())
                + ((item.getCluetype() == null || item.getCluetype().length() <= 0) ? "" :
                " | " + item.getCluetype()));

        if (helper.getItemViewType() == 1) {
            ImageUtils.loadRoundedImage(mContext, item.getListimg(), (ImageView) helper.getView(R.id.image), ImageUtils.ImageType.XINWENLIEBIAO, 6);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
