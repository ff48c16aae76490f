/*
 * Shows each report-search hot word as one tag view in a flow layout, inflating a fresh item view
 * per call and writing the word's search key into its text field.
 */
package cmj.app_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

public class ReportSearchHotWordTagAdapter extends FlowLayoutCompact.TagAdapter<GetReportSearchHotWordResult> {

    public ReportSearchHotWordTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(TagFlowLayoutCompact parent, int position, GetReportSearchHotWordResult o) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_layout_flow_hot_word_item,
                parent, false);
        TextView textView = (TextView) view.findViewById(R.id.layout_pick_item);
        // A null or empty search key becomes an empty string, so no tag ever shows the text
        // "null".
        textView.setText(TextUtils.isEmpty(o.getSearchkey()) ? "" : o.getSearchkey());
        return view;
    }
}
