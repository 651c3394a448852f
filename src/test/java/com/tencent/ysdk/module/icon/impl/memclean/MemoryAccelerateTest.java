/*
 * Runs d over a fake process list and waits for its background thread to report the memory freed.
 * The shadow gives pid p a PSS of p*10 kB, so each expected total is ten times the sum of the
 * killed pids.
 */
package com.tencent.ysdk.module.icon.impl.memclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Debug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryAccelerateTest.ProcessMemoryShadow.class)
public class MemoryAccelerateTest {
	/** Gives each process pid * 10 kB, since Robolectric has no process memory. */
	@Implements(ActivityManager.class)
	public static class ProcessMemoryShadow extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			// Only dalvikPss is set, so getTotalPss on this info gives pid*10; only the first pid
			// is read.
			info.dalvikPss = pids[0] * 10;
			return new Debug.MemoryInfo[] { info };
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

	/**
	 * Process i gets pid i+1; d runs with "com.keep" excluded, and the callback stores the
	 * reported kB and its own thread so the test can join the worker before checking kills.
	 */
	private long accelerate(String... running) throws InterruptedException {
		ArrayList<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
		for (int pid = 0; pid < running.length; pid++) {
			processes.add(new RunningAppProcessInfo(running[pid], pid + 1, null));
		}
		shadowOf(manager).setProcesses(processes);
		final long[] memFree = { -1 };
		final Thread[] worker = new Thread[1];
		final CountDownLatch done = new CountDownLatch(1);
		new d(context, Collections.singletonList("com.keep")).a(new b() {
			public void a(ArrayList<a> appList) {
			}

			public void a(long mem) {
				memFree[0] = mem;
				worker[0] = Thread.currentThread();
				done.countDown();
			}
		});
		// If nothing arrives within 5 s, worker[0] stays null and the join throws, failing the
		// test.
		done.await(5, TimeUnit.SECONDS);
		worker[0].join(5000);
		return memFree[0];
	}

	@Test
	public void killsRunningAppsButExcludedAndSelf() throws InterruptedException {
		// Pids 1 to 4: com.a (10 kB) and com.b (40 kB) are killed, com.keep is excluded and the
		// app itself is skipped; the shadow remembers com.b as the last kill.
		assertEquals(10 + 40, accelerate("com.a", "com.keep", context.getPackageName(), "com.b"));
		assertEquals("com.b", shadowOf(manager).getBackgroundPackage());
	}

	@Test
	public void onlySelfRunningReportsZero() throws InterruptedException {
		// With only this app running, nothing is killed: 0 kB and no background package.
		assertEquals(0, accelerate(context.getPackageName()));
		assertNull(shadowOf(manager).getBackgroundPackage());
	}
}
