/*
 * TextView that turns on inter-word justification in both constructors; setJustificationMode only
 * exists from API 26 (O), so older devices keep the normal start alignment.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.text.Layout;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的TextView（标题、协议正文用）
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
