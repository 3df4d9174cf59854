/*
 * Lists recent templates with a name, an update time and a thumbnail, and forwards taps to a
 * single OnFileItemClick listener set from outside. A tap on a row reports its position. A tap on
 * the row's checkbox turns the whole template list into FileItem objects with only the tapped one
 * selected, and hands that new list to the listener. The adapter itself keeps no selection state,
 * so redrawing the checkbox is left to the listener.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemHomeListBinding;
import com.evtebex.printer.ui.bean.FileItem;
import com.evtebex.printer.ui.bean.LastTemplate;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private       List<LastTemplate> mList;
    private final Context            context;
 
    /**
     * onItemClick receives the adapter position of the tapped row. onFileSelect receives a freshly
     * built list covering every template.
     */
    public interface OnFileItemClick {
        void onItemClick(int pos);

        void onFileSelect(List<FileItem> list);
    }

    public HomeAdapter(Context context, List<LastTemplate> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //在这里进行视图创建和参数设置，最后将ViewHolder返回
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LastTemplate          item = mList.get(position);
        holder.binding.tvName.setText(item.getName());
        holder.binding.getRoot()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnFileItemClick != null) {
                            // Reads the position when the tap happens, not the position captured
                            // at bind time, so the reported index is current if the rows have
                            // moved since.
                            mOnFileItemClick.onItemClick(holder.getLayoutPosition());
                        }
                    }
                });

        holder.binding.ivCheckBox
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnFileItemClick != null) {
                            // Builds new FileItem objects on each tap instead of changing the
                            // templates. For example, with three templates and a tap on the
                            // second, the list holds three files and only index 1 is selected.
                            List<FileItem> list = new ArrayList<>();
                            for (int i = 0;i < mList.size();i++) {
                                LastTemplate lastTemplate = mList.get(i);
                                FileItem state = new FileItem();
                                state.setId(lastTemplate.getId());
                                state.setName(lastTemplate.getName());
                                // Template fields are mapped as follows: tem_url becomes temUrl,
                                // img_url becomes url, and update_time becomes date. Every entry
                                // is marked as a file, not a folder.
                                state.setTemUrl(lastTemplate.getTem_url());
                                state.setUrl(lastTemplate.getImg_url());
                                state.setDate(lastTemplate.getUpdate_time());
                                state.setFolder(false);
                                if (holder.getLayoutPosition() == i) {
                                    //只选择当前一个
                                    state.setSelect(true);
                                } else {
                                    state.setSelect(false);
                                }

                                list.add(state);
                            }
                            mOnFileItemClick.onFileSelect(list);
                        }
                    }
                });

        // The label is the localized update_time string with the raw time value appended, with no
        // extra formatting.
        holder.binding.tvTime.setText(context.getString(R.string.update_time)+item.getUpdate_time());

        Glide.with(context).load(item.getImg_url()).into(holder.binding.iv);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemHomeListBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemHomeListBinding.bind(view);
        }
    }

    /**
     * Stays null until setOnFileItemClick is called. Both click handlers check for null, so taps
     * before then do nothing.
     */
    private OnFileItemClick mOnFileItemClick;

    public void setOnFileItemClick(OnFileItemClick onFileItemClick) {
        mOnFileItemClick = onFileItemClick;
    }
}
