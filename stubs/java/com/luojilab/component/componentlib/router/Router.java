// Stand-in for DDComponent (com.luojilab), which no registry here serves.
package com.luojilab.component.componentlib.router;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件间的服务登记处，以及@Autowired参数的注入入口
 */
public class Router {
    private static final Router INSTANCE = new Router();
    private static final String SYRINGE_SUFFIX = "$$Router$$Autowired";

    private final Map<String, Object> services = new HashMap<>();

    public static Router getInstance() {
        return INSTANCE;
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        if (serviceName != null && serviceImpl != null) {
            services.put(serviceName, serviceImpl);
        }
    }

    public synchronized void removeService(String serviceName) {
        services.remove(serviceName);
    }

    public synchronized Object getService(String serviceName) {
        return services.get(serviceName);
    }

    /**
     * 找目标类旁边的 <类名>$$Router$$Autowired 并让它注入；没有这个类就什么也不做
     */
    public static void injectParams(Object target) {
        ISyringe syringe = loadSyringe(target.getClass(), target.getClass().getName() + SYRINGE_SUFFIX);
        if (syringe != null) {
            if (target instanceof Activity) {
                Activity activity = (Activity) target;
                activity.setIntent(new QueryIntent(activity.getIntent()));
            }
            syringe.inject(target);
        }
    }

    private static ISyringe loadSyringe(Class<?> targetClass, String syringeName) {
        try {
            return (ISyringe) Class.forName(syringeName, true, targetClass.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + syringeName, e);
        }
    }
}
