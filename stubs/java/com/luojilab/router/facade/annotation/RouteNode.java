// Stand-in for DDComponent's router annotations (com.luojilab), which no registry here serves.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在Activity上：它在所属组件里的路由路径（如 "/login"），UIRouter运行时读取
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouteNode {
    String path();

    String desc() default "";
}
