/*
 * Shows the language setup page. It creates a presenter and an adapter, asks the service for
 * language options on every resume, and fills the list when LanguageOptions arrive through
 * onDataReceived. A tapped row goes out as a selection through the presenter. When
 * SetupUtils.isAMxAlt is set, it also watches the provider while resumed, and languageSetupDone
 * moves the wizard on once the presenter applies a locale. The page counts as enabled only while
 * no locale has been recorded by LanguagePresenter.
 */
package com.norletor.smartsetupwizard.pages.language;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;
import com.norletor.smartsetupwizard.base.ContextualTask;
import com.norletor.smartsetupwizard.decoration.DividerDecoration;
import com.norletor.smartsetupwizard.pages.apps.SetupUtils;

public class LanguageFragment extends BaseFragment
        implements LanguageSetupListener, LanguageAdapter.OnItemClickListener {
    private static final String TAG = "OOBES:LanguageFragment";
    /**
     * Static, so it lasts for the whole process across fragment instances; showLanguages sets it
     * after the first automatic selection.
     */
    private static boolean forceLangSelected;

    private TextView mLicenseAgreementTextView = null;
    private LanguagePresenter mPresenter;
    private LanguageAdapter mAdapter;
    private RecyclerView mLanguageRecyclerView;

    public static LanguageFragment newInstance() {
        return new LanguageFragment();
    }

    @Override
    public boolean isEnabled() {
        // Returns true only while the presenter has not yet stored a locale from a provider
        // callback.
        String language = LanguagePresenter.getCurrentLocale();
        Log.d(TAG, "isEnabled: scaler's locale: " + LanguagePresenter.getCurrentLocale());
        return language == null;
    }

    @Override
    public void languageSetupDone() {
        Log.d(TAG,"Language setup was done on scaler: " + LanguagePresenter.getCurrentLocale());
        gotoNext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The agreement text is reloaded so that it follows the new configuration, and the options
        // are requested again so their display names are refreshed. The view must already exist
        // here, because the text view is set only in onCreateView.
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "OnConfiguration changed");
        mLicenseAgreementTextView.setText(getResources().getString(R.string.language_eula_agreement_message));
        mPresenter.requestLanguages(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter and adapter are built here, so they already exist when onCreateView
        // attaches the adapter and when onResume sends its first request.
        super.onCreate(savedInstanceState);
        LanguageManager manager = new LanguageManager(getActivity().getApplicationContext());
        mPresenter = new LanguagePresenter(this, manager);
        mAdapter = new LanguageAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_language, container, false);
        mLanguageRecyclerView = rootView.findViewById(R.id.language_list_view);
        mLanguageRecyclerView.setAdapter(mAdapter);
        mLanguageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLanguageRecyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        mLicenseAgreementTextView = rootView.findViewById(R.id.license_agreement_info_text_view);
        return rootView;
    }

    @Override
    public void onDataReceived(ContextualTask.Params data) {
        super.onDataReceived(data);
        Log.d(TAG, "on data received");
        // Only LanguageOptions fill the list; any other payload is ignored.
        if (data instanceof LanguageManager.LanguageOptions) {
            showLanguages((LanguageManager.LanguageOptions) data);
        }
    }

    @Override
    public void onItemClicked(Language language) {
        // The selection goes to the service as an intent; the checked row changes only when a
        // later options delivery resets the selected language.
        mPresenter.setLanguage(getActivity(), new LanguageManager.LanguageSelection(language));
    }

    @Override
    public void onPause() {
        // Stops observing only under the same flag that started it in onResume.
        if (SetupUtils.isAMxAlt) {
            mPresenter.setObserving(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.requestLanguages(getActivity());
        // Passing false calls stopObserving, which does nothing when no observer is registered.
        mPresenter.setObserving(SetupUtils.isAMxAlt);
    }

    public void showLanguages(LanguageManager.LanguageOptions languageOptions) {
        // Clears the list, stores the new one, then sets the selection, so every row bound
        // afterwards can compare against the current language.
        mAdapter.clearLanguages();
        mAdapter.setLanguages(languageOptions.getLanguages());
        mAdapter.setSelectedLanguage(languageOptions.getCurrentLanguage());

        // Apply the current language once per process unless running on a BSQ board
        if(!forceLangSelected && !SetupUtils.isBsqBoard()) {
            // Resends the language the options report as current, through the same path as a user
            // tap.
            onItemClicked(languageOptions.getCurrentLanguage());
            forceLangSelected = true;
            Log.d(TAG,"Force lang selection");
        }

    }
}
