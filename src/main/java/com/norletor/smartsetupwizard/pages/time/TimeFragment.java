package com.norletor.smartsetupwizard.pages.time;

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
 * Shows the time in 12-hour fields and writes the picker's value back whenever the page pauses.
 */
public class TimeFragment extends BaseFragment {

    private TimePicker mTimePicker;
    private TimeServiceClient mPresenter;

    public static TimeFragment newInstance() {
        TimeFragment fragment = new TimeFragment();
        
        return fragment;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mPresenter = new TimeServiceClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time,container,false);
        mTimePicker = (TimePicker) view.findViewById(R.id.timpe_picker);
        return view;
    }
    @Override
    public void onDataReceived(ContextualTask.Params result) {
        super.onDataReceived(result);
        if (result instanceof TimeManager.TimeData) {
            TimeManager.TimeData timeData = (TimeManager.TimeData) result;
            showTime(timeData.getDate());
        }
    }

    /**
     * Runs on every pause, so leaving the page always sends the picker's current hour, minute and
     * AM/PM to the service.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPresenter.saveTime(getActivity(),
                mTimePicker.getHour(),
                mTimePicker.getMinute(),
                mTimePicker.getAmPm());
    }

	@Override
    public void onResume() {
        super.onResume();
        
        // The reply arrives through onDataReceived, which fills the picker.
        mPresenter.requestTime(getActivity());
    }

    public void showTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar.HOUR runs 0 to 11. For example, 15:40 gives hour 3, minute 40 and AM_PM PM.
        int hour = cal.get(Calendar.HOUR);
        int minute = cal.get(Calendar.MINUTE);
        int amPm = cal.get(Calendar.AM_PM);

        mTimePicker.setHour(hour);
        mTimePicker.setMinute(minute);
        mTimePicker.setAmPm(amPm);
    }
}
