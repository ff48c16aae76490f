/*
 * Item for a multi-type image list: a null or empty path marks the add-image slot (type 0), and
 * any other path is an image (type 1).
 */
package cmj.app_government.data;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 提问上传图片的条目：路径为空的是“添加图片”按钮(类型0)，否则是已上传的图片(类型1)
 */
public class AddImageData implements MultiItemEntity {
    private String path;

    public AddImageData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getItemType() {
        return TextUtils.isEmpty(path) ? 0 : 1;
    }
}
