/*
 * Builds the profile page's menu rows from MineData entries. Each row gets an icon, a title, and
 * either a message text or an arrow. Rows whose title contains 订单 or 缓存 also show a spacer view,
 * which splits the menu into groups.
 */
package cmj.app_mine.adapter;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.app_mine.data.MineData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的页面适配器
 */
public class MineFragmentAdapter extends BaseQuickAdapter<MineData, BaseViewHolder> {


    public MineFragmentAdapter(int layoutResId, @Nullable List<MineData> data) {
        super(layoutResId, data);
    }

    public MineFragmentAdapter(@Nullable List<MineData> data) {
        super(data);
    }

    public MineFragmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineData item) {
        helper.setImageResource(R.id.mMineListIcon, item.getIconId());
        helper.setText(R.id.mMIneListTitle, item.getName());

        // A non-empty message replaces the arrow; otherwise the arrow shows. getMessage must not
        // return null here, or isEmpty throws.
        if (!item.getMessage().isEmpty() && item.getMessage().length() > 0) {
            helper.setVisible(R.id.mMineListMessage, true);
            helper.setVisible(R.id.mMIneListArrow, false);
            helper.setText(R.id.mMineListMessage, item.getMessage());
        } else {
            helper.setVisible(R.id.mMineListMessage, false);
            helper.setVisible(R.id.mMIneListArrow, true);
        }

        //添加间隔
        if (item.getName().contains("订单") || item.getName().contains("缓存")) {
            // Matching is by substring, so any title that contains either word gets the gap.
            helper.setVisible(R.id.mMineSpace, true);
        }

    }


}
