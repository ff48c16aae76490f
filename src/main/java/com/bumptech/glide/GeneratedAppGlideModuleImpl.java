/*
 * Glide's app-level module: it turns off manifest module parsing, excludes no library modules and
 * supplies the factory that builds GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * Glide注解处理器为应用生成的模块（形式同生成代码）：Glide启动时反射加载它，
 * 由它提供的工厂创建GlideRequests，ImageLoader.with()的强制转换才成立
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * The context is accepted but not used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // false means Glide does not scan AndroidManifest.xml for modules.
        return false;
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
