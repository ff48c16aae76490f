// Stand-in for DDComponent (com.luojilab), which no registry here serves.
package com.luojilab.component.componentlib.router;

/**
 * 参数注入器：<类名>$$Router$$Autowired 实现它，把Intent里的参数写进目标的字段
 */
public interface ISyringe {
    void inject(Object target);
}
