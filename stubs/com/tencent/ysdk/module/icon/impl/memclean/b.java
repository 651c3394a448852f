package com.tencent.ysdk.module.icon.impl.memclean;

import java.util.ArrayList;

/** Stand-in for the Tencent YSDK memory accelerator; it does the real work through ActivityManager. */
interface b {
	/** The running apps found, before the excluded ones are dropped. */
	void a(ArrayList<a> appList);

	/** The memory, in kB, that the kill frees. */
	void a(long memFree);
}
