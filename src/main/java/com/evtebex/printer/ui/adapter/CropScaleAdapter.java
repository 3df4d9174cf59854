/*
 * Shows a row of crop-ratio tiles, and after any tap only the tapped tile is selected. Each bind
 * sizes the tile's background from the item's ratio. A tap clears every item's flag, sets the
 * tapped one, rebinds the whole list and then reports the position to the optional listener. The
 * adapter works on the caller's list itself, so flags written here are visible to whoever passed
 * it in.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemCropScaleListBinding;
import com.evtebex.printer.ui.bean.CropScaleItem;
import com.evtebex.printer.utils.DensityUtils;

import java.util.List;

public class CropScaleAdapter extends RecyclerView.Adapter<CropScaleAdapter.ViewHolder> {

    private final Context context;
    private List<CropScaleItem> mList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public CropScaleAdapter(Context context, List<CropScaleItem> list) {
        this.context = context;
        mList = list;
    }


    @Override
    public CropScaleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop_scale_list, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CropScaleItem item = mList.get(position);
        holder.binding.tvScale.setText(item.getTxt());
        // The root's selected state mirrors the item's flag so the layout can style the chosen
        // tile; it is set on every bind because rows are recycled.
        holder.binding.getRoot().setSelected(item.isSelect());

        ViewGroup.LayoutParams layoutParams = holder.binding.llBg.getLayoutParams();
        int height = DensityUtils.dip2px(context, 50);
        // Both sides start at the pixel size DensityUtils gives for 50; one side is then shrunk so
        // the box keeps the item's ratio.
        int width = DensityUtils.dip2px(context, 50);

        // Items whose label has a colon are sized by their ratio: with a 150 px start, 3:4 keeps
        // height 150 and gives width 150 / 4 * 3 = 112, while 16:9 keeps width 150 and gives
        // height 84.
        if (item.getTxt().contains(":")) {
            float aspectRatioX = item.getmAspectRatioX();
            float aspectRatioY = item.getmAspectRatioY();
            if (aspectRatioX <= aspectRatioY) {
                width = (int) (height * 1.0f / aspectRatioY * aspectRatioX);
            } else {
                height = (int) (width * 1.0f / aspectRatioX * aspectRatioY);
            }
        } else {
            // Other labels get a fixed shape; height / 39 is integer division done before the
            // float multiply, so a 150 px height gives a width of 3 * 33 = 99 px.
            width = (int) (height / 39 * 1.0f * 33);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        holder.binding.llBg.setLayoutParams(layoutParams);

        holder.binding.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < mList.size(); i++) {
                    CropScaleItem item = mList.get(i);
                    item.setSelect(false);
                    if (i == position) {
                        item.setSelect(true);
                    }
                }
                notifyDataSetChanged();

                if (null != onItemClickListener) {
                    onItemClickListener.onClickItem(position);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemCropScaleListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemCropScaleListBinding.bind(itemView);
        }
    }

    public interface OnItemClickListener {
        void onClickItem(int postion);
    }
}
