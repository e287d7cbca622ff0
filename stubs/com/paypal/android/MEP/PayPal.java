package com.paypal.android.MEP;

import android.content.Context;

/**
 * Stand-in for the PayPal billing library: only the members PayActivity calls. No payment can be
 * made through it (see PayPalActivity).
 */
public class PayPal {

	public static PayPal initWithAppID(Context context, String appId, int server) {
		return new PayPal();
	}

	public void setLang(String lang) {
	}

	public void setShippingEnabled(boolean enabled) {
	}

	public CheckoutButton getPaymentButton(int type, Context context, int style) {
		return new CheckoutButton(context);
	}
}
