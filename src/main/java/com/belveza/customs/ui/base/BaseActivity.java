/*
 * Gives every screen shared helpers for starting other screens with optional extras, showing
 * toasts and a progress dialog, and reporting a missing network.
 */
package com.belveza.customs.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belveza.customs.R;

/**
 * 所有界面的基类
 */
public class BaseActivity extends Activity {

	/**
	 * 打开界面
	 */
	protected void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * 打开界面，bundle作为intent的extras传递
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		// With a null bundle the screen is started with no extras.
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	protected void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示进度对话框
	 */
	protected AlertDialog showProgressDialog(String message) {
		// The dialog is shown at once and returned, so the caller can dismiss it when its work
		// ends.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

	protected Context getContext() {
		return this;
	}

	/**
	 * 网络不可用时提示
	 */
	protected void handleNetworkError() {
		// The text comes from the error_network string resource, so its wording is changed there.
		showShortToast(getString(R.string.error_network));
	}
}
