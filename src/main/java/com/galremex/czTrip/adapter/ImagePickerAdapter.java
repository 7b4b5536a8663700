/*
 * The adapter keeps its own copy of the picked images and hands out copies, so callers change the
 * grid only through setImages and read it through getImages. Each bind loads a local file into the
 * tile and attaches a click that forwards to the optional listener.
 */
package com.galremex.czTrip.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.util.ImageManager;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures in a grid, followed by an "add" tile while fewer than maxImgCount are
 * picked. A tap reports the picture's position, or -1 for the add tile.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private int maxImgCount;
    private List<ImageItem> mData;
    private LayoutInflater mInflater;
    private ImageManager mImageManager;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Activity context, List<ImageItem> data, int maxImgCount) {
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(context);
        this.mImageManager = new ImageManager(context);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /** The pictures are copied; the add tile shows while there is room for more. */
    public void setImages(List<ImageItem> data) {
        // data must not be null, because the copy is made from it directly.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    @Override
    public int getItemCount() {
        // Example with maxImgCount 3: two pictures give three items, the last being the add tile.
        // Three pictures give three items and no add tile.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, final int position) {
        // Only the position just past the pictures can be the add tile, because getItemCount adds
        // at most one extra item.
        final boolean addTile = position == mData.size();
        if (addTile) {
            holder.ivImg.setImageResource(R.mipmap.image_add);
        } else {
            mImageManager.loadLocalImage(mData.get(position).path, holder.ivImg);
        }
        // A new listener is set on every bind, replacing the one left by the holder's previous
        // use. It reads the listener field at tap time, so setOnItemClickListener takes effect
        // without a rebind.
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, addTile ? -1 : position);
                }
            }
        });
    }

    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
