/*
 * Uses a ManagedDialogsActivity subclass, written as a caller would write it, to check the
 * prompt's round trip. The prompt shows its message above its prompt view. A button click leads to
 * prepare, onClickHook and the activity's dialogFinished, in that order, and hide closes the
 * dialog.
 */
package com.pelnozo.quiz.cars.guess.it.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagedDialogsActivityTest {

	/** An activity of a caller of the library, with one prompt. */
	public static class PromptActivity extends ManagedDialogsActivity {
		final List<String> heard = new ArrayList<String>();
		SettingsGenericPromptDialog prompt;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			prompt = new SettingsGenericPromptDialog(this, 7, "Name the car",
					android.R.layout.simple_list_item_1) {
				@Override
				public void prepare(Dialog dialog) {
					heard.add(dialog == ad ? "prepared" : "other dialog");
				}

				@Override
				public void onClickHook(int whichButton) {
					heard.add("hook " + whichButton);
				}
			};
			// Registering under id 7 lets the inherited onCreateDialog and onPrepareDialog find
			// this prompt when it is shown.
			registerDialog(prompt);
		}

		@Override
		public void dialogFinished(ManagedActivityDialog dialog, int whichButton) {
			heard.add((dialog == prompt ? "prompt " : "other ") + whichButton);
		}
	}

	@Test
	public void promptShowsReportsItsButtonAndHides() {
		PromptActivity activity = Robolectric.buildActivity(PromptActivity.class).setup().get();
		activity.prompt.show();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		View promptView = activity.prompt.getPromptView();
		// The prompt view sits in the shown dialog's window, and the first child of its parent is
		// the message TextView.
		assertSame(shown.getWindow().getDecorView(), promptView.getRootView());
		TextView message = (TextView) ((ViewGroup) promptView.getParent()).getChildAt(0);
		assertEquals("Name the car", message.getText().toString());

		activity.prompt.onClick(shown, DialogInterface.BUTTON_POSITIVE);
		// BUTTON_POSITIVE is -1, which is why both the hook and the callback log "-1". "prepared"
		// comes first because the dialog was prepared when it was shown.
		assertEquals(Arrays.asList("prepared", "hook -1", "prompt -1"), activity.heard);

		activity.prompt.hide();
		assertFalse(shown.isShowing());
	}
}
