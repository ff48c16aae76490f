/*
 * Loads the system build properties file once into a Properties object and answers key lookups
 * from it.
 */
package app.baselibrary.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取/system/build.prop里的系统属性
 */
public class BuildProp {
    private static BuildProp instance;
    private final Properties properties = new Properties();

    private BuildProp() throws IOException {
        try (InputStream in = new FileInputStream(new File("/system/build.prop"))) {
            properties.load(in);
        }
    }

    /**
     * Synchronized so only one load runs at a time. If the load throws, instance stays null and
     * the next call tries again.
     */
    public static synchronized BuildProp getInstance() throws IOException {
        if (instance == null) {
            instance = new BuildProp();
        }
        return instance;
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
