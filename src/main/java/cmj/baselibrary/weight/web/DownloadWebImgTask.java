/*
 * Holds only the folder name used for cached web page images.
 */
package cmj.baselibrary.weight.web;

/**
 * 网页图片的本地缓存：存在外部存储 jzrb/ 下的这个文件夹里，清缓存时一并删除
 */
public class DownloadWebImgTask {
    public static final String location = "webimgs";
}
