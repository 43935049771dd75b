/*
 * Date page of the setup wizard, kept in step with the system date by a round trip through a
 * service. onResume asks the service for the current date, the answer arrives through
 * onDataReceived and is shown by showDate, and onPause sends whatever the picker then shows back
 * as a set request.
 */
package com.norletor.smartsetupwizard.pages.date;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;
import com.norletor.smartsetupwizard.base.ContextualTask;

import java.util.Calendar;
import java.util.Date;

/**
 * Date configuration fragment
 */

public class DateFragment extends BaseFragment {

    private static final String TAG = "OOBES:DateFragment";

    public static DateFragment newInstance() {
        return new DateFragment();
    }

    private DatePicker mDatePicker;
    private DateServiceClient mPresenter;

    public DateFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One client per fragment instance; both onResume and onPause use it, so it has to exist
        // before either runs.
        mPresenter = new DateServiceClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_date, container, false);
        mDatePicker = v.findViewById(R.id.date_picker);
        return v;
    }

    @Override
    public void onDataReceived(ContextualTask.Params params) {
        super.onDataReceived(params);
        // Any other payload type reaching this page is ignored.
        if (params instanceof DateManager.CurrentDateData) {
            showDate(((DateManager.CurrentDateData) params).getDate());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs on every pause, so the date is written back even when the user changed nothing; the
        // month is passed on as is and used as a zero-based Calendar.MONTH further on.
        mPresenter.setDate(getActivity(),
                        mDatePicker.getCurrentYear(),
                        mDatePicker.getCurrentMonth(),
                        mDatePicker.getCurrentDay());
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.requestDate(getActivity());
    }

    public void showDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The picker takes month, day, year in that order, unlike DateServiceClient.setDate;
        // Calendar.MONTH is zero-based, so January arrives as 0.
        mDatePicker.setDate(cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.YEAR));
    }
}
