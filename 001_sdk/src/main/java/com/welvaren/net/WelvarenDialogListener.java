package com.welvaren.net;

import android.os.Bundle;

/** Outcome of a web dialog (e.g. Apple sign-in). */
public interface WelvarenDialogListener {
    void onComplete(Bundle values);

    void onWelvarenException(WelvarenException e);

    void onError(DialogError e);

    void onCancel();
}
