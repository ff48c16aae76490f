/*
 * Base class for checkable tabs. It stores the checked flag and calls the subclass's
 * onCheckedChanged on every setChecked, even when the value is unchanged; toggle also goes through
 * setChecked.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 竖向标签栏里的一个标签，选中状态由标签栏设置
 */
public abstract class TabView extends FrameLayout implements Checkable {
    private boolean checked;

    public TabView(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        onCheckedChanged(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    protected abstract void onCheckedChanged(boolean checked);
}
