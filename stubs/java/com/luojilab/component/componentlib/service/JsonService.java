// Stand-in for DDComponent (com.luojilab), which no registry here serves.
package com.luojilab.component.componentlib.service;

import com.alibaba.fastjson.JSON;

/**
 * 路由参数里对象的序列化，用fastjson实现
 */
public interface JsonService {

    <T> T parseObject(String text, Class<T> clazz);

    String toJsonString(Object instance);

    class Factory {
        private static final Factory INSTANCE = new Factory();

        private final JsonService service = new JsonService() {
            @Override
            public <T> T parseObject(String text, Class<T> clazz) {
                return JSON.parseObject(text, clazz);
            }

            @Override
            public String toJsonString(Object instance) {
                return JSON.toJSONString(instance);
            }
        };

        public static Factory getInstance() {
            return INSTANCE;
        }

        public JsonService create() {
            return service;
        }
    }
}
