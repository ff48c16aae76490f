/*
 * Provides the tag views for search hot words in a TagFlowLayoutCompact, inflating one item layout
 * per word and setting its text.
 */
package cmj.app_mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

public class HotWordTagAdapter extends FlowLayoutCompact.TagAdapter<GetSearchHotWordResult> {


    public HotWordTagAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(TagFlowLayoutCompact parent, int position, GetSearchHotWordResult item) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mall_layout_flow_hot_word_item, parent, false);
        TextView mNameTV = view.findViewById(R.id.layout_pick_item);
        // A null or empty name is shown as an empty string, so the tag still renders instead of
        // receiving a null text.
        mNameTV.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
        return view;
    }
}
