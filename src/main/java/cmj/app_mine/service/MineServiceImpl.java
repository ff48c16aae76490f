/*
 * Supplies the mine module's fragment to other modules through MineService, building a new
 * MineFragment on every call.
 */
package cmj.app_mine.service;

import androidx.fragment.app.Fragment;

import cmj.app_mine.MineFragment;
import cmj.componentservice.mine.MineService;

/**
 * <p>描述：给其他模块提供服务的实现类
 */
public class MineServiceImpl implements MineService {

    @Override
    public Fragment getMineFragment() {
        return new MineFragment();
    }

}
