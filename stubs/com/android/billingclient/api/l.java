// Stands in for com.android.billingclient.api.SkuDetailsResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface l {
	void a(e_2 billingResult, List<j> skuDetailsList);
}
