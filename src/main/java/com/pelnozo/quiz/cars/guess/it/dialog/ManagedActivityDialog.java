/*
 * Base for dialogs owned by a ManagedDialogsActivity: show asks that activity to display the
 * stored id, and each button click runs the subclass hook, then reports the dialog and button back
 * to the activity.
 */
package com.pelnozo.quiz.cars.guess.it.dialog;

import android.content.DialogInterface;

/**
 * Dialog managed by ManagedDialogsActivity. Incapsulates dialog creation,
 * preparing, and handling user input.
 */

public abstract class ManagedActivityDialog implements IDialogProtocol, DialogInterface.OnClickListener {

    private int mDialogId;
    private ManagedDialogsActivity mActivity;

    public ManagedActivityDialog(ManagedDialogsActivity activity, int dialogId) {
        mActivity = activity;
        mDialogId = dialogId;
    }

    @Override
    public int getDialogId() {
        return mDialogId;
    }

    @Override
    public void show() {
        mActivity.showDialog(mDialogId);
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The hook runs before the activity is told, so state the hook sets is already in place
        // when dialogFinished reads it.
        onClickHook(whichButton);
        mActivity.dialogFinished(this, whichButton);
    }
}
