/*
 * Contract a managed dialog fulfils: build and refresh its Dialog, report its id, show itself and
 * handle clicks.
 */
package com.pelnozo.quiz.cars.guess.it.dialog;

import android.app.Dialog;

public interface IDialogProtocol {

	public void onClickHook(int whichButton);
	
	public Dialog create();

	public void prepare(Dialog dialog);
	
	public int getDialogId();
	
	public void show(); 
}
