package com.welvaren.sdk.base.login.changeregion;

/** Buttons of the RegionPicker. */
public interface RegionPickerListener {
    void onBackClick();

    void onCancelClick();

    void onConfirmClick();
}
