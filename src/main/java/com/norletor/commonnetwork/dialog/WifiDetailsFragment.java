/*
 * Shows a dialog that lists the fields of one Wi-Fi scan result as label and value rows.
 * newInstance stores the DialogParams through setParams. onCreateView loads the signal level names
 * and inflates the row container. onViewCreated then reads the "parameters" parcelable and its
 * extras bundle, and appends one row for each field present. Android calls onViewCreated after
 * onCreateView returns, so levelNames is filled before getLevelText uses it.
 */
package com.norletor.commonnetwork.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norletor.board.commonui.fragment.BaseDialogFragment;
import com.norletor.board.commonui.params.BundleDialogParams;
import com.norletor.board.commonui.params.DialogParams;
import com.norletor.commonnetwork.R;

public class WifiDetailsFragment extends BaseDialogFragment
{
  /**
   * Signal level labels indexed by level number, loaded from the signal_levels array in
   * onCreateView.
   */
  private String[] levelNames;

  /**
   * Inflates one detail_row without attaching it (attachToRoot false) so its label and value can
   * be set first, then appends it at the end of parentView, so rows appear in call order.
   */
  private void addDetailRow(Context context, ViewGroup parentView, int keyResId, String value)
  {
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View row = layoutInflater.inflate(R.layout.detail_row, parentView, false);
    ((TextView) row.findViewById(R.id.detail_label)).setText(keyResId);
    ((TextView) row.findViewById(R.id.detail_value)).setText(value);
    parentView.addView(row);
  }

  /**
   * Returns null for a negative or too-large index so the caller can skip the row; with three
   * names, level 2 gives the last name and level 3 gives null.
   */
  private String getLevelText(int level)
  {
    if (level > -1 && level < levelNames.length)
    {
      return levelNames[level];
    }
    return null;
  }

  public static WifiDetailsFragment newInstance(DialogParams params)
  {
    WifiDetailsFragment fragment = new WifiDetailsFragment();
    setParams(params, fragment);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    levelNames = getActivity().getResources().getStringArray(R.array.signal_levels);
    return inflater.inflate(R.layout.details, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    Context context = getActivity();
    ViewGroup viewGroup = (ViewGroup) view;
    // Missing parameters or a missing extras bundle throw IllegalArgumentException instead of
    // leaving the dialog with no rows.
    BundleDialogParams params = getArguments().getParcelable("parameters");
    if (params == null)
    {
      throw new IllegalArgumentException(TAG + ": Parameters are null");
    }
    Bundle wifiScanResult = params.getExtras();
    if (wifiScanResult == null)
    {
      throw new IllegalArgumentException(TAG + ": Bundle is null");
    }
    // The summary and security rows are added even when their keys are absent from the bundle,
    // while the rows in between are optional.
    addDetailRow(context, viewGroup, R.string.detail_summary, wifiScanResult.getString("summary"));
    // Bundle.getInt returns 0 for a missing key, so a missing level shows the first level name
    // instead of being skipped.
    String levelText = getLevelText(wifiScanResult.getInt("level"));
    if (levelText != null)
    {
      addDetailRow(context, viewGroup, R.string.detail_signal, levelText);
    }
    // Only -1 suppresses the speed row; a missing key reads as 0 and still produces a row.
    int speed = wifiScanResult.getInt("field_speed");
    if (speed != -1)
    {
      addDetailRow(context, viewGroup, R.string.detail_speed, String.format(context.getResources().getString(R.string.speed_format), speed));
    }
    int frequency = wifiScanResult.getInt("field_frequency");
    if (frequency != -1)
    {
      String frequencyText = null;
      // Example: 2437 picks band_2_4_ghz, 5180 picks band_5_ghz, and 6000 is only logged, so no
      // frequency row is added for it.
      if (frequency >= 2400 && frequency < 2500)
      {
        frequencyText = context.getResources().getString(R.string.band_2_4_ghz);
      }
      else if (frequency >= 4900 && frequency < 5900)
      {
        frequencyText = context.getResources().getString(R.string.band_5_ghz);
      }
      else
      {
        Log.e(TAG, "Unexpected frequency " + frequency);
      }
      if (frequencyText != null)
      {
        addDetailRow(context, viewGroup, R.string.detail_frequency, frequencyText);
      }
    }
    addDetailRow(context, viewGroup, R.string.detail_security, wifiScanResult.getString("field_security_string"));
  }
}
