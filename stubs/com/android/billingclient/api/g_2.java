// Stands in for the acknowledge-purchase response listener (as the code calls it: result and purchase token).
package com.android.billingclient.api;

public interface g_2 {
	void a(e_2 billingResult, String purchaseToken);
}
