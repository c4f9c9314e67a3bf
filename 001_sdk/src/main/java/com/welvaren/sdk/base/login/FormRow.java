package com.welvaren.sdk.base.login;

import android.widget.EditText;
import android.widget.TextView;

/** One input row of a panel: its label (may be null) and its text field. */
public class FormRow {
    public final TextView label;
    public final EditText input;

    public FormRow(TextView label, EditText input) {
        this.label = label;
        this.input = input;
    }
}
