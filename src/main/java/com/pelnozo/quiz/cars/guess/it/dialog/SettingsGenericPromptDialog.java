package com.pelnozo.quiz.cars.guess.it.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Implements generic controlled by parent propmt dialog. 
 * This facility allows exlude from implementaion IDialog interface,
 * specifying parameters specific to the final dialog, and prepare its layout.
 * This approach is more free for managaging the dialogs with onFinish results
 * parameters since typical implemtation of prepare changes this parameters
 * independent from behaviour of extending dialog
 *
 */
public class SettingsGenericPromptDialog extends ManagedActivityDialog {
	
	/**
	 * The activity that this dialog was built for; create uses it.
	 */
	private Context context = null;
	private String mPromptMessage = null;

	private View promptView = null;
	String promptValue = null;
	Dialog ad=null;
	int layoutId;

	public SettingsGenericPromptDialog(ManagedDialogsActivity activity,
			int dialogID, String promptMessage, int layoutId) {
		super(activity, dialogID);
		mPromptMessage = promptMessage;
		context = activity;
		this.layoutId=layoutId;
	}

	public void setText(String newText) {
		mPromptMessage = newText;
	}

	public View getPromptView() {
		return promptView;
	}

	/**
	 * Inflates layoutId again on each call, so promptView and ad always refer to the latest created
	 * dialog.
	 */
	public Dialog create() {

		LayoutInflater li = LayoutInflater.from(context);
		// No parent view; the layout is attached only through the builder's content view.
		promptView = li.inflate(layoutId, null);
		SettingsDialog.Builder builder = new SettingsDialog.Builder(context);
		if (mPromptMessage != null) {
			builder.setMessage(mPromptMessage);
		}
		
		builder.setContentView(promptView);
		ad = builder.create();
		return ad;
	}

	public void hide() {
		// ad stays null until create has run, so calling hide before that throws.
		ad.dismiss();
	}
	
	public void prepare(Dialog dialog) {

	}

	public void onClickHook(int whichButton) {
	}
	
	public void registerDialogs(){
	}
	

}
