/*
 * Feeds a special-topic page into an expandable list, where each column is a group and its news
 * items are the children. Group rows show the column name. Child rows use the atlas layout for
 * item type 3, the small-image layout for type 0 and the big-image layout for anything else. Each
 * child row binds its own views and, when tapped, opens the news item and then reports it through
 * the optional callback. The data arrives only through setColumns, which replaces the list and
 * refreshes the view.
 */
package cmj.app_news.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import app.baselibrary.util.TimeUtils;
import app.baselibrary.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialNewsAdapter extends BaseExpandableListAdapter {
    /**
     * Starts empty and is replaced as a whole by setColumns. Every count and lookup reads from
     * this reference directly.
     */
    private List<GetSpecialDetailsResult.ColumnBean> columns;
    /**
     * May be null, in which case taps still open the news item but nothing is reported.
     */
    private DataAnalyCallback callback;

    public SpecialNewsAdapter(DataAnalyCallback callback) {
        this.columns = new ArrayList<>();
        this.callback = callback;
    }


    @Override
    public int getGroupCount() {
        return columns.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes each column's news list is non-null. Its size is the number of child rows in
        // that group.
        return columns.get(groupPosition).getNews().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getColumn(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getNewsItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot track rows by id across data
        // changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        // Standard holder pattern: the views are looked up once at inflation and reused through
        // the view's tag when the list recycles the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_layout_project_list_group_item, parent, false);
            groupHolder = new GroupViewHolder();
            groupHolder.topicTagView = (TextView) convertView.findViewById(R.id.mTopicTag);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupHolder.topicTagView.setText(getColumn(groupPosition).getColumnname());
        return convertView;
    }

    public GetSpecialDetailsResult.ColumnBean getColumn(int groupPosition) {
        return columns.get(groupPosition);
    }

    public GetNewsListResult getNewsItem(int groupPosition, int childPosition) {
        // The cast assumes every element of a column's news list is a GetNewsListResult.
        return (GetNewsListResult) columns.get(groupPosition).getNews().get(childPosition);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             final ViewGroup parent) {
        final GetNewsListResult result = getNewsItem(groupPosition, childPosition);
        AtlasViewHolder atlasHolder = null;
        NewsViewHolder newsHolder = null;
        if (convertView == null) {
            // The layout is chosen from the item type at inflation time. A recycled view is reused
            // as it is, with no new inflation.
            if (result.getItemType()==3) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_layout_news_atlas_item, parent, false);
                atlasHolder = new AtlasViewHolder();
                atlasHolder.imageView0 = convertView.findViewById(R.id.image0);
                atlasHolder.imageView1 =  convertView.findViewById(R.id.image1);
                atlasHolder.imageView2 =  convertView.findViewById(R.id.image2);
                atlasHolder.titleView = (TextView)  convertView.findViewById(R.id.title);
                atlasHolder.typeView = (TextView)  convertView.findViewById(R.id.type);
                atlasHolder.numView = (TextView)  convertView.findViewById(R.id.num);
                atlasHolder.articleTypeView = (TextView)  convertView.findViewById(R.id.articletype);
                atlasHolder.articleTypeIconView = convertView.findViewById(R.id.articletypeIV);
                convertView.setTag(atlasHolder);
            }else {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(result.getItemType() == 0 ? R.layout.news_layout_news_small_image_item : R.layout.news_layout_news_big_image_item, parent, false);

                newsHolder = new NewsViewHolder();
                newsHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
                newsHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                newsHolder.typeView = (TextView) convertView.findViewById(R.id.type);
                newsHolder.numView = (TextView) convertView.findViewById(R.id.num);
                newsHolder.articleTypeView = (TextView)  convertView.findViewById(R.id.articletype);
                newsHolder.articleTypeIconView = convertView.findViewById(R.id.articletypeIV);
                convertView.setTag(newsHolder);
            }
        } else {
            // The holder is read from the tag according to the current item's type, so a recycled
            // view is expected to come from the same layout family.
            if (result.getItemType()==3){
                atlasHolder = (AtlasViewHolder) convertView.getTag();
            }else {
                newsHolder = (NewsViewHolder) convertView.getTag();
            }
        }
        if (result.getItemType()!=3) {
            // Without a news holder the row is returned as it is, with no binding and no click
            // listener.
            if (newsHolder==null){
                return convertView;
            }
            // The image style follows the layout: the list style for small-image rows and the
            // large style for all others, both with a corner radius of 6.
            ImageUtils.loadRoundedImage(parent.getContext(), result.breviaryimges, newsHolder.imageView, result.getItemType() == 0 ? ImageUtils.ImageType.XINWENLIEBIAO : ImageUtils.ImageType.XINWENDATU, 6);
            newsHolder.titleView.setText(result.title);
            newsHolder.typeView.setText(TimeUtils.formatTime(result.releasetime) + (result.catename != null && result.catename.length() > 0 ? " | " + result.catename : ""));
            if (result.clicknum > 0) {
                newsHolder.numView.setVisibility(View.VISIBLE);
                newsHolder.numView.setText(String.valueOf(result.clicknum));
            } else {
                // INVISIBLE, not GONE, so the row keeps its layout whether or not the count is
                // shown.
                newsHolder.numView.setVisibility(View.INVISIBLE);
            }

            if (result.articletype != null && result.articletype.length() > 0) {
                newsHolder.articleTypeIconView.setVisibility(View.VISIBLE);
                newsHolder.articleTypeView.setVisibility(View.VISIBLE);
                newsHolder.articleTypeView.setText(result.articletype);

            } else {
                newsHolder.articleTypeIconView.setVisibility(View.INVISIBLE);
                newsHolder.articleTypeView.setVisibility(View.INVISIBLE);
            }
        }else {
            // Same rule as for single images: the URLs are split on commas, and a list shorter
            // than three stops in the caught exception after loading the images it could.
            if (result.breviaryimges.contains(",")) {
                try {
                    String urs[] = result.breviaryimges.split(",");
                    ImageUtils.loadRoundedImage(parent.getContext(), urs[0], atlasHolder.imageView0, ImageUtils.ImageType.TUJI, 6);
                    ImageUtils.loadRoundedImage(parent.getContext(), urs[1], atlasHolder.imageView1, ImageUtils.ImageType.TUJI, 6);
                    ImageUtils.loadRoundedImage(parent.getContext(), urs[2], atlasHolder.imageView2, ImageUtils.ImageType.TUJI, 6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            atlasHolder.titleView.setText(result.title);

            atlasHolder.typeView.setText(TimeUtils.formatTime(result.releasetime) + (result.catename != null && result.catename.length() > 0 ? " | " + result.catename : ""));
            if (result.clicknum > 0) {
                atlasHolder.numView.setVisibility(View.VISIBLE);
                atlasHolder.numView.setText(String.valueOf(result.clicknum));
            } else {
                atlasHolder.numView.setVisibility(View.INVISIBLE);
            }

            if (result.articletype != null && result.articletype.length() > 0) {
                atlasHolder.articleTypeIconView.setVisibility(View.VISIBLE);
                atlasHolder.articleTypeView.setVisibility(View.VISIBLE);
                atlasHolder.articleTypeView.setText(result.articletype);

            } else {
                atlasHolder.articleTypeIconView.setVisibility(View.INVISIBLE);
                atlasHolder.articleTypeView.setVisibility(View.INVISIBLE);
            }
        }
        // The listener is set again on every bind, so a recycled row always opens the item it
        // currently shows.
        convertView.setOnClickListener(v -> onChildClick(parent, result, v));
        return convertView;
    }

    /**
     * Navigation happens first. The callback then receives the item's category name in its keyword
     * slot and the news id in its id slot.
     */
    private void onChildClick(ViewGroup parent, GetNewsListResult result, View v) {
        ChoiceSkip.openNewsResult(parent.getContext(), result);
        if (callback != null) {
            callback.callbackListener(result.catename, result.newsid);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children are selectable, but taps are handled by the row's own click listener set
        // during binding.
        return true;
    }

    /**
     * Caches the column-name view for a recycled group row.
     */
    private class GroupViewHolder {
        private TextView topicTagView;
    }

    private class ImageItemHolder {
        private FrameLayout container;
        private ImageView imageView;
        private TextView titleView;
        private TextView typeView;
        private TextView numView;
    }

    /**
     * Views of the small- and big-image child layouts, which share the same ids.
     */
    private class NewsViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView typeView;
        private TextView numView;
        private TextView articleTypeView;
        private View articleTypeIconView;
    }
    /**
     * Views of the three-image atlas layout.
     */
    private class AtlasViewHolder {
        private ImageView imageView0;
        private ImageView imageView1;
        private ImageView imageView2;
        private TextView titleView;
        private TextView typeView;
        private TextView numView;
        private TextView articleTypeView;
        private View articleTypeIconView;
    }

    /**
     * Tells the host which news item was opened, as a category name and an id.
     */
    public interface DataAnalyCallback {
        void callbackListener(String keyword, String id);
    }

    /**
     * The list is stored as given, not copied, and must be non-null because getGroupCount calls
     * its size.
     */
    public void setColumns(List<GetSpecialDetailsResult.ColumnBean> columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }

    @Override
    public int getChildTypeCount() {
        // Declares 14 recycling buckets for child rows.
        return 14;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The recycling type is the item's link type, which must fall in 0 to 13 to fit the
        // declared count.
        return getNewsItem(groupPosition, childPosition).linktype;
    }
}
