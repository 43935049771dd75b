/*
 * Shows a single-choice list as the dialog body, built from the SingleChoiceParams stored under
 * the "parameters" argument. ChoiceAdapter turns the params' key-to-label map into radio-button
 * rows. A row click turns on the shadow of the ContentCallback found by findCallback and reports
 * the row's position and key to it. If a selected key is given, that row is scrolled to and
 * clicked once during setup. Lists longer than five rows are capped in height so about five and a
 * half rows show.
 */
package com.norletor.board.commonui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.norletor.board.commonui.R;
import com.norletor.board.commonui.params.DialogParams;
import com.norletor.board.commonui.params.SingleChoiceParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoiceDialogFragment extends BaseDialogFragment {

    public static final String TAG = ChoiceDialogFragment.class.getSimpleName();

    public static ChoiceDialogFragment newInstance(DialogParams parameters) {
        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        setParams(parameters, fragment);
        return fragment;
    }

    public ChoiceDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_choice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are filled by setParams in newInstance; if the entry is missing, the
        // dialog fails at once instead of showing an empty list.
        SingleChoiceParams parameters = getArguments().getParcelable("parameters");
        if (parameters == null) {
            throw new IllegalArgumentException(TAG + ": Parameters are null");
        }
        Map<String, CharSequence> dataItems = parameters.getItems();

        ListView listView = view.findViewById(R.id.choice_list);
        ChoiceAdapter choiceAdapter = new ChoiceAdapter(dataItems);
        listView.setAdapter(choiceAdapter);
        // Lets focus move into the rows' child views, such as the radio buttons, rather than
        // stopping at the rows.
        listView.setItemsCanFocus(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                findCallback(ChoiceDialogFragment.this, ContentCallback.class).setShadowVisible(true);
                // The tag is the ViewHolder set in getView. Its key field holds the map key for
                // this row, so the result carries the key rather than the label.
                ChoiceAdapter.ViewHolder viewHolder = (ChoiceAdapter.ViewHolder) view.getTag();
                findCallback(ChoiceDialogFragment.this, ContentCallback.class).setResult(position, viewHolder.key);
            }
        });
        // For preselection, setSelection scrolls to the row and performItemClick runs the listener
        // above with a freshly built row view, so the callback gets the same position and key as a
        // real tap. An empty key, or one not in the map (indexOfKey returns -1), selects nothing.
        final String selectedKey = parameters.getSelectedKey();
        if (!TextUtils.isEmpty(selectedKey)) {
            int selectedIndex = choiceAdapter.indexOfKey(selectedKey);
            if (selectedIndex > -1) {
                listView.setSelection(selectedIndex);
                listView.performItemClick(choiceAdapter.getView(selectedIndex, null, listView), selectedIndex, 0);
            }
        }

        if (choiceAdapter.getCount() > 5) {
            // measure(0, 0) passes UNSPECIFIED specs, so the first row reports its natural height.
            // Only this row is measured, so rows of other heights change how many fit.
            View item = choiceAdapter.getView(0, null, listView);
            item.measure(0, 0);
            // The height is 5.65 rows, so a partial row stays visible. For example, 48 px rows
            // give (int) 271.2 = 271 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (item.getMeasuredHeight() * 5.65f));
            // The new layout params replace the ones from the layout file, so the start margin has
            // to be applied again here.
            params.setMarginStart((int) getResources().getDimension(R.dimen.choice_list_margin_start));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Keys and labels are copied into two lists in the map's iteration order, so position i pairs
     * keys.get(i) with values.get(i).
     */
    private class ChoiceAdapter extends BaseAdapter {
        private Map<String, CharSequence> items;
        private List<String> keys;
        private List<CharSequence> values;

        ChoiceAdapter(Map<String, CharSequence> items) {
            this.items = items;
            keys = new ArrayList<>(this.items.keySet());
            values = new ArrayList<>(this.items.values());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Returns the row position of a key, or -1 when the map has no such key.
         */
        public int indexOfKey(String key) {
            return keys.indexOf(key);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Reuses a recycled row and its ViewHolder when one is given. Label and key are
            // rebound in both branches, because a reused row still holds the previous row's data.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice, parent, false);
                vh.radioButton = convertView.findViewById(R.id.choice_radio_button);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.radioButton.setText(getItem(position));
            vh.key = keys.get(position);
            return convertView;
        }

        private class ViewHolder {
            RadioButton radioButton;
            String key;
        }
    }
}
