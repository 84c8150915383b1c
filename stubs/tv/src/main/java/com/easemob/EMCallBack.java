// Stand-in for the Easemob chat 2.x SDK (EMCallBack): the outcome of a chat call.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
