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
 * Shows the time in 12-hour fields and writes the picker's value back when the page pauses after
 * the user changed it.
 */
public class TimeFragment extends BaseFragment {

    private TimePicker mTimePicker;
    private TimeServiceClient mPresenter;
    /** The picker's value as last shown, in minutes of the day. */
    private int mShownTime;

    public static TimeFragment newInstance() {
        return new TimeFragment();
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
        mTimePicker = view.findViewById(R.id.timpe_picker);
        mShownTime = pickedTime();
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
     * Runs on every pause. The picker's hour, minute and AM/PM go to the service only when they
     * differ from the time shown, so an untouched picker never sets the running clock back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pickedTime() != mShownTime) {
            mPresenter.saveTime(getActivity(),
                    mTimePicker.getHour(),
                    mTimePicker.getMinute(),
                    mTimePicker.getAmPm());
        }
    }

    private int pickedTime() {
        return (mTimePicker.getAmPm() * 12 + mTimePicker.getHour()) * 60 + mTimePicker.getMinute();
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
        mShownTime = pickedTime();
    }
}
