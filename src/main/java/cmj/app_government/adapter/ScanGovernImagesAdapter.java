/*
 * Pages through an array of image URLs in a ViewPager, creating one zoomable PhotoView per page
 * and loading it with the TUJI image type. setImageUrls swaps in the array and notifies the pager;
 * until it is called, the pager has zero pages. The object handed back to the pager is the view
 * itself. That is why isViewFromObject compares by identity and destroyItem can cast the object
 * back to View for removal.
 */
package cmj.app_government.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

public class ScanGovernImagesAdapter extends PagerAdapter {
    String[] imageUrls;
    OnPhotoTapListener tapListener;

    public ScanGovernImagesAdapter(OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.length : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Every page shares the single tap listener given at construction.
        photoView.setOnPhotoTapListener(tapListener);
        ImageUtils.loadImageNoAnimation(container.getContext(), imageUrls[position], photoView, ImageUtils.ImageType.TUJI);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    public String getImageUrl(int position) {
        return imageUrls[position];
    }
}
