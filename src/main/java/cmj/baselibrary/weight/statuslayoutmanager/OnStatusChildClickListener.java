/*
 * Click callbacks for views inside the empty, error and customer status layouts.
 */
package cmj.baselibrary.weight.statuslayoutmanager;

import android.view.View;

public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
