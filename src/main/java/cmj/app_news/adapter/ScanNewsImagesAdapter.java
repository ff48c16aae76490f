/*
 * Pages through an array of image URLs, one PhotoView per page filling the pager. Each page passes
 * taps to the listener given at construction. setImageUrls swaps the array and refreshes, and
 * getImageUrl reads back the URL for a page.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

public class ScanNewsImagesAdapter extends PagerAdapter {
   OnPhotoTapListener tapListener;
   String[] imageUrls;

    public ScanNewsImagesAdapter(OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        // With no array set there are zero pages.
        return imageUrls != null ? imageUrls.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its PhotoView itself, so an identity comparison matches a view
        // to its page and destroyItem can remove it directly.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(tapListener);
        ImageUtils.loadImageNoAnimation(container.getContext(), imageUrls[position], photoView, ImageUtils.ImageType.TUJI);
        // Now just add PhotoView to ViewPager and return it
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    public String getImageUrl(int pos) {
        return imageUrls[pos];
    }
}
