// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry here serves.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 一组接收者共享的键值，更新时通知关心这个键的监听者 */
public class GroupValue {
    private final Map<String, Object> values = new HashMap<>();
    private final List<IReceiverGroup.OnGroupValueUpdateListener> listeners = new ArrayList<>();

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        values.put(key, value);
        for (IReceiverGroup.OnGroupValueUpdateListener listener : new ArrayList<>(listeners)) {
            if (filters(listener, key)) {
                listener.onValueUpdate(key, value);
            }
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** 注册后立即收到已有的值 */
    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        String[] keys = listener.filterKeys();
        if (keys != null) {
            for (String key : keys) {
                if (values.containsKey(key)) {
                    listener.onValueUpdate(key, values.get(key));
                }
            }
        }
    }

    public void unregisterOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        listeners.remove(listener);
    }

    private boolean filters(IReceiverGroup.OnGroupValueUpdateListener listener, String key) {
        String[] keys = listener.filterKeys();
        if (keys != null) {
            for (String k : keys) {
                if (k.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
