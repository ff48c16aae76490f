/*
 * Gives other components the news module's three Fragments.
 */
package cmj.componentservice.news;

import androidx.fragment.app.Fragment;

/**
 * 新闻组件对外提供的服务：由NewsAppLike登记到Router
 */
public interface NewsService {
    Fragment getNewsFragment();

    Fragment getDongguaFragment();

    Fragment getLiveFragment();
}
