/*
 * Compresses images synchronously before posting. with creates a builder, setTargetDir and load
 * configure it, and get creates the output directory and compresses each loaded path in order into
 * its own JPEG file. Each image is first measured without decoding. It is then decoded at a
 * power-of-two sample size that brings the long side to at most MAX_SIDE, and written at QUALITY.
 * Any unreadable image aborts the whole call with an IOException.
 */
package cmj.app_square.compress.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表前压缩图片：长边缩到不超过 MAX_SIDE，再存成JPEG放到目标目录，按输入顺序返回压缩后的文件
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private String targetDir;
    /**
     * Accumulates across load calls, and get compresses everything loaded so far.
     */
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    /**
     * @param list 图片路径（String）或文件（File）
     */
    public <T> Luban load(List<T> list) {
        for (T item : list) {
            // Files become absolute paths. Anything else goes through String.valueOf, so a null
            // entry becomes the text null.
            paths.add(item instanceof File ? ((File) item).getAbsolutePath() : String.valueOf(item));
        }
        return this;
    }

    /**
     * 同步压缩，在后台线程调用
     */
    public List<File> get() throws IOException {
        // Without a target directory, the output goes to a luban folder in the app cache.
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建压缩目录：" + dir);
        }
        List<File> files = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            // The loop index keeps names distinct when several files share one millisecond.
            files.add(compress(paths.get(i), new File(dir, System.currentTimeMillis() + "_" + i + ".jpg")));
        }
        return files;
    }

    private File compress(String path, File target) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("不是图片：" + path);
        }
        int sampleSize = 1;
        // Doubles the sample size until the long side fits. A 4000 by 3000 image gives 4000, then
        // 2000, then 1000, so the sample size is 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("图片解码失败：" + path);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // Recycled in finally so the decoded pixels are released even when writing fails.
            bitmap.recycle();
        }
        return target;
    }
}
