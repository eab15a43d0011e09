/*
 * Alert-style dialog built through the nested Builder. The setters store the title, message and
 * one positive button. create then inflates custom_dialog, fills those views and returns a new
 * styled dialog.
 */
package com.belteren.tswp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belteren.tswp.R;

/**
 * 带标题、内容和确定按钮的提示框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.adv_dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public CustomDialog create() {
			// Final so the click handler below can hand this same dialog to the listener.
			final CustomDialog dialog = new CustomDialog(context);
			View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
			((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
			((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
			Button btn_positive = (Button) view.findViewById(R.id.btn_dialog_positive);
			btn_positive.setText(positiveText);
			// The button does not dismiss the dialog itself; the listener receives it with
			// BUTTON_POSITIVE and decides what to do.
			btn_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			// Values changed on the Builder after create are not applied, because they were copied
			// into the views above.
			dialog.setContentView(view);
			return dialog;
		}
	}
}
