/*
 * Feeds a RecyclerView with language rows, each showing a name and a radio button that is checked
 * when the row's locale code matches the selected language. Callers supply the list and the
 * selection. A tap on a row passes that row's Language back through the listener given to the
 * constructor.
 */
package com.norletor.smartsetupwizard.pages.language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    public interface OnItemClickListener {
        void onItemClicked(Language language);
    }

    /**
     * Must be non-null before any row binds, since onBindViewHolder calls getLocaleCode on it for
     * every row.
     */
    private Language selectedLanguage;
    private List<Language> languages = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public LanguageAdapter(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedLanguage(Language selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so a later clearLanguages empties
     * that same list; it does not notify the view itself.
     */
    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    /**
     * Empties the current list in place and drops the reference, so setLanguages has to follow
     * before the view next counts or binds items.
     */
    public void clearLanguages() {
        languages.clear();
        languages = null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        Language language = languages.get(position);
        holder.labelTextView.setText(language.getDisplayName());
        // A row is checked only when its code matches exactly; for example, a selected en_US
        // checks the en_US row but not an en_GB row.
        holder.radioButton.setChecked(selectedLanguage.getLocaleCode().equals(language.getLocaleCode()));
        // The tag carries this row's Language, so the click handler reads the item from the
        // clicked view instead of relying on the position captured when the row was bound.
        holder.itemContainer.setTag(language);
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked((Language) v.getTag());
                }
            }
        });
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
        return new LanguageViewHolder(itemView);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public View itemContainer;
        public TextView labelTextView;
        public RadioButton radioButton;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView;
            labelTextView = itemView.findViewById(R.id.language_label_textview);
            radioButton = this.itemContainer.findViewById(R.id.language_radio_button);
        }
    }
}
