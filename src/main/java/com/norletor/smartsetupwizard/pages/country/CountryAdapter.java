/*
 * Shows countries as RecyclerView rows, each with a name and a flag drawable looked up by name. It
 * also tracks one selected country, whose row gets its own background. A click stores that country
 * as selected, tells the listener, and redraws every row so the highlight moves. Callers replace
 * the list by calling clear and then setCountries, which copies the list it is given.
 */
package com.norletor.smartsetupwizard.pages.country;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder>{

    private List<Country> countries;
    private OnItemClickListener listener;
    private Context context;

    private Country selectedCountry;

    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView flagView;
        public TextView titleView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            flagView = itemView.findViewById(R.id.row_icon);
            titleView = this.itemView.findViewById(R.id.row_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View item, Country country, int index);
    }

    public CountryAdapter(List<Country> countries, Context context, OnItemClickListener listener) {
        this.countries = countries;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Looks up a drawable by name in this app's package. Resources.getIdentifier returns 0 when no
     * drawable matches, and -1 comes back only if the lookup throws.
     */
    private int getFlagResourceId(String flagName) {
        try {
            return context.getResources().getIdentifier(flagName, "drawable", context.getPackageName());
        } catch (Exception e) {
            Log.e("CountryPicker", "Failure to get drawable id: " + flagName);
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, final int position) {
        holder.titleView.setText(countries.get(position).getName());

        // Flag drawables are named after the lowercased code, so code "DE" gives "flag_de".
        // Locale.ENGLISH keeps the lowercasing the same whatever the device locale is.
        String flag = "flag_" + countries.get(position).getCode().toLowerCase(Locale.ENGLISH);
        holder.flagView.setImageResource(getFlagResourceId(flag));

        // Backgrounds are set only once some country is selected. Until then, a recycled row keeps
        // whatever background it had before.
        if (selectedCountry != null && !selectedCountry.equals(countries.get(position))) {
            holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.focused_list));
        } else if (selectedCountry != null && selectedCountry.equals(countries.get(position))) {
            holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.item_selected));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time. notifyDataSetChanged rebinds every row, which
                // refreshes both the captured positions and the highlight.
                selectedCountry = countries.get(position);
                listener.onItemClick(view, selectedCountry, position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country, parent, false);
        return new CountryViewHolder(view);
    }


    public void setSelectedCountry(Country country) {
        selectedCountry = country;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public void setCountries(List<Country> c) {
        // Copies the list, so later changes to the caller's list, such as the presenter's reused
        // filter list, do not alter the rows shown.
        countries = new ArrayList<>(c);
        // Announces every row as inserted starting at position 0, which assumes clear has just
        // emptied the adapter.
        notifyItemRangeInserted(0, countries.size());
    }

    public void clear() {
        // The size is read before clearing so the removal range covers all the old rows.
        int size = countries.size();
        countries.clear();
        notifyItemRangeRemoved(0, size);
    }

}
