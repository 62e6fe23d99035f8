/*
 * Builds a ProgressDialog with the given message and returns it without showing it. The return
 * type is the plain Dialog.
 */
package cn.zenmelia.weather.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A dialog with a spinner and a message; the caller shows and dismisses it.
 */
public class LoadingDialog {

	public static Dialog create(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		return dialog;
	}
}
