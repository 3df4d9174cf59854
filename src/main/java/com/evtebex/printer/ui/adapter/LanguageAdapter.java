/*
 * Lists the app's interface languages from the shared Languages singleton, not from a list the
 * adapter owns, and highlights the selected one. A tap saves the tapped language into the
 * singleton right away and records it in selectLanguage, which callers read through
 * getSelectLanguage. At first, selectLanguage holds the singleton's own selection from the time
 * the adapter was created.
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
import com.evtebex.printer.model.Language;
import com.evtebex.printer.model.Languages;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private final Context  context;
    /**
     * Starts as the singleton's selection and after that follows the most recent tap, so it is
     * never older than the last user choice made in this adapter.
     */
    private       Language selectLanguage;


    public Language getSelectLanguage() {
        return selectLanguage;
    }

    public LanguageAdapter(Context context) {
        this.context = context;
        selectLanguage = Languages.share().getSelectLanguage();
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
        // Uses the holder's layout position to index into the singleton. During a normal bind this
        // equals the position argument.
        final int     i        = holder.getLayoutPosition();
        final Language language = Languages.share().get(i);

        holder.binding.tvLanguage.setText(language.getTitle());
        // The highlight is read from each Language's own select flag, so it shows whatever state
        // the singleton's selectLanguage leaves on the list.
        if (language.isSelect()) {
            holder.binding.tvLanguage.setBackgroundResource(R.drawable.language_bg);
        } else {
            holder.binding.tvLanguage.setBackgroundResource(R.color.transparent);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不管选择保存
                Languages.share().selectLanguage(language);
                selectLanguage = language;
                // Every row is rebound so the previous highlight is removed and the new one is
                // drawn.
                notifyDataSetChanged();
            }
        });


    }


    @Override
    public int getItemCount() {
        return Languages.share().size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns the position as the id. It is only used by RecyclerView if stable ids are turned on.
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
