package com.hz.game.penguin.pay.paypal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hz.game.penguin2.R;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;

public class PayActivity extends Activity implements View.OnClickListener {

	private ProgressDialog _progressDialog;
	private CheckoutButton _launchPayPalButton;
	
	private boolean _launchedPayment = false;
	
	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_description);
		findViewById(R.id.pay_confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadReviewPage();
			}
		});
		
	}
	

	public void loadReviewPage()
	{	
		setContentView(R.layout.pay);

		_progressDialog = new ProgressDialog(this);
		_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_progressDialog.setMessage(getString(R.string.load_paypal));
		_progressDialog.setCancelable(false);
		_progressDialog.show();

		startPayPalInit();

	}

	public void onClick(View view) {
		if (view == findViewById(10001)) {
			
			if(_launchedPayment)
			{
				//PAYPAL page is showing. put it on the top
				return;
			}
			_launchedPayment = true;
			// make a simple payment
			PayPalPayment newPayment = new PayPalPayment();
			newPayment.setAmount(PaypalConstants.BILL_AMOUNT);
			newPayment.setCurrency(PaypalConstants.CURRENCY);
			newPayment.setRecipient(PaypalConstants.getRecipient());
			newPayment.setMerchantName(getString(R.string.merchant_name));
			newPayment.setItemDescription(getString(R.string.item_desc));

			
			Intent paypalIntent = new Intent(this, PayPalActivity.class);

			// use an extra to pass in the payment
			paypalIntent.putExtra("com.paypal.android.PAYPAL_PAYMENT", newPayment);

			// show the PayPalActivity as a subactivity
			// since the MPL libraries are already initialized
			startActivityForResult(paypalIntent, 1);
		} else if (view == findViewById(R.id.pay_confirm)) {
			setContentView(R.layout.pay);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		_launchedPayment = false;
		
		switch (requestCode) {
		// For the library generated Checkout button, we use the
		// requestCode to discern between the different buttons
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				String transactionID = returnedIntent.getStringExtra("com.paypal.android.TRANSACTION_ID");
				paymentSucceeded(transactionID);
				break;
			case RESULT_CANCELED:
				paymentCanceled();
				break;
			case 2:
				String errorID = returnedIntent
						.getStringExtra("com.paypal.android.ERROR_ID");
				String errorMessage = returnedIntent
						.getStringExtra("com.paypal.android.ERROR_MESSAGE");
				paymentFailed(errorID, errorMessage);
			}
		}
	}

	public void paymentFailed(String errorID, String errorMessage)
	{
		//display error message from PayPal
		if("-1".equals(errorID))
		{
			showMessage(R.string.paypal_error);
		}
		else
		{
			showMessage(errorMessage);
		}
	}

	public void paymentSucceeded(String transactionID)
	{
		AdFree.setAdFree(this);
		
		showMessage(R.string.payment_success);
		finish();
	}
	
	private void showMessage(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	private void showMessage(int messageId)
	{
		Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
	}
	
	public void paymentCanceled()
	{
		System.out.println("payment canceled");
	}

	/**
	 * Initializes PayPal on a worker thread, then posts the result to the UI
	 * thread.
	 */
	protected void startPayPalInit()
	{
		Thread t = new Thread() {
			public void run() {
				initPayPal();
				mHandler.post(mUpdateResults);
			}
		};
		t.start();
	}

	/**
	 * Runs on the UI thread after PayPal is initialized; shows the payment
	 * button.
	 */
	private void updateResultsInUi() {
		((LinearLayout) findViewById(R.id.paypal_btn_panel)).addView(_launchPayPalButton);
		_progressDialog.dismiss();
	}

	private void initPayPal()
	{
		// live environment
		PayPal ppObj = PayPal.initWithAppID(getBaseContext(),
				PaypalConstants.getAppId(), 1);
		
		

		ppObj.setLang("en_US"); // sets the language, default is English

		ppObj.setShippingEnabled(false); // permanently sets preference of
		// shipping in the library (default value is true)

		// creates a PayPal button
        _launchPayPalButton = ppObj.getPaymentButton(5, this, 0);

		// create a layout for your button to be added to (you could instead set
		// this layouts ID and put this button in your xml UI file)
		RelativeLayout.LayoutParams paypalParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// align your button relative to parent location
		paypalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// add a margin below your button
		paypalParams.bottomMargin = 10;

		_launchPayPalButton.setLayoutParams(paypalParams);
		_launchPayPalButton.setId(10001); // give the button an id
		
		_launchPayPalButton.setOnClickListener(this);
	}
}
