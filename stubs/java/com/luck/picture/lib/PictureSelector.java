// Stand-in for PictureSelector (com.luck.picture.lib), whose 2.x API the app calls and no registry here serves.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking pictures: the phone's own gallery or camera is asked for them (Intent ACTION_GET_CONTENT /
 * ACTION_IMAGE_CAPTURE), and what it hands back becomes LocalMedia whose path is a file: a picked
 * content:// picture or the camera's picture is copied into the picker's cache (cacheDir/picture_cache,
 * which PictureFileUtils.deleteCacheDirFile clears), as the picker hands its results over as files.
 */
public class PictureSelector {
    private static Context appContext;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    /** The media that the gallery or camera handed back in onActivityResult's Intent. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(toMedia(clip.getItemAt(i).getUri(), data.getType()));
            }
        } else if (data.getData() != null) {
            result.add(toMedia(data.getData(), data.getType()));
        } else if (data.getParcelableExtra("data") instanceof Bitmap) {
            // the camera's picture, when no file was asked of it
            File file = cacheFile(".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(toMedia(Uri.fromFile(file), "image/jpeg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.parse("file://" + path);
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type));
    }

    private static LocalMedia toMedia(Uri uri, String type) {
        String path = "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : copy(uri, type);
        LocalMedia media = new LocalMedia(path, type != null ? type : PictureMimeType.typeOf(path));
        media.setCompressPath(path);
        return media;
    }

    /** A content:// pick copied into the cache; its uri when it cannot be read. */
    private static String copy(Uri uri, String type) {
        if (type == null && appContext != null) {
            type = appContext.getContentResolver().getType(uri);
        }
        File file = cacheFile("image/png".equals(type) ? ".png" : "image/gif".equals(type) ? ".gif" : ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return uri.toString();
        }
    }

    private static File cacheFile(String suffix) {
        File dir = new File(appContext.getCacheDir(), PictureFileUtils.CACHE_DIR);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.nanoTime() + suffix);
    }
}
