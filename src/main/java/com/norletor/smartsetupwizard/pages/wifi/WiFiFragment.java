/*
 * Wifi page of the main setup activity. It makes its presenter in onCreate, builds the access
 * point list in onCreateView and attaches the presenter in onResume. It detaches the presenter in
 * onPause and destroys it in onDetach. As the view, it receives lists, progress state and
 * next-button requests from the presenter, and row clicks go back to the presenter to connect.
 * Skip is shown while the page is started, and next is restored when it pauses.
 */
package com.norletor.smartsetupwizard.pages.wifi;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.commonnetwork.wifi.AccessPointInfo;
import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;
import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.decoration.DividerDecoration;

import java.util.List;

public class WiFiFragment extends BaseFragment implements WiFiView, WiFiAdapter.OnItemClickListener {

    private static final String LOG_TAG = "OOBES:WiFiFragment";
    private WiFiAdapter mAdapter;
    private RecyclerView mWiFiRecyclerView;
    private WiFiPresenter mPresenter;
    private ProgressBar mProgressBar;

    public static WiFiFragment newInstance() {
        return new WiFiFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the host activity; destroy in onDetach stops its worker thread.
        mPresenter = new WiFiPresenterImpl(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View accessPointsView = inflater.inflate(R.layout.fragment_wifi, container, false);
        mWiFiRecyclerView = accessPointsView.findViewById(R.id.recyclerview_acess_points);
        mWiFiRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWiFiRecyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        mAdapter = new WiFiAdapter(this);
        mWiFiRecyclerView.setAdapter(mAdapter);
        // With no item animator, full refreshes from notifyDataSetChanged show without item
        // animations.
        mWiFiRecyclerView.setItemAnimator(null);

        mProgressBar = accessPointsView.findViewById(R.id.progressBar);
        return accessPointsView;
    }

    @Override
    public void onDetach() {
        mPresenter.destroy();
        super.onDetach();
    }

    @Override
    public void onItemClick(AccessPointInfo item) {
        mPresenter.connectToAccessPoint(item);
    }

    @Override
    public void onPause() {
        // Detaching turns scanning off, may turn wifi off, and stops further updates to this view.
        mPresenter.detachView();
        super.onPause();
        // Leaving the page always hides skip and shows next in the host activity.
        showNextBtn();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skip is shown on start; the presenter switches to next once a saved network is listed or
        // a connection is reported.
        showSkipBtn();
    }

    @Override
    public void showAccessPoints(List<AccessPointInfo> accessPoints) {
        Log.d(LOG_TAG, "showAccessPoints()");
        // The list may have been hidden by showWaitingProgress(true).
        if (mWiFiRecyclerView.getVisibility() != View.VISIBLE) {
            mWiFiRecyclerView.setVisibility(View.VISIBLE);
        }
        mAdapter.setAccessPoints(accessPoints);
    }

    @Override
    public void showNextBtn() {
        Log.d(LOG_TAG, "showNextBtn()");
        // The cast assumes the host is the main activity; a detached fragment gets null and
        // nothing happens.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.hideSkip();
            activity.showNext();
        }
    }

    public void showSkipBtn() {
        Log.d(LOG_TAG, "showSkipBtn()");
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showSkip();
            activity.hideNext();
        }
    }

    @Override
    public void showWaitingProgress(boolean isShown) {
        Log.d(LOG_TAG, "showWaitingProgress() isShown: " + isShown);
        // INVISIBLE keeps the layout space, so the page does not jump when switching.
        mProgressBar.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
        mWiFiRecyclerView.setVisibility(isShown ? View.INVISIBLE : View.VISIBLE);
    }
}
