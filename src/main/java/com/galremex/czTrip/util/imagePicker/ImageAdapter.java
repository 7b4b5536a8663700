/*
 * Displays a list of image paths as thumbnails in a RecyclerView, loading each through
 * ImageManager and reporting taps to a listener by list position. The adapter keeps the caller's
 * list reference, so later changes to that list show only after the caller notifies the adapter.
 */
package com.galremex.czTrip.util.imagePicker;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.common.util.StringUtils;

import com.galremex.czTrip.R;
import com.galremex.czTrip.util.ImageManager;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder>{

    private List<String> mDatas;


    private LayoutInflater mInflater;
    private Activity mActivity;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private ImageManager imageManager;
    private int selectedId;

    public ImageAdapter(Context context, List<String> datats)
    {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // The cast means the context passed in must be an Activity, or construction fails with a
        // ClassCastException.
        mActivity = (Activity)context;
        mDatas = datats;
        imageManager = new ImageManager(context);

    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                         int viewType)
    {
        View view = mInflater.inflate(
                R.layout.list_item_image, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.iv = (ImageView) view.findViewById(R.id.iv_img);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        String path = mDatas.get(position);
        // An empty path skips loading, so the reused view keeps whatever image it last displayed.
        if(!StringUtils.isEmpty(path)){
            imageManager.loadUrlImage(path, viewHolder.iv);
        }

        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks. The position used is the one captured at bind time.
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickLitener != null){
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv;

        public ViewHolder(View view)
        {
            super(view);
        }

    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener{
        void onItemClick(int position);
    }


}
