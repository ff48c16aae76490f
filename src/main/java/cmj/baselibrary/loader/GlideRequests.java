/*
 * Makes this app's Glide request manager hand out GlideRequest builders instead of plain
 * RequestBuilder ones. The as() override is where those builders are created. The asBitmap, asGif,
 * asDrawable, load, download and asFile overrides call the base method and cast its result, so
 * those casts only hold if the base class builds its requests through as(). Default options given
 * to the manager are wrapped into GlideOptions by setRequestOptions, so the generated custom
 * option methods stay usable. asGifType starts from as(GifDrawable.class) and adds extra GIF
 * options on top.
 */
package cmj.baselibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Glide请求管理器：重写RequestManager的方法，能够添加自定义的RequestOptions
 */
public class GlideRequests extends RequestManager {
    /**
     * Takes the same four collaborators as RequestManager and adds no state of its own.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager creates comes from here, which is what lets the overrides
        // below cast their super results to GlideRequest.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * 加载Gif的请求器，并通过扩展方法添加自定义RequestOptions
     */
    @CheckResult
    @NonNull
    public GlideRequest<GifDrawable> asGifType() {
        // 首先获取加载Gif的图片请求器
        GlideRequest glideRequest = as(GifDrawable.class);

        // 继续调用扩展方法，在扩展方法中添加了自定义RequestOptions
        GlideGifOptions.applyGifType(glideRequest);

        // Returns the builder that was passed to GlideGifOptions.applyGifType, not a value
        // returned from that call.
        return glideRequest;
    }

    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Only narrows the return type so chained calls keep GlideRequests; the cast depends on
        // the base method returning this same manager.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Same narrowing as above, for the method that replaces the defaults instead of merging
        // into them.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // Like the other as*, load and download overrides, this only narrows the type; the builder
        // itself was created by as() above.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Integer integer) {
        return (GlideRequest<Drawable>) super.load(integer);
    }

    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object o) {
        // Fallback for model types that have no dedicated overload.
        return (GlideRequest<Drawable>) super.load(o);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        // The download variants produce File builders that fetch into Glide's disk cache instead
        // of decoding for display.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // 非GlideOptions时包装成GlideOptions，使其可以使用生成的自定义方法
        if (toSet instanceof GlideOptions) {
            // Already a GlideOptions, so it is stored unchanged.
            super.setRequestOptions(toSet);
        } else {
            // Any other RequestOptions is merged into a fresh GlideOptions through apply. For
            // example, a plain RequestOptions with a placeholder becomes a GlideOptions with the
            // same placeholder, which also exposes the generated methods.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
