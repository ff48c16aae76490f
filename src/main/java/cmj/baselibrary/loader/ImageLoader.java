/*
 * Static helpers over the Glide singleton. with casts the request manager from Glide.with to
 * GlideRequests, so it succeeds only when the app's Glide setup produces managers of that type.
 */
package cmj.baselibrary.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * 应用的Glide入口（注解处理器生成的GlideApp，glideName为ImageLoader）
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * 获取Glide单例
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * 获取与context生命周期绑定的请求管理器
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
