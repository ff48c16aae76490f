/*
 * Plugs two extensions into Glide's generated request API through its annotation processor: one
 * option that center-fits an image into a fixed square size, and one request type that decodes to
 * GifDrawable with drawable transition options.
 */
package cmj.baselibrary.loader;

import android.annotation.SuppressLint;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.annotation.GlideType;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

public class GlideGifOptions {
    /**
     * Pixel size passed to override, so the target becomes 100 by 100.
     */
    private static final int overrideSize = 100;
    /**
     * Locked so that this single shared instance cannot be modified when it is applied to many
     * builders.
     */
    private static final RequestOptions gifRequestOptions = RequestOptions.decodeTypeOf(GifDrawable.class)
            .lock();

    private GlideGifOptions() {
    }

    @GlideOption
    @SuppressLint("CheckResult")
    public static void applyGifOverride(RequestOptions requestOptions) {
        // The returned options are discarded, which is why the CheckResult lint warning is
        // suppressed.
        requestOptions.fitCenter().override(overrideSize);
    }


    @GlideType(GifDrawable.class)
    public static void applyGifType(RequestBuilder<GifDrawable> options) {
        options.transition(new DrawableTransitionOptions())
                .apply(gifRequestOptions);
    }

}
