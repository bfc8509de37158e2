/*
 * Base activity that gives subclasses a loading dialog and short toast tips; showProgressDialog
 * stores the dialog in pd so that closeProgressDialog can dismiss it later.
 */
package com.daltabex.instructions.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.daltabex.instructions.R;

/**
 * 页面的基类：加载中的对话框与提示。
 */
public class BaseActivity extends Activity {
	/** 正在显示的加载对话框 */
	public ProgressDialog pd;

	public ProgressDialog showProgressDialog() {
		return showProgressDialog(R.string.ins_loading);
	}

	public ProgressDialog showProgressDialog(int message) {
		// The final true makes the dialog's progress indeterminate, and pd now refers to this
		// newest dialog.
		pd = ProgressDialog.show(this, null, getString(message), true);
		return pd;
	}

	public void closeProgressDialog() {
		// Does nothing when no dialog was ever shown or it is already gone.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	public void showTips(int message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
