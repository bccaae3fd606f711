/*
 * Callback for case uploads, reporting success by item id and type, and the transfer position.
 */
package com.solvezo.zhenlipai.common.utils.common;

public interface CasesUploadListener {
	public void success(int itemId, int type);

	public void transferred(int position);
}
