/*
 * Builds the government home pager. initView finds the title edit button, the tab strip and the
 * ViewPager, builds matching lists of tab titles and fragments, and passes both to
 * TabViewPagerAdapter on the child fragment manager. The running app's package name decides which
 * tabs appear and which tab opens first. The edit button opens the question list screen. Whenever
 * the view is torn down, complete is called on the RxBus instance.
 */
package cmj.app_government.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_government.R;
import cmj.app_government.adapter.TabViewPagerAdapter;
import cmj.app_government.bus.RxBus;
import cmj.app_government.ui.ask.GovernQuestionListActivity;
import cmj.app_government.ui.fragment.HomeInfoFragment;
import cmj.app_government.ui.fragment.HomeInstitutionFragment;
import cmj.app_government.ui.fragment.HomePersonFragment;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GovernmentFragment extends BaseFragment {

    private ImageView imageEditButton;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private TabViewPagerAdapter tabPagerAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_gragment_home;
    }

    @Override
    public void initView() {
        imageEditButton = rootView.findViewById(R.id.g_f_home_title_edit);
        tabLayout = rootView.findViewById(R.id.g_tab_layout);
        viewPager = rootView.findViewById(R.id.g_view_pager);


        List<String> fragmentTitleData = new ArrayList<>();
        List<Fragment> fragmentData = new ArrayList<>();
        // The personal-hall tab is left out when the package name ends in "hnjjb", which leaves
        // two tabs instead of three. Titles and fragments are always added in step, so index i in
        // one list matches index i in the other.
        if (!context.getApplicationInfo().packageName.endsWith("hnjjb")) {
            fragmentTitleData.add(getString(R.string.goverment_personal_hall));
            fragmentData.add(new HomePersonFragment());
        }
        fragmentTitleData.add(getString(R.string.goverment_gover_info));
        fragmentData.add(new HomeInfoFragment());
        fragmentTitleData.add(getString(R.string.goverment_gover_list));
        fragmentData.add(new HomeInstitutionFragment());

        // The pages live inside this fragment, so they are managed by its child fragment manager
        // rather than by the activity's.
        tabPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), fragmentData, fragmentTitleData);
        viewPager.setAdapter(tabPagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        // What index 1 selects depends on how many tabs were built. With three tabs it is the info
        // tab. With two tabs (an "hnjjb" package) it is the institution tab.
        if (context.getApplicationInfo().packageName.endsWith("aydaily")) {
            viewPager.setCurrentItem(1);
        }

        imageEditButton.setOnClickListener(v -> {
            openQuestionList(v);

        });

    }


    private void openQuestionList(View v) {
        startActivity(new Intent(getActivity(), GovernQuestionListActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // complete is called after the base class teardown, once each time this fragment's view is
        // destroyed.
        RxBus.getInstance().complete();
    }


}
