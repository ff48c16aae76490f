/*
 * Plays a looping frame-by-frame animation on an ImageView. create only stores the array resource
 * ID and the frame rate. createAnimation reads the drawable IDs out of the typed array and turns
 * the rate into a per-frame delay. The resulting FrameAnimation steps through frames with a
 * main-looper Handler until stop is called or the ImageView is garbage collected. The view is held
 * weakly, so a running animation does not keep it alive.
 */
package cmj.app_square.animutils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 逐帧动画：帧取自 <array> 资源里的一组drawable，按给定帧率依次设到ImageView上，循环播放直到stop
 */
public class AnimationsContainer {
    private final int framesResId;
    private final int fps;

    private AnimationsContainer(int framesResId, int fps) {
        this.framesResId = framesResId;
        this.fps = fps;
    }

    /**
     * @param framesResId 帧drawable的数组资源
     * @param fps         每秒帧数
     */
    public static AnimationsContainer create(int framesResId, int fps) {
        return new AnimationsContainer(framesResId, fps);
    }

    public FrameAnimation createAnimation(ImageView imageView) {
        TypedArray array = imageView.getResources().obtainTypedArray(framesResId);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            // An entry that is not a resource reads as 0.
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        // Milliseconds per frame in integer division, with fps clamped to at least 1. 25 fps gives
        // 40 ms, 3 fps gives 333 ms, and 0 or a negative value gives 1000 ms.
        return new FrameAnimation(imageView, frames, 1000 / Math.max(fps, 1));
    }

    public static class FrameAnimation {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final WeakReference<ImageView> imageViewRef;
        private final int[] frames;
        private final int delayMillis;
        private int index;
        private boolean running;

        private final Runnable nextFrame = new Runnable() {
            @Override
            public void run() {
                ImageView imageView = imageViewRef.get();
                if (!running || imageView == null) {
                    running = false;
                    return;
                }
                // Wraps around so the sequence loops. With 4 frames the index goes 0, 1, 2, 3, 0.
                index = (index + 1) % frames.length;
                imageView.setImageResource(frames[index]);
                handler.postDelayed(this, delayMillis);
            }
        };

        FrameAnimation(ImageView imageView, int[] frames, int delayMillis) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.frames = frames;
            this.delayMillis = delayMillis;
        }

        public void start() {
            // A second start while running would post a second chain of callbacks, so it is
            // ignored. An empty array never starts, since the modulo below would divide by zero.
            if (running || frames.length == 0) {
                return;
            }
            running = true;
            // Set to -1 so the first run advances to frame 0.
            index = -1;
            handler.post(nextFrame);
        }

        /**
         * 停在第一帧
         */
        public void stop() {
            running = false;
            handler.removeCallbacks(nextFrame);
            ImageView imageView = imageViewRef.get();
            if (imageView != null && frames.length > 0) {
                imageView.setImageResource(frames[0]);
            }
        }
    }
}
