/*
 * Base for content fragments shown inside a dialog container. Content finds its host through
 * findCallback and reports results through ContentCallback, which DialogContainerFragment
 * implements; the container in turn calls onButtonClick on the content when a button is pressed in
 * a custom dialog. Pausing hides the soft keyboard for text fields in the layout.
 */
package com.norletor.board.commonui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norletor.board.commonui.params.DialogParams;

public class BaseDialogFragment extends Fragment {
    public static final String TAG = BaseDialogFragment.class.getSimpleName();

    /**
     * Searches the target fragment first, then each parent up the chain, then the activity.
     * Class.cast returns null for a null activity and throws ClassCastException if the activity is
     * not of the asked type.
     */
    public static <T> T findCallback(Fragment fragment, Class<T> clazz) {
        Fragment target = fragment.getTargetFragment();
        if (clazz.isInstance(target)) {
            return clazz.cast(target);
        }

        target = fragment.getParentFragment();
        while (target != null) {
            if (clazz.isInstance(target)) {
                return clazz.cast(target);
            }
            target = target.getParentFragment();
        }

        return clazz.cast(fragment.getActivity());
    }

    /**
     * Stores the params under the same "parameters" key that DialogContainerFragment uses for its
     * own arguments, replacing any earlier arguments.
     */
    public static void setParams(DialogParams parameters, BaseDialogFragment fragment) {
        Bundle args = new Bundle();
        args.putParcelable("parameters", parameters);
        fragment.setArguments(args);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Only direct children of the root are checked, so an EditText nested inside another group
     * keeps its keyboard.
     */
    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            View view = getView();
            if (view != null && view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View v = vg.getChildAt(i);
                    if (v != null && v instanceof EditText) {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    /**
     * Empty hook; DialogContainerFragment calls it with a DialogInterface button constant before
     * it reports a custom dialog's action.
     */
    protected void onButtonClick(int buttonType) {
    }

    /**
     * Lets content set the result text, code and extras that are handed to the listener on a
     * click, and toggle shadows on disabled buttons.
     */
    public interface ContentCallback {
        void setShadowVisible(boolean visible);

        void setResult(int resultCode, String message);

        void setExtras(Bundle extras);
    }
}
