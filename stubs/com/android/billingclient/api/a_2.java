// Stands in for com.android.billingclient.api.BillingClient (SKU API). It answers unpaid: setup succeeds, no purchase
// is owned, no product details are known, and a purchase flow reports that the user cancelled, unless a test's own
// call to setPurchaseOutcome sets another outcome.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {
	/** BillingResponseCode.OK and USER_CANCELED */
	static final int OK = 0;
	static final int USER_CANCELED = 1;
	/** BillingResponseCode.SERVICE_DISCONNECTED */
	static final int SERVICE_DISCONNECTED = -1;

	private static int flowResponseCode = USER_CANCELED;
	private static String flowSku;
	private static int flowPurchaseState;
	private static String flowToken;
	/** Purchases owned by the account, across clients. */
	private static final List<h_2> owned = new ArrayList<h_2>();

	private final i listener;
	private boolean ready;

	a_2(i listener) {
		this.listener = listener;
	}

	/**
	 * Test hook: every later purchase flow answers this response code; with 0 it also answers a purchase of sku in
	 * purchaseState (1 purchased, 2 pending) with this token, which is then owned. (1, null, 0, null) is the default and also forgets the owned purchases.
	 */
	public static synchronized void setPurchaseOutcome(int responseCode, String sku, int purchaseState, String token) {
		flowResponseCode = responseCode;
		flowSku = sku;
		flowPurchaseState = purchaseState;
		flowToken = token;
		if (responseCode != OK)
			owned.clear();
	}

	/** newBuilder */
	public static a_3 a(Context context) {
		return new a_3();
	}

	/** startConnection */
	public void a(c_2 stateListener) {
		// Connects and reports OK before returning. The library's startConnection binds to the
		// Play service and reports later, on another call.
		ready = true;
		stateListener.a(new e_2(OK));
	}

	/** isReady */
	public boolean a() {
		return ready;
	}

	/** launchBillingFlow: the result of the flow reaches the PurchasesUpdatedListener before this returns. */
	public e_2 a(Activity activity, d_2 params) {
		if (!ready)
			return new e_2(SERVICE_DISCONNECTED);
		List<h_2> purchases = null;
		e_2 result;
		synchronized (a_2.class) {
			result = new e_2(flowResponseCode);
			if (flowResponseCode == OK) {
				h_2 purchase = new h_2(flowSku, flowPurchaseState, flowToken);
				owned.add(purchase);
				purchases = Collections.singletonList(purchase);
			}
		}
		listener.a(result, purchases);
		return new e_2(OK);
	}

	/** querySkuDetailsAsync: no product details are known to the stand-in. */
	public void a(k params, l detailsListener) {
		detailsListener.a(new e_2(ready ? OK : SERVICE_DISCONNECTED), new ArrayList<j>());
	}

	/** queryPurchases */
	public h_2.a_2 a(String skuType) {
		if (!ready)
			return new h_2.a_2(null);
		synchronized (a_2.class) {
			return new h_2.a_2(new ArrayList<h_2>(owned));
		}
	}

	/** acknowledgePurchase */
	public void a(f_2 params, g_2 ackListener) {
		synchronized (a_2.class) {
			for (h_2 purchase : owned) {
				if (purchase.c() != null && purchase.c().equals(params.purchaseToken))
					purchase.acknowledged = true;
			}
		}
		ackListener.a(new e_2(OK), params.purchaseToken);
	}

	/** Stands in for BillingClient.Builder. */
	public static class a_3 {
		private i listener;

		/** setListener */
		public a_3 a(i listener) {
			this.listener = listener;
			return this;
		}

		/** enablePendingPurchases */
		public a_3 b() {
			return this;
		}

		/** build */
		public a_2 a() {
			// Builds without checking that a listener was set or that pending purchases were
			// enabled. The library's build throws when either is missing.
			return new a_2(listener);
		}
	}
}
