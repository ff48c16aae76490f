/*
 * Exposes the government component's Fragment to other components.
 */
package cmj.componentservice.goverment;

import androidx.fragment.app.Fragment;

/**
 * 政务组件对外提供的服务：由GovernmentAppLike登记到Router
 */
public interface GovernmentService {
    Fragment getGovernmentFragment();
}
