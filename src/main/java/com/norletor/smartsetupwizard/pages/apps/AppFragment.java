/*
 * Shows the selectable app list in a RecyclerView and writes each entry's checked state back when
 * the page pauses. The list is requested through an AppPresenter on resume and arrives later
 * through onDataReceived, which stores it and builds a fresh AppListAdapter. The adapter holds the
 * same AppDescription objects as the apps field, so checkbox taps in the list change the very
 * entries that saveAppsToProvider sends on pause.
 */
package com.norletor.smartsetupwizard.pages.apps;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;
import com.norletor.smartsetupwizard.base.ContextualTask;
import com.norletor.smartsetupwizard.decoration.DividerDecoration;
import com.norletor.smartsetupwizard.pages.apps.config.AppDescription;

import java.util.List;

public class AppFragment extends BaseFragment {

    private static final String TAG = "OOBES:AppFragment";

    private RecyclerView mAppsListView;
    private AppListAdapter mAdapter;
    private AppPresenter mPresenter;

    /**
     * Last list received, or null until the first AppListData arrives; while it is null, nothing
     * is saved on pause.
     */
    private List<AppDescription> apps;

    public static AppFragment newInstance() { return new AppFragment(); }

    /**
     * Persist state of AppDescription entries.
     */
    private void saveAppsToProvider() {
        if (apps != null) {
            // Each entry is sent separately, so a list of five apps starts five save requests.
            for (AppDescription app : apps) {
                mPresenter.saveApp(getActivity(), app);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before onResume and onPause, which both call it.
        mPresenter = new ServiceAppPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_app, container, false);
        mAppsListView = view.findViewById(R.id.listview_apps);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        final DividerDecoration itemDecoration = new DividerDecoration(getActivity(), true);
        mAppsListView.setLayoutManager(layoutManager);
        mAppsListView.addItemDecoration(itemDecoration);
        return view;
    }

    @Override
    public void onDataReceived(ContextualTask.Params data) {
        super.onDataReceived(data);

        // Other Params types are only passed to the base class.
        if (data instanceof AppManager.AppListData) {
            apps = ((AppManager.AppListData)data).getApps();
            showApps(apps);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveAppsToProvider();
    }

    /**
     * Reuses the existing adapter if it has items, otherwise requests the app list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means no list has arrived yet, and an empty one triggers another request,
        // so an empty result is fetched again on every resume.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            mPresenter.requestApps(getActivity());
        } else {
            // The adapter is set again because onCreateView may have built a new RecyclerView
            // since the adapter was last attached.
            mAppsListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showApps(List<AppDescription> list) {
        Log.d(TAG, "list size: " + list.size());
        // A new adapter copies the list references, so each call replaces the rows rather than
        // merging them.
        mAdapter = new AppListAdapter(list);
        mAppsListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
