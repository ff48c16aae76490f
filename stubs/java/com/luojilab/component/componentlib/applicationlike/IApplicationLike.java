// Stand-in for DDComponent (com.luojilab), which no registry here serves.
package com.luojilab.component.componentlib.applicationlike;

/**
 * 组件的生命周期：onCreate时注册自己的路由和服务，onStop时注销
 */
public interface IApplicationLike {
    void onCreate();

    void onStop();
}
