/*
 * Lists regions with a description naming the current one, and forwards the user's pick. onResume
 * loads the description template and asks RegionManager to refresh, after which RegionData arrives
 * in onDataReceived. That fills the adapter, marks the reported region and bolds its name in the
 * description. A tap comes back through onItemClicked, which sends the choice to the service and
 * rewrites the description from the names kept in regionNames.
 */
package com.norletor.smartsetupwizard.pages.region;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;
import com.norletor.smartsetupwizard.base.ContextualTask;
import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.decoration.DividerDecoration;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegionFragment extends BaseFragment
                            implements RegionAdapter.OnRegionClickListener {

    private static final String TAG = "OOBES:RegionFragment";

    private RecyclerView mRegionRecyclerView;
    private RegionAdapter mAdapter;

    /**
     * Keeps the name map from the last RegionData in its received order, so a name can be looked
     * up when a row is tapped.
     */
    private Map<String, String> regionNames = new LinkedHashMap<>();

    private TextView descriptionTextView;
    private String descriptionText;

    public static RegionFragment newInstance() {
        return new RegionFragment();
    }

    /**
     * descriptionText must already be loaded, as onResume does, and currentRegionName must not be
     * null, since its length is taken. The bold span starts where the placeholder sits in the
     * template: for "Region: %1$s" and "Europe" it covers 8 to 14. It lines up only when no text
     * before the placeholder changes length when formatted.
     */
    private void updateDescriptionText(String currentRegionName) {
        SpannableStringBuilder styledDescription = new SpannableStringBuilder(
            String.format(descriptionText, currentRegionName));
        int start = descriptionText.indexOf("%1$s");
        if (start != -1) {
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            styledDescription.setSpan(bss, start, start + currentRegionName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        descriptionTextView.setText(styledDescription);
    }

    private void updateRegionLocalizationString(Map<String, String> regionMap,
        String defaultRegionKey,
        int formatResourceId) {
        // Only a key present in the map is rewritten, in place, by passing its current name
        // through the format string; a missing key leaves the map unchanged.
        if (regionMap.containsKey(defaultRegionKey)) {
            regionMap.put(defaultRegionKey,
                        String.format(this.getResources().getString(formatResourceId),
                                        regionMap.get(defaultRegionKey)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new RegionAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // The host activity must be MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_region, container, false);

        mRegionRecyclerView = view.findViewById(R.id.region_list_view);
        mRegionRecyclerView.setAdapter(mAdapter);
        mRegionRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRegionRecyclerView.addItemDecoration(new DividerDecoration(activity));

        descriptionTextView = view.findViewById(R.id.region_confirm_text);

        activity.setNextContinue();

        activity.hideBack();

        return view;
    }

    @Override
    public void onDataReceived(ContextualTask.Params result) {
        super.onDataReceived(result);
    
        if (result instanceof RegionManager.RegionData) {
            RegionManager.RegionData regionData = (RegionManager.RegionData) result;

            regionNames.clear();
            regionNames.putAll(regionData.regionNames);

            updateRegionLocalizationString(regionData.regionNames, "default", R.string.default_servers_location);
            mAdapter.setRegions(regionData.regionNames, regionData.region);
            mAdapter.notifyDataSetChanged();

            String currentRegionName = regionData.regionNames.get(regionData.region);
            updateDescriptionText(currentRegionName);
        }
    }

    @Override
    public void onItemClicked(String region) {
        RegionManager.setRegion(getActivity(), region);

        //更新当前区域名字
        String currentRegionName = regionNames.get(region);
        updateDescriptionText(currentRegionName);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loaded before the refresh request, so the template is set by the time RegionData
        // arrives.
        descriptionText = getResources().getString(R.string.region_change_description);
        RegionManager.refreshRegion(getActivity());
    }
}
