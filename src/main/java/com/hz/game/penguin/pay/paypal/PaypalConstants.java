/*
 * Holds the fixed PayPal bill settings and chooses the recipient and app id for either the live or
 * the sandbox environment.
 */
package com.hz.game.penguin.pay.paypal;

/**
 * This class is used to track constants of paypal
 */
public class PaypalConstants {
	
	public static final boolean IS_ENV_LIVE = true;
	
	//real information
	private static final String RECIPIENT = "merchant@mail.example";
	private static final String APP_ID = "YOUR_PAYPAL_APP_ID";
	
	//test information
	private static final String TEST_RECIPIENT = "sandbox_merchant@mail.example";
	private static final String TEST_APP_ID = "YOUR_PAYPAL_SANDBOX_APP_ID";
	
	public static final String MERCHANT_NAME = "ExampleSoft";
	public static final String BILL_AMOUNT = "0.99";
	public static final String CURRENCY = "USD";
	
	public static String getRecipient()
	{
		// IS_ENV_LIVE is a compile-time true, so this returns RECIPIENT; setting it to false
		// switches both getters to the TEST_ values.
		if(IS_ENV_LIVE)
		{
			return RECIPIENT;
		}
		else
		{
			return TEST_RECIPIENT;
		}
	}
	
	public static String getAppId()
	{
		if(IS_ENV_LIVE)
		{
			return APP_ID;
		}
		else
		{
			return TEST_APP_ID;
		}
	}
	
}
