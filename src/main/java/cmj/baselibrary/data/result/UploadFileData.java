/*
 * Tracks one image to upload: its local path, the server address once the upload is done, and
 * whether the upload has finished.
 */
package cmj.baselibrary.data.result;

/**
 * 待上传的图片：本地路径，上传后的地址；path为空的一项是“添加图片”按钮
 */
public class UploadFileData {
    /**
     * Has no setter, so the path is fixed once the object is constructed.
     */
    private String path;//本地路径
    /**
     * Starts non-null and holds no address until setUrl is called.
     */
    private String url = "";//上传完成后服务器返回的地址
    private boolean uploadFinish;

    public UploadFileData(String path, boolean uploadFinish) {
        this.path = path;
        this.uploadFinish = uploadFinish;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUploadFinish() {
        return uploadFinish;
    }

    public void setUploadFinish(boolean uploadFinish) {
        this.uploadFinish = uploadFinish;
    }
}
