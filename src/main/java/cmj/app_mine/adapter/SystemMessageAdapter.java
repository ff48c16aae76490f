/*
 * Lists system messages with their content and formatted time, plus a checkbox for multi-select.
 * The checkbox's visibility follows one adapter-wide edit flag set through setEditMode. Its
 * checked state comes from each item's select flag, so the selection lives in the data rather than
 * in the adapter.
 */
package cmj.app_mine.adapter;

import androidx.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import app.baselibrary.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<GetSystemMessageResult, BaseViewHolder> {
    private boolean editMode;


    public SystemMessageAdapter() {
        this(R.layout.mine_layout_system_message_list_item);
    }

    public SystemMessageAdapter(int layoutResId, @Nullable List<GetSystemMessageResult> data) {
        super(layoutResId, data);
    }

    public SystemMessageAdapter(@Nullable List<GetSystemMessageResult> data) {
        super(data);
    }

    public SystemMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSystemMessageResult item) {
        helper.setText(R.id.mContent, item.getMessage())
                .setText(R.id.mTime, TimeUtils.formatTime(item.getAddtime()))
                .setGone(R.id.mCheckBox, editMode)
                .setChecked(R.id.mCheckBox, item.getSelect());
    }

    /**
     * Rebinds all rows so every checkbox shows or hides at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }
}
