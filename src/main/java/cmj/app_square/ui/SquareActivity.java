/*
 * Screen registered at the /square route that hosts a SquareFragment in its mContent container; it
 * loads no data itself.
 */
package cmj.app_square.ui;

import android.os.Bundle;

import cmj.app_square.R;
import cmj.app_square.SquareFragment;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/square")
public class SquareActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_square;
    }

    @Override
    public void initView() {
        // After recreation the fragment manager restores the fragment it had, so adding only when
        // the container is empty prevents a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.mContent) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mContent, new SquareFragment())
                    .commit();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
