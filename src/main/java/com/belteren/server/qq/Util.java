/*
 * Static helpers for dialogs and toasts: one shared progress dialog that show replaces and
 * dismissDialog closes and clears, a one-button alert, and a toast posted to the activity's UI
 * thread.
 */
package com.belteren.server.qq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * QQ 登录用到的提示方法
 */
public class Util {

	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context, String title, String message) {
		// A second call overwrites the reference, so only the latest dialog can be dismissed
		// through dismissDialog.
		progressDialog = ProgressDialog.show(context, title, message);
	}

	public static void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static void showResultDialog(Context context, String msg, String title) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	public static void toastMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
