package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/**
 * Replacement for the Umeng SDK: no Umeng server. The newest version is the int "version_code" in
 * the app's SharedPreferences file "umeng_update"; when it is above the app's versionCode a dialog
 * offers the update (status 5) or not now (status 6).
 */
public class UmengUpdateAgent {
	private static final int STATUS_UPDATE = 5;
	private static final int STATUS_NOT_NOW = 6;
	private static UmengDialogButtonListener sListener;

	/** The update store is on the device, so the kind of network doesn't matter. */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		sListener = listener;
	}

	public static void forceUpdate(Context context) {
		int newest = context.getSharedPreferences("umeng_update", Context.MODE_PRIVATE).getInt("version_code", 0);
		try {
			if (newest <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (sListener != null) {
					// Only reports the choice to the listener; unlike Umeng's SDK, choosing update
					// starts no download here.
					sListener.onClick(which == DialogInterface.BUTTON_POSITIVE ? STATUS_UPDATE : STATUS_NOT_NOW);
				}
			}
		};
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("新版本 " + newest)
				.setPositiveButton("立即更新", click).setNegativeButton("以后再说", click).show();
	}
}
