/*
 * Holds the common settings of a dialog (texts, visibility and behaviour flags, and a DialogType)
 * and moves them through a Parcel so they survive being stored in fragment arguments. The
 * self-referential type parameter T lets each setter return the concrete subclass, so chained
 * calls on a subclass keep access to its own setters. Subclasses extend the parcel format by
 * calling super first and then appending their own fields, which makes the write order here a
 * fixed contract for all of them.
 */
package com.norletor.board.commonui.params;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norletor.board.commonui.dialog.DialogType;

/**
 * T is the subclass type. For example, SingleChoiceParams extends
 * DialogParams<SingleChoiceParams>, so setTitle on it returns a SingleChoiceParams.
 */
public class DialogParams<T extends DialogParams> implements Parcelable {

    private CharSequence message;
    private CharSequence title;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence neutralText;
    private CharSequence footerText;

    private boolean cancelable;
    /**
     * Two settings start on, titleVisible and dismissOnTouchOutside; every other flag starts
     * false.
     */
    private boolean titleVisible = true;
    private boolean fullScreen;
    private boolean dismissOnTouchOutside = true;
    private boolean showDivider;
    /**
     * Subclass constructors replace this default with their own type.
     */
    private DialogType dialogType = DialogType.ALERT_DIALOG;
    private boolean hideButtons;
    private boolean keepScreenOn;
    private boolean dimBackground;
    private boolean compact;
    private boolean wrapContent;
    private boolean scrollable;
    private boolean focusable;
    private boolean autoDismiss;
    private boolean verticalScroll;

    @SuppressWarnings("unchecked")
    public T setHideButtons(boolean hideButtons) {
        this.hideButtons = hideButtons;
        // This unchecked cast holds only when T is the runtime class of the object, as it is for
        // the subclasses here, which name themselves as T.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setVerticalScroll(boolean verticalScroll) {
        this.verticalScroll = verticalScroll;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setMessage(Context context, int messageId) {
        // getText keeps any styling from the string resource, unlike getString.
        message = context.getText(messageId);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setMessage(CharSequence message) {
        this.message = message;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(Context context, int titleId) {
        title = context.getText(titleId);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(CharSequence title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setPositiveText(Context context, int buttonId) {
        positiveText = context.getText(buttonId);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setNegativeText(CharSequence text) {
        negativeText = text;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return (T) this;
    }

    public DialogType getDialogType() {
        return dialogType;
    }

    public CharSequence getFooterText() {
        return footerText;
    }

    public CharSequence getNeutralText() {
        return neutralText;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getPositiveText() {
        return positiveText;
    }

    public CharSequence getMessage() {
        return message;
    }

    public CharSequence getNegativeText() {
        return negativeText;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isDimBackground() {
        return dimBackground;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isDismissOnTouchOutside() {
        return dismissOnTouchOutside;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isWrapContent() {
        return wrapContent;
    }

    public boolean isVerticalScroll() {
        return verticalScroll;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean isHideButtons() {
        return hideButtons;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    @SuppressWarnings("unchecked")
    public T setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return (T) this;
    }

    public DialogParams() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: fourteen flag bytes, five texts, the dialog
     * type, then the footer. Any change on one side must be mirrored on the other and in every
     * subclass, since each subclass reads its own fields right after these.
     */
    protected DialogParams(Parcel in) {
        this.cancelable = in.readByte() != 0;
        this.titleVisible = in.readByte() != 0;
        this.fullScreen = in.readByte() != 0;
        this.dismissOnTouchOutside = in.readByte() != 0;
        this.showDivider = in.readByte() != 0;
        this.hideButtons = in.readByte() != 0;
        this.keepScreenOn = in.readByte() != 0;
        this.dimBackground = in.readByte() != 0;
        this.compact = in.readByte() != 0;
        this.wrapContent = in.readByte() != 0;
        this.scrollable = in.readByte() != 0;
        this.focusable = in.readByte() != 0;
        this.autoDismiss = in.readByte() != 0;
        this.verticalScroll = in.readByte() != 0;
        // The TextUtils creator and writeToParcel form a matching pair that carries null values
        // through and keeps supported span styling.
        message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        positiveText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        negativeText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        neutralText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // DialogType's class loader is passed because the type is read back as a Parcelable.
        this.dialogType = in.readParcelable(DialogType.class.getClassLoader());
        // footerText is read only when bytes remain after the dialog type, so a parcel that ends
        // there leaves it null. writeToParcel always writes it, and subclass data follows it.
        if (in.dataAvail() > 0) {
            footerText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reading side treats
        // any non-zero byte as true.
        dest.writeByte((byte) (cancelable ? 1 : 0));
        dest.writeByte((byte) (titleVisible ? 1 : 0));
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeByte((byte) (dismissOnTouchOutside ? 1 : 0));
        dest.writeByte((byte) (showDivider ? 1 : 0));
        dest.writeByte((byte) (hideButtons ? 1 : 0));
        dest.writeByte((byte) (keepScreenOn ? 1 : 0));
        dest.writeByte((byte) (dimBackground ? 1 : 0));
        dest.writeByte((byte) (compact ? 1 : 0));
        dest.writeByte((byte) (wrapContent ? 1 : 0));
        dest.writeByte((byte) (scrollable ? 1 : 0));
        dest.writeByte((byte) (focusable ? 1 : 0));
        dest.writeByte((byte) (autoDismiss ? 1 : 0));
        dest.writeByte((byte) (verticalScroll ? 1 : 0));
        TextUtils.writeToParcel(message, dest, flags);
        TextUtils.writeToParcel(title, dest, flags);
        TextUtils.writeToParcel(positiveText, dest, flags);
        TextUtils.writeToParcel(negativeText, dest, flags);
        TextUtils.writeToParcel(neutralText, dest, flags);
        dest.writeParcelable(dialogType, flags);
        TextUtils.writeToParcel(footerText, dest, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Recreates a plain DialogParams. Each subclass declares its own CREATOR so that its extra
     * fields are read as well.
     */
    public static final Creator<DialogParams> CREATOR = new Creator<DialogParams>() {
        @Override
        public DialogParams createFromParcel(Parcel in) {
            return new DialogParams(in);
        }

        @Override
        public DialogParams[] newArray(int size) {
            return new DialogParams[size];
        }
    };
}
