package cmj.baselibrary.loader;

import com.bumptech.glide.request.RequestOptions;

/**
 * 自定义RequestOptions（注解处理器生成的形式），GlideRequests以它包装默认选项
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
