// Stand-in for DDComponent's router annotations (com.luojilab), which no registry here serves.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在字段上：由路由参数注入，注入代码在 <类名>$$Router$$Autowired 里（Router.injectParams调用）
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
}
