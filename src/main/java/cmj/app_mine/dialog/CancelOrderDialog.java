/*
 * Confirmation dialog built on CommonDialog. Its question comes from the overridable getTitle and
 * is applied once the view is created. A confirm click is forwarded to the caller's
 * View.OnClickListener.
 */
package cmj.app_mine.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cmj.baselibrary.dialog.CommonDialog;

/**
 * 取消订单的确认框：只有标题的通用提示框，点确定时交给监听并关闭
 */
public class CancelOrderDialog extends CommonDialog {

    public CancelOrderDialog() {
        setArguments(new Bundle());
    }

    public void setOnConfirmListener(View.OnClickListener confirmListener) {
        // The title passed to the sure-click callback is ignored; the caller's listener receives
        // this dialog's root view instead.
        setOnDialogSureClickListener(title -> confirmListener.onClick(getView()));
    }

    /**
     * 确认框的提问
     */
    protected String getTitle() {
        return "确定要取消该订单吗？";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getTitle());
    }
}
