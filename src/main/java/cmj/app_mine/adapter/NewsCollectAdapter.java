/*
 * Lists saved articles with a rounded thumbnail, a title, and a line joining the formatted save
 * time with a source label. One edit-mode flag shared by all rows shows or hides each row's
 * selection box. setEditMode changes that flag and rebinds every row, and isEditMode lets the
 * screen read the current mode.
 */
package cmj.app_mine.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import app.baselibrary.util.ImageUtils;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 资讯列表适配器
 */
public class NewsCollectAdapter extends BaseQuickAdapter<GetNewsCollectResult, BaseViewHolder> {

    /**
     * Off by default, so selection boxes start hidden.
     */
    private boolean editMode = false;

    public NewsCollectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public NewsCollectAdapter(int layoutResId, @Nullable List<GetNewsCollectResult> data) {
        super(layoutResId, data);
    }


    public NewsCollectAdapter(@Nullable List<GetNewsCollectResult> data) {
        super(data);
    }


    public NewsCollectAdapter() {
        this(R.layout.mine_layout_news_collect_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsCollectResult item) {
        ImageUtils.loadRoundedImage(mContext, item.getListimg(), (ImageView) helper.getView(R.id.image), ImageUtils.ImageType.XINWENLIEBIAO, 6);
        // The num view is always hidden for saved items. setGone with editMode true shows mSelect,
        // and false removes it from the layout.
        helper.setText(R.id.title, item.getConntitle())
                .setText(R.id.type, TimeUtils.formatTime(item.getAddtime()) + getConnectTypeLabel(item.getConnecttype()))
                .setVisible(R.id.num, false)
                .setGone(R.id.mSelect, editMode);
    }

    /**
     * notifyDataSetChanged is needed because the flag affects every row's selection box, not just
     * one.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 数据来源：(0新闻 6图集 17政务咨询 18政务问答)
     */
    private String getConnectTypeLabel(int connectType) {
        // Type 17 yields a line such as the time followed by | 政务咨询. Any unlisted type returns an
        // empty string, so only the time shows.
        switch (connectType) {
            case 0:
                return " | 新闻";
            case 6:
                return " | 图集";
            case 17:
                return " | 政务咨询";
            case 18:
                return " | 政务问答";
        }
        return "";
    }
}
