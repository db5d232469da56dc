/* Stand-in for the MSDK login and share SDK: the game's update answer interface. */
package com.tencent.msdk.myapp.autoupdate;

public abstract class WGSaveUpdateObserver {
	public abstract void OnDownloadYYBProgressChanged(String url, long receiveDataLen, long totalDataLen);

	public abstract void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);

	public abstract void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg);

	public abstract void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

	public abstract void OnCheckNeedUpdateInfo(long newApkSize, String newFeature, long patchSize, int status,
			String updateDownloadUrl, int updateMethod);
}
