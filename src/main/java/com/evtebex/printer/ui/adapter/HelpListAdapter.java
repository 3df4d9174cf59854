/*
 * Shows a list of help questions as an accordion where at most one answer is open at a time. Each
 * QuestionItem carries its own shown flag, and binding reads that flag to set the answer's
 * visibility and the title's arrow. A tap on any row rewrites the flags of the whole list so that
 * only the tapped item stays open, then redraws every row.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemHelpListBinding;
import com.evtebex.printer.ui.bean.QuestionItem;

import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference, so the show flags set on tap are written into the
     * caller's own items.
     */
    private List<QuestionItem> mList;
    private final Context      context;

    public HelpListAdapter(List<QuestionItem> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //在这里进行视图创建和参数设置，最后将ViewHolder返回
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QuestionItem questionItem = mList.get(position);

        holder.binding.tvTitle.setText(questionItem.getTitle());
        holder.binding.tvContent.setText(questionItem.getContent());
        // Both arrows are loaded on every bind so that either one can be put on the right side of
        // the title.
        Drawable drawableDown = context.getResources().getDrawable(R.mipmap.ic_arrow_down);
        Drawable drawableUp = context.getResources().getDrawable(R.mipmap.ic_arrow_up);
        // A closed item hides its answer with GONE, so the row shrinks to the title height. An
        // open item shows the answer and the up arrow.
        if (!questionItem.isShow()) {
            //关闭
            holder.binding.tvContent.setVisibility(View.GONE);
            holder.binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown,
                    null);
        } else {
            //展开
            holder.binding.tvContent.setVisibility(View.VISIBLE);
            holder.binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp,
                    null);
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every flag before setting the tapped one, which keeps at most one answer
                // open. Tapping an item that is already open leaves it open.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setShow(false);
                }
                questionItem.setShow(true);
                // A full refresh is needed because the previously open row, which may be anywhere
                // in the list, has to be rebound as closed.
                notifyDataSetChanged();
            }
        });

        // INVISIBLE, not GONE, so the last row keeps the same height as the others. Only the
        // divider is not drawn.
        if (position == mList.size() - 1) {
            //最后一个隐藏线
            holder.binding.viewLine.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.viewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemHelpListBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemHelpListBinding.bind(view);
        }
    }
}
