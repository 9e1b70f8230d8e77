package com.pelnozo.quiz.cars.guess.it.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;

/**
 * Activity that owns ManagedActivityDialogs: each registered dialog is created and prepared under
 * its id when showDialog asks for it. Subclasses say what dialogFinished does.
 */
public abstract class ManagedDialogsActivity extends Activity implements IDialogFinishedCallBack {

	private SparseArray<IDialogProtocol> mDialogs = new SparseArray<IDialogProtocol>();

	public void registerDialog(IDialogProtocol dialog) {
		mDialogs.put(dialog.getDialogId(), dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		IDialogProtocol dialog = mDialogs.get(id);
		return dialog != null ? dialog.create() : super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		IDialogProtocol managed = mDialogs.get(id);
		if (managed != null) {
			managed.prepare(dialog);
		}
	}
}
