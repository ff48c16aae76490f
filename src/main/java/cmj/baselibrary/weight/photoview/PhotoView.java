/*
 * Image view for full-size viewing, fitted and centered, that reports single taps inside the drawn
 * image as fractions of its width and height. Each touch goes to a GestureDetector first. onTap
 * turns the tap point into fractions using the image's display rect, and taps in the empty margins
 * are left unhandled.
 */
package cmj.baselibrary.weight.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 看大图用的ImageView：图片完整居中显示，点图片时回调OnPhotoTapListener
 */
public class PhotoView extends AppCompatImageView {

    private OnPhotoTapListener mPhotoTapListener;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down is claimed only when a listener exists, so the detector then sees the
                // rest of the gesture; otherwise the event goes on to the base class.
                return mPhotoTapListener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout, so a double tap produces no callback.
                return onTap(e.getX(), e.getY());
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector does not consume the event, normal ImageView handling such as clicks
        // still gets it.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean onTap(float x, float y) {
        RectF rect = getDisplayRect();
        if (mPhotoTapListener == null || rect == null || !rect.contains(x, y)) {
            return false;
        }
        // Example: the image is shown at left 0, top 200, 1080 by 720; a tap at (540, 560) gives
        // (0.5, 0.5).
        mPhotoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        return true;
    }

    /**
     * 图片在视图里实际显示的区域；图片没有固有尺寸时为整个视图
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // A view with no size yet gives null, and onTap then ignores the tap.
            return getWidth() > 0 && getHeight() > 0 ? new RectF(0, 0, getWidth(), getHeight()) : null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image matrix maps the drawable's bounds into the view's content area; with
        // FIT_CENTER it scales and centers them.
        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(rect);
        }
        // The matrix works inside the padding, so the padding is added to reach view coordinates,
        // which touch events use.
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
