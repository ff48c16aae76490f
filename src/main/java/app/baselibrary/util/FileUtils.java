/*
 * Static file helpers for renaming within a folder, copying a file, and emptying or removing
 * folders. deleteAllInDir and deleteFolder call each other to walk a folder tree depth first.
 * Every method reports success as a boolean instead of throwing.
 */
package app.baselibrary.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 同目录下改名
     */
    public static boolean renameFile(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) {
            return false;
        }
        // Renaming to the current name counts as done without touching the disk.
        if (newName.equals(file.getName())) {
            return true;
        }
        File newFile = new File(file.getParent(), newName);
        // Refuses to overwrite: if a file with the new name already exists, this returns false.
        return !newFile.exists() && file.renameTo(newFile);
    }

    /**
     * 复制文件；dest是目录时复制到该目录下同名文件
     */
    public static boolean copyFile(File src, File dest) {
        if (src == null || !src.isFile() || dest == null) {
            return false;
        }
        File target = dest.isDirectory() ? new File(dest, src.getName()) : dest;
        File parent = target.getParentFile();
        // Creates any missing parent folders; if they cannot be created, the copy ends with false.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除目录里的全部内容，保留目录本身
     */
    public static boolean deleteAllInDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are removed through deleteFolder, which empties them first. The first
                // item that cannot be deleted stops the loop and leaves later items in place.
                if (file.isDirectory() ? !deleteFolder(file.getPath()) : !file.delete()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 删除目录及其中全部内容
     */
    private static boolean deleteFolder(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        // The folder itself is deleted only after its contents, since a non-empty folder cannot be
        // removed.
        return deleteAllInDir(dirPath) && dir.delete();
    }
}
