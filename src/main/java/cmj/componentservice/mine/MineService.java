/*
 * Exposes the mine component's Fragment to other components.
 */
package cmj.componentservice.mine;

import androidx.fragment.app.Fragment;

/**
 * 我的组件对外提供的服务：由MineAppLike登记到Router
 */
public interface MineService {
    Fragment getMineFragment();
}
