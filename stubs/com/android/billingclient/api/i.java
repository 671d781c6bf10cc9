// Stands in for com.android.billingclient.api.PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

public interface i {
	void a(e_2 billingResult, List<h_2> purchases);
}
