/*
 * Same confirmation dialog as CancelOrderDialog, but it asks about deleting the order.
 */
package cmj.app_mine.dialog;

/**
 * 删除订单的确认框
 */
public class DeleteOrderDialog extends CancelOrderDialog {

    @Override
    protected String getTitle() {
        return "确定要删除该订单吗？";
    }
}
