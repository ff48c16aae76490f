/*
 * Pages a gallery of images in a ViewPager, with one zoomable PhotoView per page. The pager calls
 * instantiateItem to build and attach the page for a position, and destroyItem to detach it.
 * setImages replaces the whole list and notifies the pager. getImage lets callers read the entry
 * behind a page. Every page shares the single tap listener passed to the constructor.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cmj.baselibrary.data.result.GetAltasDetailsResult;
import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class AltasAdapter extends PagerAdapter {
    List<GetAltasDetailsResult.ImgslistBean> images=new ArrayList<>();
    OnPhotoTapListener tapListener;

    public AltasAdapter(OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so an identity comparison
        // is enough to match a view to its page.
        return view==object;
    }

    @Override public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView=new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(tapListener);
        ImageUtils.loadImageNoAnimation(container.getContext(),images.get(position).getImgurl(),photoView, ImageUtils.ImageType.TUJI);
        // The two -1 values are MATCH_PARENT for width and height, so each photo fills the pager.
        container.addView(photoView,-1,-1);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setImages(List<GetAltasDetailsResult.ImgslistBean> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public GetAltasDetailsResult.ImgslistBean getImage(int position) {
        return images.get(position);
    }
}
