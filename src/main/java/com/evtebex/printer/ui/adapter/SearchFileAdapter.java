/*
 * Lists saved templates with their name, update time and preview image, and tints the part of each
 * name that matches the current search keyword. setList swaps in new results together with their
 * keyword and redraws every row, and binding reads both. The adapter copies the items into its own
 * list, so later edits to a passed-in list do not reach it until setList runs again. Row clicks
 * pass the holder's current position to the registered callback.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemSearchListBinding;
import com.evtebex.printer.ui.bean.LastTemplate;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchFileAdapter extends RecyclerView.Adapter<SearchFileAdapter.ViewHolder> {
    private List<LastTemplate> mList = new ArrayList<>();
    private OnFileItemClick mOnFileItemClick;
    private final Context context;
    /**
     * Null until setList runs, and a null or empty keyword shows names without a tint.
     */
    private String keyWords;

    public SearchFileAdapter(Context context, List<LastTemplate> list) {
        this.context = context;
        mList.clear();
        mList.addAll(list);
    }

    public void setList(List<LastTemplate> list, String keyWords) {
        this.keyWords = keyWords;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemSearchListBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemSearchListBinding.bind(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LastTemplate template = mList.get(position);
        if (TextUtils.isEmpty(keyWords)) {
            holder.binding.tvName.setText(template.getName());
        } else {
            SpannableString spannableString = new SpannableString(template.getName());
            TypedValue typedValue = new TypedValue();
            // The attribute has to reference a color resource, because only its resourceId is
            // passed to getColor.
            context.getTheme().resolveAttribute(R.attr.app_normal_color, typedValue, true);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(typedValue.resourceId));
            // Only the first occurrence is tinted, and the match is case-sensitive. If the name
            // does not contain the keyword, the name is shown without a tint.
            int start = template.getName().indexOf(keyWords);
            if (start >= 0) {
                // For the name "Label A" and the keyword "bel", start is 2 and the span covers
                // indices 2 up to 5, with 5 excluded.
                spannableString.setSpan(foregroundColorSpan, start, start + keyWords.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.binding.tvName.setText(spannableString);
        }
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFileItemClick != null) {
                    // The position is read at click time and not captured at bind time, so it
                    // stays correct after rows shift without a rebind.
                    mOnFileItemClick.onItemClick(holder.getLayoutPosition());
                }
            }
        });
        // The update-time label is joined directly to the value, and no separator is added here.
        holder.binding.tvTime.setText(context.getString(R.string.update_time) + template.getUpdate_time());
        Glide.with(context).load(template.getImg_url()).into(holder.binding.iv);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnFileItemClick(OnFileItemClick onFileItemClick) {
        mOnFileItemClick = onFileItemClick;
    }

    public interface OnFileItemClick {
        void onItemClick(int postion);
    }
}
