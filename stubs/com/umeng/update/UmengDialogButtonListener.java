package com.umeng.update;

/** Replacement for the Umeng SDK: no Umeng server; events go to the log under tag "Umeng". */
public interface UmengDialogButtonListener {
	void onClick(int status);
}
