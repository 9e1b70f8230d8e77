/*
 * Builds a dialog whose content is a vertical layout: a TextView with the builder's message on
 * top, and the builder's content view below it. Set the message and the view on the Builder, then
 * call create.
 */
package com.pelnozo.quiz.cars.guess.it.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt dialog that shows its message and, under it, the view given to its builder.
 */
public class SettingsDialog extends Dialog {

	public SettingsDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context context;
		private String message;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public SettingsDialog create() {
			SettingsDialog dialog = new SettingsDialog(context);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView messageView = new TextView(context);
			messageView.setText(message);
			layout.addView(messageView);
			// setContentView must be called on the Builder before create, because
			// ViewGroup.addView throws on a null child.
			layout.addView(contentView);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
