/*
 * Shows autocomplete suggestions and highlights the typed keyword inside each one. setKeyword must
 * be called before rows bind.
 */
package cmj.app_mall.adapter;

import android.text.Html;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetNewsAutoComplete;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WordAutoCompleteAdapter extends BaseQuickAdapter<GetNewsAutoComplete,BaseViewHolder> {
    private String word;
    public WordAutoCompleteAdapter() {
        this(R.layout.mall_layout_word_auto_complete_item);
    }

    public WordAutoCompleteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void  convert(BaseViewHolder helper,GetNewsAutoComplete item){
        // With no keyword set, the row is left unbound and keeps whatever text it had.
        if(word==null)return;
        if(item.getKeyworld().contains(word)){
            // Every occurrence is wrapped in a font tag and rendered through Html.fromHtml. For
            // example, the word case in the suggestion phone case becomes phone followed by a
            // colored case.
            helper.setText(R.id.mName, Html.fromHtml(item.getKeyworld().replace(word,"<font color='#f95f5f'>"+word+"</font>")));
        }else {
            helper.setText(R.id.mName,item.getKeyworld());
        }
    }
    public void setKeyword(String keyword){
        this.word = keyword;
    }
}
