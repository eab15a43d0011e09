/*
 * Shows a dialog with confirm and cancel buttons, styled by adv_dialog and sized to most of the
 * screen. The view is built in init, which onCreate calls. The buttons and text view therefore
 * exist only after the dialog is first created, normally by show. Both buttons share one click
 * handler that switches on the view id and forwards to the ClickListenerInterface given through
 * setClicklistener.
 */
package com.belteren.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belteren.tswp.R;

/**
 * 协议对话框
 * 
 */
public class ProrocolDialog extends Dialog {
	private Context context;
	private Button btn_confirm, btn_cancel;
	private ClickListenerInterface clickListenerInterface;
	private TextView tv_content;
	private String tip_content;

	/**
	 * 协议对话框，监听需另行设置
	 * 
	 * @param context
	 */
	public ProrocolDialog(Context context) {
		super(context, R.style.adv_dialog);
		this.context = context;
	}


	public interface ClickListenerInterface {

		public void doConfirm();

		public void doCancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.protocol_dialog, null);
		this.setContentView(view);

		btn_confirm = (Button) view.findViewById(R.id.btn_confirm_cancel);
		btn_confirm.setOnClickListener(new clickListener());

		btn_cancel = (Button) view.findViewById(R.id.btn_xc_cancel);
		btn_cancel.setOnClickListener(new clickListener());
		
		// Looked up on the dialog after setContentView, so it finds the view inside the inflated
		// layout.
		tv_content = (TextView) findViewById(R.id.tv_content);
		
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); 
		// 92% of screen width and 80% of height, truncated. On a 1080 by 1920 screen that gives
		// 993 by 1536.
		lp.width = (int) (d.widthPixels * 0.92); 
		lp.height = (int) (d.heightPixels * 0.8); 
		dialogWindow.setAttributes(lp);
	}

	
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A listener must be set before either button is tapped; otherwise the call throws
			// NullPointerException.
			switch (v.getId()) {
			case R.id.btn_confirm_cancel:
				
				clickListenerInterface.doConfirm();
				break;
			case R.id.btn_xc_cancel:
				clickListenerInterface.doCancel();
				break;
			}
		}

	}

}
