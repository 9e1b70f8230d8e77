/*
 * Callback told which managed dialog finished and by which button; OK and CANCEL reuse the
 * platform's positive and negative codes.
 */
package com.pelnozo.quiz.cars.guess.it.dialog;

import android.content.DialogInterface;

public interface IDialogFinishedCallBack {

    public final int OK_BUTTON = DialogInterface.BUTTON_POSITIVE;
    public final int CANCEL_BUTTON = DialogInterface.BUTTON_NEGATIVE;

    public void dialogFinished(ManagedActivityDialog dialog, int whichButton);
}
