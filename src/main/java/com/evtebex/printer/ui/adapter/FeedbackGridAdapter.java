/*
 * Shows picked feedback images in a grid whose last entry always acts as the add tile rather than
 * a picture. Image rows load the media's real path through one Glide manager made from the
 * constructor context. Their remove mark deletes the entry from the caller's list, asks the
 * hosting FeedbackActivity to update, and rebinds. Tapping the last row fires the add-picture
 * callback.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFeedbackListBinding;
import com.evtebex.printer.ui.activity.FeedbackActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class FeedbackGridAdapter extends RecyclerView.Adapter<FeedbackGridAdapter.ViewHolder> {

    private final Context context;
    private final RequestManager mGlide;
    private List<LocalMedia> mList;

    public FeedbackGridAdapter(List<LocalMedia> list, Context context) {
        mList = list;
        this.context = context;
        mGlide = Glide.with(context);
    }

    @Override
    public FeedbackGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_list, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LocalMedia localMedia = mList.get(position);

        // Every row but the last is a picture with a remove mark; the last row's own media is
        // never drawn.
        if (position != mList.size() - 1) {
            mGlide.load(localMedia.getRealPath()).into(holder.binding.img);
            holder.binding.img.setVisibility(View.VISIBLE);
            holder.binding.imgClose.setVisibility(View.VISIBLE);
        } else {
            // When the last row is at index 9, the tenth slot, both its views are hidden and no
            // add tile shows; at any other index it shows the add icon without a remove mark.
            if (position == 9) {
                holder.binding.img.setVisibility(View.GONE);
                holder.binding.imgClose.setVisibility(View.GONE);
            } else {
                holder.binding.img.setVisibility(View.VISIBLE);
                holder.binding.img.setImageResource(R.mipmap.ic_feedback_add);
                holder.binding.imgClose.setVisibility(View.GONE);
            }
        }
        // The remove mark's word goes with it.
        ((View) holder.binding.imgClose.getParent()).setVisibility(holder.binding.imgClose.getVisibility());

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at click time rather than the bound position, so the
                // check still holds after removals shift rows.
                int layoutPosition = holder.getLayoutPosition();
                if (layoutPosition == mList.size() - 1) {
                    if (null != mOnAddPicClick) {
                        mOnAddPicClick.onClick();
                    }
                }
            }
        });

        holder.binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal uses the current layout position. The context must be a FeedbackActivity
                // or the cast throws, and the full rebind afterwards refreshes which row counts as
                // last.
                int layoutPosition = holder.getLayoutPosition();
                mList.remove(layoutPosition);
                ((FeedbackActivity) context).showTvAdd();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemFeedbackListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFeedbackListBinding.bind(itemView);
        }
    }

    private OnAddPicClick mOnAddPicClick;

    public void setOnAddPicClick(OnAddPicClick onAddPicClick) {
        mOnAddPicClick = onAddPicClick;
    }

    public interface OnAddPicClick {
        void onClick();
    }
}
