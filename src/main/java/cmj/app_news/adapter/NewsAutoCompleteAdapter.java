/*
 * Shows search suggestions with the typed keyword highlighted. setKeyword stores the keyword, and
 * each bound row wraps every occurrence of it in a colored font tag that Html.fromHtml parses.
 */
package cmj.app_news.adapter;

import android.text.Html;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsAutoComplete;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewsAutoCompleteAdapter extends BaseQuickAdapter<GetNewsAutoComplete, BaseViewHolder> {
   private String keyword;
    public NewsAutoCompleteAdapter() {
        this(R.layout.news_layout_news_auto_complete_item);
    }

    public NewsAutoCompleteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsAutoComplete item) {
        // Until setKeyword has been called with a non-null value, rows are bound with no text set.
        if (null== keyword){
            return;
        }
        if (item.getKeyworld().contains(keyword)) {
            helper.setText(R.id.mName, Html.fromHtml(item.getKeyworld().replace(keyword,"<font color='#f95f5f'>"+keyword+"</font>")));
        } else {
            helper.setText(R.id.mName, item.getKeyworld());
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
