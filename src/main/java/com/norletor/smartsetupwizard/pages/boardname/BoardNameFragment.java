/*
 * Shows the board-name page as an edit box whose trimmed text must be non-empty to enable the
 * wizard's Next button. On resume, the fragment asks the setup service for the stored name and
 * opens the soft keyboard. The name comes back through onDataReceived and fills the box. On pause,
 * it hides the keyboard and sends the trimmed text to be saved, so each pause saves what is in the
 * box.
 */
package com.norletor.smartsetupwizard.pages.boardname;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;
import com.norletor.smartsetupwizard.base.ContextualTask;
import com.norletor.smartsetupwizard.update.EmptyActionModeCallback;
import com.norletor.smartsetupwizard.pages.activities.main.MainActivity;
import com.norletor.smartsetupwizard.pages.apps.SetupUtils;

public class BoardNameFragment extends BaseFragment
        implements BoardNameView {

    private static final String TAG = "OOBES:BoardNameFragment";

    private EditText mBoardNameEditText;

    private BoardNamePresenter mPresenter;

    public static BoardNameFragment newInstance() {
        return new BoardNameFragment();
    }

    private void showKeyboard() {
        if (mBoardNameEditText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED is used only on a MooseBoard running API level 30; every other device
            // uses SHOW_IMPLICIT. The keyboard is requested only if the edit box actually took
            // focus.
            boolean isHeadlessMooseboard = SetupUtils.isMooseBoard() && (Build.VERSION.SDK_INT == Build.VERSION_CODES.R);
            imm.showSoftInput(mBoardNameEditText, isHeadlessMooseboard ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists, with a manager built from
        // the host Activity.
        mPresenter = new BoardNamePresenter(this, new BoardNameManager(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_board_name, container, false);

        mBoardNameEditText = view.findViewById(R.id.edittext_boardname);
        mBoardNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ((MainActivity) getActivity()).setNextEnabled(!s.toString().trim().isEmpty());
            }
        });

        mBoardNameEditText.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());

        return view;
    }

    @Override
    public void onDataReceived(ContextualTask.Params params) {
        super.onDataReceived(params);
        // Other data types are ignored once the base class has handled them. The name may be null
        // when nothing is stored or the stored name equals the serial number.
        if (params instanceof BoardNameManager.BoardNameData) {
            showBoardName(((BoardNameManager.BoardNameData) params).getBoardName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden before saving. The text is trimmed, so " Room 4 " is stored as
        // "Room 4", and an empty box is sent as an empty string.
        hideKeyboard(mBoardNameEditText.getWindowToken());
        mPresenter.saveBoardName(getActivity(), mBoardNameEditText.getText().toString().trim());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request goes through a started service, so the box is filled later in
        // onDataReceived, and the keyboard can open before the name appears.
        mPresenter.requestBoardName(getActivity());
        showKeyboard();
    }

    public void showBoardName(String name) {
        mBoardNameEditText.setText(name);
    }

    @Override
    public boolean isWaitForDataRequired() {
        return true;
    }
}
