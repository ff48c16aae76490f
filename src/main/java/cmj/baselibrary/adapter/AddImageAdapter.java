/*
 * Backs the image grid of a post. The data list holds the chosen images followed by one add cell
 * whose path is empty. addImages inserts new picks before that cell and drops the cell once the
 * list exceeds maxSize. convert shows either the add icon, or the image with a delete button and a
 * progress indicator until its upload is marked finished.
 */
package cmj.baselibrary.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import app.baselibrary.util.ImageUtils;
import cmj.baselibrary.R;
import cmj.baselibrary.data.result.UploadFileData;

/**
 * 发布时选图：已选的图片（可删除，上传完成前显示进度）+ 末尾一格“添加”（path为空），满了就不显示“添加”
 */
public class AddImageAdapter extends BaseQuickAdapter<UploadFileData, BaseViewHolder> {
    private int maxSize = 9;

    public AddImageAdapter() {
        super(R.layout.base_layout_add_image_item);
    }

    /**
     * 最多可选的图片数
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * 把新选的图片插到“添加”一格之前，选满后去掉“添加”
     */
    public void addImages(List<LocalMedia> medias) {
        List<UploadFileData> data = getData();
        // Index of the add cell, which has to be the last item.
        int position = data.size() - 1;
        for (LocalMedia media : medias) {
            // The compressed path is used when the picker produced one.
            String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
            data.add(position++, new UploadFileData(path, false));
        }
        // With maxSize 9 and 3 images plus the add cell, 6 new picks make 10 items and the add
        // cell is removed, leaving 9 images. With 5 picks there are 9 items and the cell stays.
        if (data.size() > maxSize && TextUtils.isEmpty(data.get(data.size() - 1).getPath())) {
            data.remove(data.size() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFileData item) {
        ImageView imageView = helper.getView(R.id.mImageView);
        boolean isAdd = TextUtils.isEmpty(item.getPath());
        if (isAdd) {
            imageView.setImageResource(R.drawable.dialog_ic_add_image);
        } else {
            ImageUtils.loadImage(mContext, item.getPath(), imageView);
        }
        helper.getView(R.id.mDel).setVisibility(isAdd ? View.GONE : View.VISIBLE);
        helper.getView(R.id.mProgress).setVisibility(isAdd || item.isUploadFinish() ? View.GONE : View.VISIBLE);
        // Delete taps go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.mDel);
    }
}
