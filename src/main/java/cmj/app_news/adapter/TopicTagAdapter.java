/*
 * Shows each topic string as a tag in a flow layout, inflating the topic item layout and setting
 * its text per tag.
 */
package cmj.app_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

public class TopicTagAdapter extends FlowLayoutCompact.TagAdapter<String> {

    public TopicTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(TagFlowLayoutCompact parent, int position, String o) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_layout_flow_topic_item,
                parent, false);
        TextView textView = (TextView) view.findViewById(R.id.layout_pick_item);
        // Null or empty topics are shown as empty text, so the tag still appears but is blank.
        textView.setText(TextUtils.isEmpty(o) ? "" : o);
        return view;
    }
}
