/*
 * Stores five payment strings as given; this stub never reads them.
 */
package com.paypal.android.MEP;

import java.io.Serializable;

/**
 * Stand-in for the PayPal billing library's payment: the five values PayActivity sets.
 */
public class PayPalPayment implements Serializable {
	private String _amount;
	private String _currency;
	private String _recipient;
	private String _merchantName;
	private String _itemDescription;

	public void setAmount(String amount) {
		_amount = amount;
	}

	public void setCurrency(String currency) {
		_currency = currency;
	}

	public void setRecipient(String recipient) {
		_recipient = recipient;
	}

	public void setMerchantName(String merchantName) {
		_merchantName = merchantName;
	}

	public void setItemDescription(String itemDescription) {
		_itemDescription = itemDescription;
	}
}
