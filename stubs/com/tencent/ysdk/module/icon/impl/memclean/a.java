package com.tencent.ysdk.module.icon.impl.memclean;

/** Stand-in for the Tencent YSDK memory accelerator; it does the real work through ActivityManager. */
class a {
	/** Package name. */
	String a;
	/** Memory it holds, in kB (total PSS). */
	long c;

	a(String packageName, long memory) {
		a = packageName;
		c = memory;
	}

	@Override
	public String toString() {
		return a + ":" + c;
	}
}
