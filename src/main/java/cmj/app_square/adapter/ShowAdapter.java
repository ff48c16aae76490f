/*
 * Binds talk-board posts of three item types to rows. Each row has the author's avatar, name and
 * time, text notes with clickable topic names, an image area chosen by the item type, and share,
 * comment and like counts. Types 0 and 1 share one layout, with no image or a single image, while
 * type 2 uses a layout with up to nine images in three rows of three. Images and several buttons
 * are registered as child click targets so the host list handles those taps, and updateLikeCount
 * patches the like view on a visible row without rebinding.
 */
package cmj.app_square.adapter;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cmj.app_square.R;
import cmj.app_square.ui.TopicDetailsActivity;
import cmj.baselibrary.data.result.GetShowListResult;
import app.baselibrary.util.ActivityUtils;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;
import cmj.baselibrary.weight.EllipsizeTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 话吧列表的adapter
 */
public class ShowAdapter extends BaseMultiItemQuickAdapter<GetShowListResult, BaseViewHolder> {

    /**
     * Each row's layout is looked up from its item type, so every type used by the data must be
     * registered here.
     */
    public ShowAdapter(List<GetShowListResult> data) {
        super(data);
        addItemType(0, R.layout.square_layout_show_item);
        addItemType(1, R.layout.square_layout_show_item);
        addItemType(2, R.layout.square_layout_show_more_img_item);
    }

    /**
     * Ids given to the nine grid images in row order, so a click handler can tell which image was
     * tapped by its id. The order must match the order in which imageViews is filled below.
     */
    private int[] imageIds = new int[]{
            R.id.show_img_0, R.id.show_img_1, R.id.show_img_2, R.id.show_img_3,
            R.id.show_img_4, R.id.show_img_5, R.id.show_img_6, R.id.show_img_7,
            R.id.show_img_8};

    @Override
    protected void convert(BaseViewHolder holder, GetShowListResult data) {
        //头像
        ImageUtils.loadCircleImage(mContext, data.getHeadimg(), holder.getView(R.id.one_headPhoto),
                ImageUtils.ImageType.USER_HEAD_B);
        //名字
        holder.setText(R.id.one_name, data.getLocke());
        //时间
        holder.setText(R.id.one_time, TimeUtils.formatTime(data.getAddtime()));
        //文字内容
        EllipsizeTextView notesTV = holder.getView(R.id.one_content);
        View expandButton = holder.getView(R.id.expandButton);

        // Notes made only of whitespace count as empty, which hides both the text and the expand
        // button.
        if (!TextUtils.isEmpty(data.getNotes().trim())) {
            notesTV.setVisibility(View.VISIBLE);
            if (data.getTopics().size() > 0) {
                String content = data.getNotes();
                SpannableString ss = new SpannableString(content);
                for (int i = 0; i < data.getTopics().size(); i++) {
                    String title = data.getTopics().get(i).getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        // Only the first occurrence of each topic title in the notes is linked; a
                        // title that does not appear is skipped.
                        int offset = ss.toString().indexOf(title);
                        if (offset > -1) {
                            ss.setSpan(new TopicSpan(data.getTopics().get(i).getId()),
                                    offset, offset + title.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                notesTV.setText(ss);
                // LinkMovementMethod lets the topic spans receive taps.
                notesTV.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                notesTV.setText(data.getNotes());
            }
            // Only notes longer than ten characters set up the expand button to collapse to three
            // lines; the click toggle is attached either way.
            if (data.getNotes().length() > 10) {
                notesTV.setupExpandButton(3, expandButton);
            }
            expandButton.setOnClickListener(v -> toggleExpand(notesTV, expandButton, v));
        } else {
            notesTV.setVisibility(View.GONE);
            expandButton.setVisibility(View.GONE);
        }
        //图片
        int type = data.getItemType();
        switch (type) {

            // Type 0 has no image, so the single image view is hidden.
            case 0:
                holder.setGone(R.id.show_img_0, false);
                break;

            case 1:
                // Type 1 shows only the first image, so its image list needs at least one entry.
                ImageView imageView = holder.getView(R.id.show_img_0);
                holder.addOnClickListener(R.id.show_img_0);
                imageView.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(mContext, data.getImgs().get(0), imageView, ImageUtils.ImageType.SQUARE);
                break;

            case 2:

                LinearLayout ll0 = holder.getView(R.id.mImageLayout0);
                LinearLayout ll1 = holder.getView(R.id.mImageLayout1);
                LinearLayout ll2 = holder.getView(R.id.mImageLayout2);
                // The nine child views are collected row by row, so index i matches imageIds[i].
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add((ImageView) ll0.getChildAt(0));
                imageViews.add((ImageView) ll0.getChildAt(1));
                imageViews.add((ImageView) ll0.getChildAt(2));
                imageViews.add((ImageView) ll1.getChildAt(0));
                imageViews.add((ImageView) ll1.getChildAt(1));
                imageViews.add((ImageView) ll1.getChildAt(2));
                imageViews.add((ImageView) ll2.getChildAt(0));
                imageViews.add((ImageView) ll2.getChildAt(1));
                imageViews.add((ImageView) ll2.getChildAt(2));
                // The number of images decides how many rows show: more than six shows three rows,
                // four to six shows two, and three or fewer shows one. With five images, the
                // second row is shown, the third is hidden, slots 0 to 4 load images, and slot 5
                // is made invisible so the row keeps its spacing.
                if (data.getImgs().size() > 6) {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 9; i++) {
                        if (i < data.getImgs().size()) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(mContext, data.getImgs().get(i), imageViews.get(i)
                                    , ImageUtils.ImageType.SQUARE);
                            // Giving the view a fixed id lets the child click registration, and
                            // the host, identify this slot.
                            imageViews.get(i).setId(imageIds[i]);
                            holder.addOnClickListener(imageIds[i]);
                        } else {
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (data.getImgs().size() > 3) {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.GONE);
                    for (int i = 0; i < 6; i++) {
                        if (i < data.getImgs().size()) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(mContext, data.getImgs().get(i), imageViews.get(i)
                                    , ImageUtils.ImageType.SQUARE);
                            imageViews.get(i).setId(imageIds[i]);
                            holder.addOnClickListener(imageIds[i]);
                        } else {
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.GONE);
                    for (int i = 0; i < 3; i++) {
                        if (i < data.getImgs().size()) {
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(mContext, data.getImgs().get(i), imageViews.get(i)
                                    , ImageUtils.ImageType.SQUARE);
                            imageViews.get(i).setId(imageIds[i]);
                            holder.addOnClickListener(imageIds[i]);
                        } else {
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
        }

        // Zero counts show as empty text rather than 0, and the like view is checked only when
        // isparised is 1.
        holder.setText(R.id.shareNum, data.getSharecount() > 0 ? String.valueOf(data.getSharecount()) : "");
        holder.setText(R.id.one_pinglun, data.getCommentnum() > 0 ? String.valueOf(data.getCommentnum())
                : "");
        holder.setText(R.id.one_zan, data.getPraisenum() > 0 ? String.valueOf(data.getPraisenum())
                : "");
        holder.setChecked(R.id.one_zan, data.getIsparised() == 1);
        holder.addOnClickListener(R.id.one_xiala);
        holder.addOnClickListener(R.id.one_zan);


    }

    /**
     * Toggles the notes between three collapsed lines and the full text. The arrow button turns to
     * 180 degrees when expanded and back to 0 when collapsed.
     */
    private static void toggleExpand(EllipsizeTextView notesTV, View expandButton, View v) {

        if (notesTV.isExpanded()) {
            notesTV.collapse(3);
            expandButton.setRotation(0);
        } else {
            notesTV.expand();
            expandButton.setRotation(180);
        }
    }

    /**
     * Clickable span that opens the topic details screen for its topic id, drawn in the link color
     * without an underline.
     */
    private class TopicSpan extends ClickableSpan {
        int topicId;

        public TopicSpan(int id) {
            this.topicId = id;
        }

        @Override
        public void onClick(View widget) {
            // Before navigating, the tapped text view's own click listener is replaced with one
            // that does nothing.
            if (widget instanceof TextView) {
                ((TextView) widget).setOnClickListener(v -> noOp(v));
            }
            Bundle bundle = new Bundle();
            bundle.putInt("keyid", topicId);
            ActivityUtils.startActivity(bundle, TopicDetailsActivity.class);
        }

        private void noOp(View v) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(mContext, R.color.square_LinkColor));
            ds.setUnderlineText(false);
        }
    }

    /**
     * The position is offset by the header count to reach the recycler view's row, and an
     * off-screen row yields no holder, so nothing is updated. The like view is set to checked with
     * the item's count, even when that count is zero.
     */
    public void updateLikeCount(GetShowListResult item, int position) {
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView()
                .findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        if (holder == null) return;
        holder.setText(R.id.one_zan, String.valueOf(item.getPraisenum()));
        holder.setChecked(R.id.one_zan, true);

    }
}
