/*
 * Callback for a tap on a PhotoView image, with the tap position given as fractions of the image.
 */
package cmj.baselibrary.weight.photoview;

import android.widget.ImageView;

/**
 * 点了图片：x、y是点中位置在图片上的比例（0~1）
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
