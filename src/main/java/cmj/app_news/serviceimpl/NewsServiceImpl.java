/*
 * Implements NewsService by handing out a new NewsFragment on each call, while the other two
 * fragment getters return null.
 */
package cmj.app_news.serviceimpl;

import androidx.fragment.app.Fragment;

import cmj.app_news.ui.news.NewsFragment;
import cmj.componentservice.news.NewsService;

public class NewsServiceImpl implements NewsService {

    @Override
    public Fragment getNewsFragment() {
        return new NewsFragment();
    }

    @Override
    public Fragment getDongguaFragment() {
        // Returns null, so callers must check the result before attaching it.
        return null;
    }

    @Override
    public Fragment getLiveFragment() {
        return null;
    }
}
