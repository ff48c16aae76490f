/*
 * Reuses the app_mall pager adapter unchanged under this module's package; the constructor only
 * forwards the FragmentManager.
 */
package cmj.app_mine.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * ViewPager里放一组Fragment的适配器：与app_mall的同名类一样，我的模块用这个包名
 */
public class MyViewPagerAdapter extends cmj.app_mall.adapter.MyViewPagerAdapter {

    public MyViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
