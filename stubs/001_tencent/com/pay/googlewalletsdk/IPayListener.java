/* Stand-in for the Google wallet pay SDK: the game's answer interface. */
package com.pay.googlewalletsdk;

import com.pay.googlewaletsdk.entity.RequestInfo;

public interface IPayListener {
	void onSetUpFinishSucess();

	void onSetUpFinishFailure(RequestInfo info, String errorMessage, int code);

	void onOrderFinishSucess(RequestInfo info);

	void onOrderFinishFailuer(RequestInfo info, String errorMessage, int code);

	void onPurchaseFinishSucess(RequestInfo info);

	void onPurchaseFinishFailuer(RequestInfo info, String errorMessage, int code);

	void onDeliverFinishSucess(RequestInfo info);

	void onDeliverFinishFailuer(RequestInfo info, String errorMessage, int code);

	void onNetWorkEorror(RequestInfo info, int stat);

	void onQueryProductInfoFailure(RequestInfo info);

	void onRestoreFinishFailue(String errorMessage, int code);

	void onLoginExpiry(RequestInfo info);
}
