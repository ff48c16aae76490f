/*
 * TextView with two states. Collapsed shows at most maxLines lines ending in an ellipsis; expanded
 * is marked by maxLines equal to Integer.MAX_VALUE, which isExpanded reads. setupExpandButton
 * collapses the text and shows its button only once a layout proves the text was cut.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可收起/展开的TextView：收起时最多显示若干行，末尾省略号
 */
public class EllipsizeTextView extends AppCompatTextView {

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 收起到maxLines行；文字超出时显示展开按钮，否则隐藏它
     */
    public void setupExpandButton(int maxLines, View expandButton) {
        collapse(maxLines);
        expandButton.setRotation(0);
        expandButton.setVisibility(GONE);
        // Posted so the check runs after the pending layout; before that, getLayout can be null
        // and isEllipsized would answer false.
        post(() -> expandButton.setVisibility(isEllipsized() ? VISIBLE : GONE));
    }

    public boolean isExpanded() {
        return getMaxLines() == Integer.MAX_VALUE;
    }

    public void collapse(int maxLines) {
        setMaxLines(maxLines);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void expand() {
        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * 换了文字后重新按当前行数排版省略号
     */
    public void refreshEllipsize() {
        if (!isExpanded()) {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        requestLayout();
        invalidate();
    }

    private boolean isEllipsized() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        // The text counts as cut if there are more lines than allowed or if the last laid-out line
        // carries an ellipsis.
        return layout.getLineCount() > getMaxLines()
                || layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }
}
