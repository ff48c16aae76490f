/*
 * Flow layout of clickable tag views built from a TagAdapter, with an optional selection tracked
 * by adapter position. changeAdapter rebuilds every child from the adapter and restores each tag's
 * checked state from mSelectedPositions. A click goes through onTagClick: when selection is on, it
 * toggles the tag and reports the new set to OnSelectListener, then it calls OnTagClickListener.
 * setAdapter clears the selection, while notifyDataChanged and refreshTags keep it across the
 * rebuild.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 标签流式布局：标签由TagAdapter提供，可点击，开启选择后可选中（maxSelectCount为1时单选）
 */
public class TagFlowLayoutCompact extends FlowLayoutCompact {

    private TagAdapter<?> mTagAdapter;
    private boolean mIsOpenSelected = true;
    /**
     * -1 means no limit. Only a value of 1 changes toggleSelect: then a new pick replaces the old
     * one.
     */
    private int mMaxSelectCount = -1;
    /**
     * Selected adapter positions in the order they were picked; LinkedHashSet keeps that order in
     * the copy handed to OnSelectListener.
     */
    private final Set<Integer> mSelectedPositions = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayoutCompact(Context context) {
        this(context, null);
    }

    public TagFlowLayoutCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        // Positions from the old adapter would point at unrelated items, so they are dropped
        // before the rebuild.
        mSelectedPositions.clear();
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    /**
     * 数据变了，重新生成全部标签
     */
    public void notifyDataChanged() {
        changeAdapter();
    }

    public void refreshTags() {
        changeAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // The loop index changes, so it is copied into a final local and each click lambda
            // keeps its own position.
            final int position = i;
            tagView.setOnClickListener(v -> onTagClick(v, position));
            addView(tagView);
            // This is how the selection survives notifyDataChanged: each rebuilt tag whose
            // position is still in the set is shown checked again.
            setTagChecked(tagView, mSelectedPositions.contains(i));
        }
    }

    public void setIsOpenSelected(boolean isOpenSelected) {
        mIsOpenSelected = isOpenSelected;
    }

    /**
     * @param count 为1时单选（点新的换掉旧的），-1为不限
     */
    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    private void onTagClick(View tagView, int position) {
        // With selection off, a click only reaches OnTagClickListener.
        if (mIsOpenSelected) {
            toggleSelect(tagView, position);
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
    }

    private void toggleSelect(View tagView, int position) {
        if (mSelectedPositions.contains(position)) {
            // Set has no remove(int), so the position is boxed and removed as a value, not as an
            // index.
            mSelectedPositions.remove(position);
            setTagChecked(tagView, false);
        } else {
            // Example with a limit of 1 and position 2 selected: clicking 5 clears the set,
            // unchecks child 2, then adds 5, leaving {5}. Child index equals position because
            // changeAdapter adds one child per item, in order.
            if (mMaxSelectCount == 1 && mSelectedPositions.size() == 1) {
                // 单选：换成新点的这个
                int old = mSelectedPositions.iterator().next();
                mSelectedPositions.clear();
                setTagChecked(getChildAt(old), false);
            }
            mSelectedPositions.add(position);
            setTagChecked(tagView, true);
        }
        if (mOnSelectListener != null) {
            // A copy is passed, so a listener can keep or change it without touching the internal
            // set.
            mOnSelectListener.onSelected(new LinkedHashSet<>(mSelectedPositions));
        }
    }

    /**
     * The tag is marked selected and, if it is Checkable, also checked, so either kind of state
     * drawable reacts. A null view (no child at that index) is skipped.
     */
    private static void setTagChecked(View tagView, boolean checked) {
        if (tagView == null) {
            return;
        }
        tagView.setSelected(checked);
        if (tagView instanceof Checkable) {
            ((Checkable) tagView).setChecked(checked);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagFlowLayoutCompact parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
