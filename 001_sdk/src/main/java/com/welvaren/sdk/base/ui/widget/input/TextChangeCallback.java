/*
 * InputBar calls this on every text change with the bar and its current text; InputBar ignores the
 * returned boolean.
 */
package com.welvaren.sdk.base.ui.widget.input;

public interface TextChangeCallback {
    boolean onTextChange(InputBar bar, CharSequence text);
}
