/*
 * Hosts a dialog with a title, subtitle, message, up to three buttons and an optional child
 * content fragment. Its params come from the "parameters" argument in onViewCreated or from
 * updateParams, and both paths run setupViews and then showContentFragment. Content writes results
 * through ContentCallback; a button click passes them to the listener as onResult, or onAction for
 * custom dialogs, and a dismissal without a click reports onCancel. setupViews writes the current
 * params back into the arguments, so a recreated fragment shows the latest ones.
 */
package com.norletor.board.commonui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norletor.board.commonui.R;
import com.norletor.board.commonui.ShadowButton;
import com.norletor.board.commonui.dialog.listener.DialogResultListener;
import com.norletor.board.commonui.params.DialogParams;
import com.norletor.board.commonui.dialog.DialogType;

public class DialogContainerFragment extends DialogFragment implements
        BaseDialogFragment.ContentCallback, View.OnClickListener {
    public static final String TAG = DialogContainerFragment.class.getSimpleName();
    /**
     * Static, so all instances share it; each setupViews reloads it from resources before
     * shifting.
     */
    private static int contentShift;

    private DialogParams params;
    private BaseDialogFragment contentFragment;
    /**
     * Set by a button click and reset by setupViews; onDismiss reports onCancel only while it is
     * false.
     */
    private boolean clicked;
    private DialogResultListener listener;
    private String resultText;
    /**
     * -1 until the content calls setResult; setupViews resets it together with resultText and
     * extras.
     */
    private int resultCode;
    private Bundle extras;

    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    private boolean dismissOnClick;
    /**
     * True while the views are shifted left by contentShift. It stops repeated setupViews calls
     * from shifting twice.
     */
    private boolean shifted;

    /**
     * Taken from params in setupViews; a disabled button loses its shadow and is not clickable.
     */
    private boolean positiveDisabled;
    private boolean negativeDisabled;
    private boolean neutralDisabled;

    /**
     * Marks which disabled buttons updateShadows may re-enable; a button needs both its disabled
     * and shadow flags set.
     */
    private boolean positiveShadow;
    private boolean negativeShadow;
    private boolean neutralShadow;

    /**
     * Caches the negative button's current style so updateButtonStyle only sets a changed
     * resource; starting at the secondary pair, a first request for that style changes nothing.
     */
    private int buttonBackgroundRes = R.drawable.buttonSecondaryBackground;
    private int buttonTextColorRes = R.color.buttonSecondaryText;


    private View rootView;

    /**
     * Alert dialogs have no content. A custom dialog uses the supplied fragment if there is one;
     * every other case, including a custom dialog without a fragment, asks the factory, which
     * returns null for custom and alert types, so that case logs and shows nothing.
     */
    private void showContentFragment() {
        DialogType dialogType = params.getDialogType();
        if (dialogType == null) {
            throw new IllegalStateException(TAG + ": dialog type cannot be null");
        }
        if (dialogType == DialogType.ALERT_DIALOG) {
            return;
        }
        BaseDialogFragment newContentFragment = contentFragment;
        if (newContentFragment == null || dialogType != DialogType.CUSTOM_DIALOG) {
            newContentFragment = DialogFragmentFactory.create(dialogType, params);
        }
        if (newContentFragment == null) {
            Log.e(TAG, ": DialogFragmentFactory returned null");
            return;
        }

        Log.d(TAG, "Add fragment to " + TAG);
        FragmentManager manager = getChildFragmentManager();
        // An existing child under this tag means content was already shown, so it is replaced
        // instead of a second one being added.
        Fragment fragment = manager.findFragmentByTag(BaseDialogFragment.TAG);
        if (fragment == null) {
            manager.beginTransaction().add(R.id.contentContainer, newContentFragment, BaseDialogFragment.TAG).commit();
        } else {
            // Replacement can come through updateParams after the state is saved, which a plain
            // commit would reject with an exception.
            manager.beginTransaction().replace(R.id.contentContainer, newContentFragment, BaseDialogFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    private void configureNegativeButton() {
        Log.d(TAG, "Configuring negative button appearance");
        // The negative button is shown only when isDimBackground is set.
        negativeButton.setVisibility(params.isDimBackground() ? View.VISIBLE : View.GONE);
        if (!params.isDimBackground()) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) negativeButton.getLayoutParams();
        // Layout params are reused across updates, so earlier rules are removed before new ones
        // are added.
        layoutParams.removeRule(RelativeLayout.START_OF);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);

        // The positive button is visible exactly when isShowDivider is set, so only then can the
        // negative button sit to its left; for example with divider, scrollable and horizontal
        // non-single-choice it goes left of the neutral button instead.
        if (params.isShowDivider()) {
            if (params.isScrollable()) {
                if (params.getDialogType() == DialogType.SINGLE_CHOICE_DIALOG || params.isVerticalScroll()) {
                    layoutParams.addRule(RelativeLayout.START_OF, R.id.positiveButton);
                } else {
                    layoutParams.addRule(RelativeLayout.START_OF, R.id.neutralButton);
                }
            } else {
                layoutParams.addRule(RelativeLayout.START_OF, R.id.positiveButton);
            }
            updateButtonStyle(R.drawable.buttonSecondaryBackground, R.color.buttonSecondaryText);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Without a positive button the negative one sits at the end and takes the primary
            // style.
            updateButtonStyle(R.drawable.buttonPrimaryBackground, R.color.buttonPrimaryText);
        }

        negativeButton.setLayoutParams(layoutParams);
    }

    private void configureNeutralButton() {
        Log.d(TAG, "Configuring neutral button appearance");
        // The neutral button is shown only when isScrollable is set.
        neutralButton.setVisibility(params.isScrollable() ? View.VISIBLE : View.GONE);
        if (!params.isScrollable()) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) neutralButton.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.removeRule(RelativeLayout.START_OF);

        // Single choice or vertical scroll puts it at the start edge with the edge margin;
        // otherwise it sits left of the first visible button among positive and negative, or at
        // the end if neither shows.
        if (params.getDialogType() == DialogType.SINGLE_CHOICE_DIALOG || params.isVerticalScroll()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.setMarginStart((int) getResources().getDimension(R.dimen.buttonEdgeMargin));
        } else {
            layoutParams.setMarginStart((int) getResources().getDimension(R.dimen.buttonSpacing));
            if (params.isShowDivider()) {
                layoutParams.addRule(RelativeLayout.START_OF, R.id.positiveButton);
            } else if (params.isDimBackground()) {
                layoutParams.addRule(RelativeLayout.START_OF, R.id.negativeButton);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
        }

        neutralButton.setLayoutParams(layoutParams);
    }

    private void configurePositiveButton() {
        Log.d(TAG, "Configuring positive button appearance");
        positiveButton.setVisibility(params.isShowDivider() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shadow and enabled state always move together.
     */
    private void setButtonShadow(ShadowButton button, boolean visible) {
        button.setShadowEnabled(visible);
        button.setEnabled(visible);
    }

    public static DialogContainerFragment newInstance(DialogParams dialogParams) {
        DialogContainerFragment fragment = new DialogContainerFragment();
        Bundle arguments = new Bundle();
        // The same key is read back in onViewCreated.
        arguments.putParcelable("parameters", dialogParams);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Null or empty text hides the view; any other text shows it again if it was gone.
     */
    private void setTextOrHide(TextView textView, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Margin changes are relative, so shiftLeft and shiftRight must alternate, which the shifted
     * flag enforces. contentShift must hold the same value at both calls or the margins drift.
     */
    private void shiftLeft(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMarginStart(layoutParams.getMarginStart() - contentShift);
        view.setLayoutParams(layoutParams);
        shifted = true;
    }

    private void shiftRight(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMarginStart(layoutParams.getMarginStart() + contentShift);
        view.setLayoutParams(layoutParams);
        shifted = false;
    }

    /**
     * Reached through setShadowVisible; for example setShadowVisible(true) re-enables a button
     * that params disabled, if its shadow flag is set.
     */
    private void updateShadows(boolean visible) {
        Log.d(TAG, "Update shadow border for buttons");
        if (positiveDisabled && positiveShadow) {
            setButtonShadow((ShadowButton) positiveButton, visible);
        }
        if (negativeDisabled && negativeShadow) {
            setButtonShadow((ShadowButton) negativeButton, visible);
        }
        if (neutralDisabled && neutralShadow) {
            setButtonShadow((ShadowButton) neutralButton, visible);
        }
    }

    /**
     * Only the negative button's style changes; the application context is used to load the
     * resources.
     */
    private void updateButtonStyle(int backgroundRes, int textColorRes) {
        if (backgroundRes != buttonBackgroundRes) {
            buttonBackgroundRes = backgroundRes;
            negativeButton.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), backgroundRes));
        }
        if (textColorRes != buttonTextColorRes) {
            buttonTextColorRes = textColorRes;
            negativeButton.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), textColorRes));
        }
    }

    private void setupViews() {
        // Keeps the arguments in step with params from updateParams, so a fragment rebuilt from
        // its arguments shows the latest dialog.
        getArguments().putParcelable("parameters", params);
        // Resets click and result state so a reused container does not report values from the
        // earlier dialog.
        clicked = false;
        resultText = null;
        extras = null;
        resultCode = -1;
        dismissOnClick = params.isTitleVisible();
        setCancelable(params.isDismissOnTouchOutside());

        TextView title = rootView.findViewById(R.id.title);
        TextView neutralText = rootView.findViewById(R.id.subtitle);
        TextView messageText = rootView.findViewById(R.id.message);
        View divider = rootView.findViewById(R.id.divider);
        FrameLayout container = rootView.findViewById(R.id.contentContainer);

        contentShift = (int) getResources().getDimension(R.dimen.contentShift);

        // The title text is required; an empty one throws before any view is changed.
        CharSequence titleText = params.getNegativeText();
        if (TextUtils.isEmpty(titleText)) {
            throw new IllegalStateException(TAG + ": Dialog title cannot be null or empty");
        }
        title.setText(titleText);

        setTextOrHide(neutralText, params.getNeutralText());
        setTextOrHide(messageText, params.getFooterText());

        RelativeLayout buttonContainer = rootView.findViewById(R.id.buttonBar);
        positiveButton = rootView.findViewById(R.id.positiveButton);
        negativeButton = rootView.findViewById(R.id.negativeButton);
        neutralButton = rootView.findViewById(R.id.neutralButton);

        // The button bar shows only when isFullScreen is set; the content container shows for
        // every type but alerts.
        buttonContainer.setVisibility(params.isFullScreen() ? View.VISIBLE : View.GONE);
        container.setVisibility(params.getDialogType() == DialogType.ALERT_DIALOG ? View.GONE : View.VISIBLE);

        // isCancelable shows the divider and shifts the content left by contentShift. Otherwise
        // any earlier shift is undone.
        if (params.isCancelable()) {
            if (!shifted) {
                Log.d(TAG, "Shift views to left");
                shiftLeft(title);
                shiftLeft(neutralText);
                shiftLeft(messageText);
                shiftLeft(container);
                shiftLeft(buttonContainer);
            }
            divider.setVisibility(View.VISIBLE);
        } else {
            if (shifted) {
                Log.d(TAG, "Shift views to right");
                shiftRight(title);
                shiftRight(neutralText);
                shiftRight(messageText);
                shiftRight(container);
                shiftRight(buttonContainer);
            }
            divider.setVisibility(View.GONE);
        }

        // Empty labels fall back to the platform yes, no and cancel strings.
        CharSequence buttonText = params.getMessage();
        if (TextUtils.isEmpty(buttonText)) {
            positiveButton.setText(android.R.string.yes);
        } else {
            positiveButton.setText(buttonText);
        }

        buttonText = params.getTitle();
        if (TextUtils.isEmpty(buttonText)) {
            negativeButton.setText(android.R.string.no);
        } else {
            negativeButton.setText(buttonText);
        }

        buttonText = params.getPositiveText();
        if (TextUtils.isEmpty(buttonText)) {
            neutralButton.setText(android.R.string.cancel);
        } else {
            neutralButton.setText(buttonText);
        }

        positiveDisabled = params.isHideButtons();
        ((ShadowButton) positiveButton).setShadowEnabled(!positiveDisabled);
        positiveButton.setEnabled(!positiveDisabled);

        negativeDisabled = params.isCompact();
        ((ShadowButton) negativeButton).setShadowEnabled(!negativeDisabled);
        negativeButton.setEnabled(!negativeDisabled);

        neutralDisabled = params.isFocusable();
        ((ShadowButton) neutralButton).setShadowEnabled(!neutralDisabled);
        neutralButton.setEnabled(!neutralDisabled);

        positiveShadow = params.isKeepScreenOn();
        negativeShadow = params.isWrapContent();
        neutralShadow = params.isAutoDismiss();

        // onClick calls the listener without a null check, so handlers are attached only when a
        // listener exists, and those of an earlier listener are taken off.
        if (listener != null) {
            Log.d(TAG, "Set callback");
            positiveButton.setOnClickListener(this);
            negativeButton.setOnClickListener(this);
            neutralButton.setOnClickListener(this);
        } else {
            positiveButton.setOnClickListener(null);
            negativeButton.setOnClickListener(null);
            neutralButton.setOnClickListener(null);
        }

        configurePositiveButton();
        configureNegativeButton();
        configureNeutralButton();

        // Positive gets focus even when the other buttons are configured afterwards, so keyboard
        // focus starts there.
        positiveButton.requestFocus();
    }

    @Override
    public void setShadowVisible(boolean visible) {
        updateShadows(visible);
    }

    /**
     * Stored until a button click; a dismissal without a click does not report these values.
     */
    @Override
    public void setResult(int resultCode, String message) {
        this.resultCode = resultCode;
        resultText = message;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Clearing the content first means a later click handler has none to notify; onDismiss still
     * reports onCancel if no button was pressed.
     */
    public void dismissDialog() {
        contentFragment = null;
        dismiss();
    }

    /**
     * Listener and content are stored before show, whose transaction runs later, so onViewCreated
     * and showContentFragment see them.
     */
    public void showDialog(FragmentManager manager, DialogResultListener callback,
                           BaseDialogFragment fragment) {
        listener = callback;
        contentFragment = fragment;
        show(manager, TAG);
    }

    @Override
    public void onClick(View view) {
        int button;
        int id = view.getId();
        if (id == positiveButton.getId()) {
            button = DialogInterface.BUTTON_POSITIVE;
        } else if (id == negativeButton.getId()) {
            button = DialogInterface.BUTTON_NEGATIVE;
        } else if (id == neutralButton.getId()) {
            button = DialogInterface.BUTTON_NEUTRAL;
        } else {
            return;
        }

        // Set before the listener runs so a dismissal from the listener or from dismissOnClick
        // does not also report onCancel.
        clicked = true;
        if (params.getDialogType() == DialogType.CUSTOM_DIALOG) {
            if (contentFragment != null) {
                // The content's hook runs first, so extras it sets there are the ones passed to
                // onAction.
                contentFragment.onButtonClick(button);
            }
            listener.onAction(button, extras);
        } else {
            listener.onResult(button, resultText, resultCode);
        }

        if (dismissOnClick) {
            dismissDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API levels up to KITKAT get the no-title style and dialog theme.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogTheme);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Dims the screen behind the dialog to 0.65 and makes the window background
            // transparent so only the layout's own background shows.
            layoutParams.dimAmount = 0.65f;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature must come before any content is set on the window, which happens
            // after this method returns.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here; the dialog attaches it.
        return inflater.inflate(R.layout.dialogContainer, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps a retained instance's dialog, or one that goes away
        // with a configuration change, from reporting onCancel when its view is destroyed.
        if (getDialog() != null && (getRetainInstance() || getActivity().isChangingConfigurations())) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal without a button click reports onCancel, including back, an outside touch
        // and DialogManager.dismiss, but not a configuration change.
        if (listener != null && !clicked) {
            listener.onCancel();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Parameters are required; a fragment created without newInstance or a later showDialog
        // fails here.
        params = getArguments().getParcelable("parameters");
        if (params == null) {
            throw new IllegalArgumentException(TAG + ": Parameters are null");
        }

        rootView = view;
        setupViews();

        showContentFragment();
    }

    /**
     * Used when a container is already shown; needs the view to exist, since setupViews reads
     * rootView.
     */
    public void updateParams(DialogParams parameters, DialogResultListener callback,
                             BaseDialogFragment fragment) {
        params = parameters;
        listener = callback;
        contentFragment = fragment;

        setupViews();
        showContentFragment();
    }
}
