/*
 * Implements the square component service by returning a new SquareFragment on each call.
 */
package cmj.app_square.serviceimpl;

import androidx.fragment.app.Fragment;

import cmj.app_square.SquareFragment;
import cmj.componentservice.square.SquareService;

public class SquareServiceImpl implements SquareService {

    @Override
    public Fragment getSquareFragment() {
        return new SquareFragment();
    }
}
