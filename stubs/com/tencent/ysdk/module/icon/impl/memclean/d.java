package com.tencent.ysdk.module.icon.impl.memclean;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent YSDK memory accelerator; it does the real work through ActivityManager. */
public class d {
	/** Packages never to kill. */
	List<String> h;
	private final ActivityManager i;
	private final String j;

	public d(Context context, List<String> excluded) {
		i = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		j = context.getPackageName();
		h = excluded;
	}

	/** Starts the memory accelerate on a background thread. */
	public void a(b callback) {
		new Thread(new e(this, callback)).start();
	}

	static ArrayList<a> access$2500(d accelerator, boolean withSelf) {
		ArrayList<a> apps = new ArrayList<a>();
		List<ActivityManager.RunningAppProcessInfo> processes = accelerator.i.getRunningAppProcesses();
		if (processes == null) {
			return apps;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (!withSelf && process.processName.equals(accelerator.j)) {
				continue;
			}
			long memory = accelerator.i.getProcessMemoryInfo(new int[] { process.pid })[0].getTotalPss();
			apps.add(new a(process.processName, memory));
		}
		return apps;
	}

	void a(ArrayList<String> packages, b callback) {
		for (String pkg : packages) {
			i.killBackgroundProcesses(pkg);
		}
	}
}
