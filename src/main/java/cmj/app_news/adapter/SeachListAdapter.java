/*
 * Binds news search results into a multi-type list, choosing one of four layouts by each item's
 * type. Plain and atlas rows can tint every match of the current keyword in the title. Special
 * rows host a nested horizontal list that gets the outer click listener. The keyword and the
 * listener are shared adapter state that is read on each bind.
 */
package cmj.app_news.adapter;

import android.text.Html;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import app.baselibrary.util.TimeUtils;
import app.baselibrary.util.ImageUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The view type of each row comes from the item's own type value, which must be one of the five
 * registered here.
 */
public class SeachListAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {
    /**
     * Null means no highlighting, so titles are shown unchanged.
     */
    private String keyword;
    /**
     * Forwarded only to the nested lists of special rows. Outer row clicks are not handled here.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    public SeachListAdapter(List data) {
        super(data);
        // Types 0 and 4 share the small-image layout, so they bind through the same branch below.
        addItemType(0, R.layout.news_layout_news_small_image_item);
        addItemType(1, R.layout.news_layout_news_big_image_item);
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);
        addItemType(4, R.layout.news_layout_news_small_image_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
            case 4:
                ImageUtils.loadRoundedImage(mContext, item.breviaryimges, (ImageView) helper.getView(R.id.image), ImageUtils.ImageType.XINWENLIEBIAO, 6);
                // Every match is wrapped in a font tag and the result is parsed as HTML. For
                // example, title "Rain in city" with keyword "city" becomes "Rain in <font
                // color=\"#f95f5f\">city</font>", so only that word is drawn in red.
                if (keyword != null && item.title.contains(keyword)) {
                    String newTitle = item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    helper.setText(R.id.title, Html.fromHtml(newTitle));
                } else {
                    helper.setText(R.id.title, item.title);
                }
                // Gives "time | category" when a category name is present, otherwise the formatted
                // time alone.
                helper.setText(R.id.type, TimeUtils.formatTime(item.releasetime) + (item.catename != null && item.catename.length() > 0 ? " | " + item.catename : ""));
                // A click count of zero or less hides the counter instead of showing "0".
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, String.valueOf(item.clicknum));
                    helper.setVisible(R.id.num, true);
                } else {
                    helper.setVisible(R.id.num, false);
                }

                // The article-type label and its icon are shown or hidden together, so they always
                // match.
                if (item.articletype != null && item.articletype.length() > 0) {
                    helper.setVisible(R.id.articletype, true);
                    helper.setVisible(R.id.articletypeIV, true);
                    helper.setText(R.id.articletype, item.articletype);

                } else {
                    helper.setVisible(R.id.articletype, false);
                    helper.setVisible(R.id.articletypeIV, false);
                }
                break;
            case 2:
                // Types 1 and 2 use the special icon and type 3 uses the video icon. Any other
                // value leaves the icon the recycled view already had.
                switch (item.coldata.type) {
                    case 1:
                        helper.setImageResource(R.id.mImageView, R.drawable.news_list_special);
                        break;
                    case 2:
                        helper.setImageResource(R.id.mImageView, R.drawable.news_list_special);
                        break;
                    case 3:
                        helper.setImageResource(R.id.mImageView, R.drawable.news_list_video);
                        break;
                }
                if (keyword != null && item.coldata.title.contains(keyword)) {
                    String newTitle = item.coldata.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    helper.setText(R.id.title, Html.fromHtml(item.coldata.stype + "|" + newTitle));
                } else {
                    helper.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                }
                helper.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                // A new layout manager and inner adapter are built on every bind, so the nested
                // list always reflects the current item and the current listener.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                NewsListInnerSpecialAdapter adapter = new NewsListInnerSpecialAdapter();
                adapter.bindToRecyclerView(recyclerView);
                // The listener is attached only if one was set before this row was bound.
                if (itemClickListener != null) {
                    adapter.setOnItemClickListener(itemClickListener);
                }
                adapter.setNewData(item.coldata.recmdnews);
                // The nested list shows only this item's recommended news and never pages for
                // more.
                adapter.setEnableLoadMore(false);
                break;
            case 3:
                // A value with no comma loads no images at all. With two URLs, such as "a,b",
                // images 0 and 1 load, then the access to urs[2] throws and the catch block
                // handles it, leaving image 2 as it was.
                if (item.breviaryimges.contains(",")) {
                    try {
                        String urs[] = item.breviaryimges.split(",");
                        ImageUtils.loadRoundedImage(mContext, urs[0], (ImageView) helper.getView(R.id.image0), ImageUtils.ImageType.TUJI, 6);
                        ImageUtils.loadRoundedImage(mContext, urs[1], (ImageView) helper.getView(R.id.image1), ImageUtils.ImageType.TUJI, 6);
                        ImageUtils.loadRoundedImage(mContext, urs[2], (ImageView) helper.getView(R.id.image2), ImageUtils.ImageType.TUJI, 6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (keyword != null && item.title.contains(keyword)) {
                    String newTitle = item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    helper.setText(R.id.title, Html.fromHtml(newTitle));
                } else {
                    helper.setText(R.id.title, item.title);
                }
                break;
        }
    }

    /**
     * Nothing is refreshed here. The new keyword only affects rows bound after this call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Affects only nested lists created on later binds of special rows. Lists already bound keep
     * their old listener.
     */
    public void setInnerItemClickListener(BaseQuickAdapter.OnItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }
}
