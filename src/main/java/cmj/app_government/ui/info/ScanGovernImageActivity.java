/*
 * Full-screen pager over a list of images passed by createIntent, with a "current/total" title in
 * the top bar. initView creates the adapter and pager, and initData loads the paths and starting
 * page. The top bar's share action instead saves the current image: the entry in imageUrls is used
 * as a local file path and copied to external storage.
 */
package cmj.app_government.ui.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cmj.app_government.R;
import cmj.app_government.adapter.ScanGovernImagesAdapter;
import cmj.baselibrary.common.BaseActivity;
import app.baselibrary.util.FileUtils;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import java.io.File;

public class ScanGovernImageActivity extends BaseActivity {
    private static final String baseUrlExtraKey = "Base_url";
    private static final String positionExtraKey = "position";

    private TopHeadView topHeadView;
    private HackyViewPager viewPager;

    private ScanGovernImagesAdapter imagesAdapter;

    /**
     * The entries are used as local file paths by saveImage, and an entry is rewritten there after
     * a rename.
     */
    private String[] imageUrls;


    /**
     * Index of the page on screen, kept in step by onPageSelected and used by saveImage.
     */
    private int position = 0;

    public static Intent createIntent(Context context, String[] imageUrls,
                                      int position) {
        Intent intent = new Intent();
        intent.putExtra(baseUrlExtraKey, imageUrls);
        intent.putExtra(positionExtraKey, position);
        intent.setClass(context, ScanGovernImageActivity.class);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        imageUrls = getIntent().getStringArrayExtra(baseUrlExtraKey);
        position = getIntent().getIntExtra(positionExtraKey, 0);
        // With a null or empty array, nothing is bound and the title is left unset.
        if (imageUrls != null && imageUrls.length > 0) {
            imagesAdapter.setImageUrls(imageUrls);
            // Example: position 0 of 3 images shows "1/3".
            topHeadView.setTitle((position + 1) + "/" + imageUrls.length);
            viewPager.setCurrentItem(position, false);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    position = i;
                    topHeadView.setTitle((i + 1) + "/" + imageUrls.length);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });


        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_scan_info_iamge;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setTopShareListener(this::onTopShareClick);

        viewPager = findViewById(R.id.mViewPager);

        imagesAdapter = new ScanGovernImagesAdapter((view, v, v1) -> onImageTap(view,
                v,
                v1));
        viewPager.setAdapter(imagesAdapter);
    }

    private void onTopShareClick(View view) {
        // Posting runs the save after the click handling has finished.
        new Handler().post(this::saveImage);
    }

    private static void onImageTap(ImageView view, float v, float v1) {

    }

    private void saveImage() {
        File file = new File(imageUrls[position]);
        if (file.exists()) {
            // A cached ".bin" file is renamed to ".png" first; for example, abc.bin becomes
            // abc.png. The array entry is updated so a later save finds the renamed file.
            if (file.getName().endsWith(".bin")) {
                if (FileUtils.renameFile(file, (file.getName().replace(".bin", ".png")))) {
                    file = new File(file.getParent(), file.getName().replace(".bin", ".png"));
                    imageUrls[position] = file.getPath();
                }
            }

            // The target is the external storage root, created if absent.
            File desFile = new File(Environment.getExternalStorageDirectory() + "");
            if (!desFile.exists()) desFile.mkdir();
            // The toast with the file name appears only when the copy succeeds.
            if (FileUtils.copyFile(file, desFile)) {
                showToastTips("" + file.getName());
            }

        } else {
            showToastTips("");
        }

    }
}
