/*
 * Supplies the government module's fragment through the component service interface, building a
 * new GovernmentFragment on every call.
 */
package cmj.app_government.serviceimpl;

import androidx.fragment.app.Fragment;

import cmj.app_government.ui.GovernmentFragment;
import cmj.componentservice.goverment.GovernmentService;

public class GovernServiceImpl implements GovernmentService {
    @Override
    public Fragment getGovernmentFragment() {
        return new GovernmentFragment();
    }
}
