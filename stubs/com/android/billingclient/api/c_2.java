// Stands in for com.android.billingclient.api.BillingClientStateListener.
package com.android.billingclient.api;

public interface c_2 {
	/** onBillingServiceDisconnected */
	void a();

	/** onBillingSetupFinished */
	void a(e_2 billingResult);
}
