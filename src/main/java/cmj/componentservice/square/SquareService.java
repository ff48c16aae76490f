/*
 * Exposes the square component's Fragment to other components.
 */
package cmj.componentservice.square;

import androidx.fragment.app.Fragment;

/**
 * 广场组件对外提供的服务：由SquareAppLike登记到Router
 */
public interface SquareService {
    Fragment getSquareFragment();
}
