/*
 * Lists the text recognition languages held by the LanguagesOcr singleton and highlights the
 * selected one. Item count, titles and selection all come from that singleton. A tap passes the
 * tapped language to LanguagesOcr.selectLanguage and redraws every row, so the adapter keeps no
 * selection of its own. Callers read the choice back from LanguagesOcr.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.LanguageItemListBinding;
import com.evtebex.printer.model.LanguageOcr;
import com.evtebex.printer.model.LanguagesOcr;

public class LanguageOcrAdapter extends RecyclerView.Adapter<LanguageOcrAdapter.LanguageViewHolder> {

    private final Context context;


    public LanguageOcrAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(context).inflate(R.layout.language_item_list, parent, false);
        return new LanguageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        final int          i        = holder.getLayoutPosition();
        final LanguageOcr language = LanguagesOcr.share().get(i);

        holder.binding.tvLanguage.setText(language.getTitle());
        // The highlight follows each entry's select flag, so it reflects whatever
        // LanguagesOcr.selectLanguage sets.
        if (language.isSelect()) {
            holder.binding.tvLanguage.setBackgroundResource(R.drawable.language_bg);
        } else {
            holder.binding.tvLanguage.setBackgroundResource(R.color.transparent);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguagesOcr.share().selectLanguage(language);
                // Every row is rebound because both the old and the new selected rows change
                // background.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return LanguagesOcr.share().size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The position is used as the id, which only matters if stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {

        LanguageItemListBinding binding;

        private LanguageViewHolder(View itemView) {
            super(itemView);
            binding = LanguageItemListBinding.bind(itemView);
        }
    }
}
