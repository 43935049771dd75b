/*
 * Runs a text entry dialog body configured by the TextInputParams stored under the "parameters"
 * argument. onViewCreated binds the views, applies an optional length limit, hint, initial text
 * and input type, then focuses the field and forces the soft keyboard open. Each text change goes
 * through the TextWatcher into updateCounter. That method refreshes the "count/max" counter,
 * toggles the empty-input error styling, and pushes the current text as the positive-button result
 * to the ContentCallback found by findCallback. The watcher is removed again in onDestroyView.
 */
package com.norletor.board.commonui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norletor.board.commonui.R;
import com.norletor.board.commonui.params.DialogParams;
import com.norletor.board.commonui.params.TextInputParams;

public class TextInputDialogFragment extends BaseDialogFragment {

    public static final String TAG = TextInputDialogFragment.class.getSimpleName();

    private EditText inputView;
    private TextView emptyHintView;
    private TextView counterView;

    /**
     * Both are set from the params in onViewCreated and read by updateCounter: whether zero
     * characters count as valid, and the "/max" text appended to the count.
     */
    private boolean allowEmpty;
    private String maxLengthSuffix;


    /**
     * Attached to the root view, so a key event there pulls focus back into the input field.
     */
    View.OnKeyListener keyListener = (view, keyCode, event) -> requestInputFocus(view, keyCode, event);

    private boolean requestInputFocus(View v, int keyCode, KeyEvent event) {
        // keep the input field focused on key events; the event itself is not consumed
        inputView.requestFocus();
        return false;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateCounter(String.valueOf(editable));
        }
    };

    public static TextInputDialogFragment newInstance(DialogParams parameters) {
        TextInputDialogFragment fragment = new TextInputDialogFragment();
        setParams(parameters, fragment);
        return fragment;
    }

    public TextInputDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_input, container, false);
    }

    @Override
    public void onDestroyView() {
        // Removed before the view is torn down, so later text changes no longer reach
        // updateCounter, which touches the views and the callback.
        inputView.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inputView = view.findViewById(R.id.input_text);
        emptyHintView = view.findViewById(R.id.empty_text_warning);
        counterView = view.findViewById(R.id.text_counter);

        TextInputParams parameters = getArguments().getParcelable("parameters");
        if (parameters == null) {
            throw new IllegalArgumentException(TAG + ": Parameters are null");
        }

        //update maxLength
        int maxLength = parameters.getMaxLength();
        // Built even when maxLength is -1 (giving "/-1"). In that case the counter is hidden, so
        // the suffix is never shown.
        maxLengthSuffix = "/" + maxLength;
        allowEmpty = parameters.isAllowEmpty();

        // A value of -1 means no limit, so no filter is set and no counter is shown. Otherwise
        // setFilters replaces the field's filters with a single LengthFilter that caps typed and
        // pasted text; for example, 20 shows "0/20" on an empty field.
        if (maxLength != -1) {
            counterView.setVisibility(View.VISIBLE);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            inputView.setFilters(filters);

        } else {
            counterView.setVisibility(View.GONE);
        }

        // Added before the initial text is set, so setText below already reaches updateCounter
        // through the watcher.
        inputView.addTextChangedListener(textWatcher);

        view.setOnKeyListener(keyListener);

        CharSequence hint = parameters.getHint();
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }

        CharSequence initialText = parameters.getInitialText();
        if (!TextUtils.isEmpty(initialText)) {
            inputView.setText(initialText);
            // Puts the cursor after the initial text.
            inputView.setSelection(initialText.length());
            updateCounter(String.valueOf(inputView.getText()));
        } else {
            //set initial state if there is no text from params
            updateCounter(String.valueOf(inputView.getText()));
        }
        // The input type is applied after the text is set. It comes from the params and is
        // TYPE_CLASS_TEXT unless changed there.
        inputView.setInputType(parameters.getInputType());

        showKeyboard();
    }

    /**
     * show soft keyboard immediately after view of dialog is shown
     */
    private void showKeyboard() {
        // The keyboard is requested only when the field actually took focus. SHOW_FORCED keeps it
        // open until it is explicitly hidden.
        boolean isFocused = inputView.requestFocus();
        if (isFocused) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                Log.e(TAG, "Cannot show keyboard for edit text. InputMethodManager is null");
            }
        }
    }


    /**
     * method to update text counter in TextInputDialogFragment
     *
     * @param signsEntered text entered in input text view
     */
    private void updateCounter(String signsEntered) {
        int enteredCount = signsEntered.length();
        if (enteredCount < 0) {
            return;
        }
        Resources resources = getResources();
        // The counter is the character count plus the suffix; for example, "hello" with max 20
        // gives "5/20". It is written only while the counter is visible.
        String fullLine = "" + enteredCount + maxLengthSuffix;
        if (counterView.getVisibility() == View.VISIBLE) {
            counterView.setText(fullLine);
        }
        // Empty text is an error only when allowEmpty is false. In that case the callback's shadow
        // is turned off, the counter and background switch to error styling, and the warning
        // shows. Otherwise normal styling returns and the warning becomes INVISIBLE, which keeps
        // its space in the layout.
        if (enteredCount == 0 && !allowEmpty) {
            findCallback(this, ContentCallback.class).setShadowVisible(false);
            counterView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.input_error));
            inputView.setBackground(resources.getDrawable(R.drawable.input_background_error));
            emptyHintView.setVisibility(View.VISIBLE);
        } else {
            findCallback(this, ContentCallback.class).setShadowVisible(true);
            counterView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.input_normal));
            inputView.setBackground(resources.getDrawable(R.drawable.input_background));
            emptyHintView.setVisibility(View.INVISIBLE);
        }
        // The current text is reported as the BUTTON_POSITIVE result on every call, valid or
        // empty, so the callback always holds the latest input.
        findCallback(this, ContentCallback.class).setResult(Dialog.BUTTON_POSITIVE, signsEntered);
    }
}
