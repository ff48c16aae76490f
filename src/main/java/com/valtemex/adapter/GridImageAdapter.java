/*
 * Backs a grid of picked images in which positions 0 to size-1 show list entries and position size
 * is an "add" cell. The add cell exists only while fewer than selectMax images are picked.
 * Deleting removes the entry from the very list passed to setList, so the caller's list shrinks
 * too. It then issues the notify calls that move the add cell back in when needed. setList and
 * setSelectMax notify nothing, so their changes show only after the RecyclerView is told.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.baselibrary.util.ImageUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.valtemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图网格：已选的图片（可删），未满 selectMax 张时最后一格是“添加”。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final onAddPicClickListener addPicClickListener;
    /**
     * Held by reference, not copied, so removals here change the caller's list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void delOnClick(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addPicClickListener = addPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three images give four items (the last is "add"), and nine images give
        // nine items with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    private boolean isAddItem(int position) {
        // Only reachable while the list is under selectMax, since otherwise getItemCount stops at
        // size - 1.
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.inforel_layout_show_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (isAddItem(position)) {
            holder.deleteImage.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.dialog_ic_add_image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is shown when it exists; an empty compress path falls back to the
        // original path.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        holder.deleteImage.setVisibility(View.VISIBLE);
        ImageUtils.loadImageWithPlaceholder(context, path, holder.image, R.drawable.inforel_touxiang);
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not from the bound position, because earlier deletions shift
                // the rows after this holder was bound.
                int index = holder.getAdapterPosition();
                // NO_POSITION covers a holder already being removed, and index < size keeps the
                // add cell from being treated as an image.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Example with selectMax 9: nine images, one deleted leaves 8 == 9 - 1, so the
                    // add cell is announced at position 8.
                    if (list.size() == selectMax - 1) {
                        // 删之前是满的，“添加”那格又出来了
                        notifyItemInserted(list.size());
                    }
                    // Rebinds the rows from the deleted index on, so their images and handlers
                    // match the shifted list.
                    notifyItemRangeChanged(index, getItemCount());
                    if (itemClickListener != null) {
                        // Receives the position the image had before removal.
                        itemClickListener.delOnClick(index);
                    }
                }
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the current adapter position, which is NO_POSITION (-1) if the holder
                    // is being removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView deleteImage;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            deleteImage = itemView.findViewById(R.id.deletimg);
        }
    }
}
