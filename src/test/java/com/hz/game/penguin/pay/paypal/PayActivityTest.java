/*
 * Drives PayActivity under Robolectric. The tests cover the pay button up to the start of the
 * payment library's activity, the results that activity can return, and PayHelper's first-run
 * flag. Results are fed in with callOnActivityResult. Each outcome is read from toasts, from the
 * serial number AdFree has stored, and from whether the activity finishes.
 */
package com.hz.game.penguin.pay.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.hz.game.penguin2.R;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	private PayActivity _pay;

	@Before
	public void start() {
		// setup() brings the activity up to resumed, so its views exist.
		_pay = Robolectric.buildActivity(PayActivity.class).setup().get();
	}

	@Test
	public void theButtonSendsThePaymentToPayPal() throws Exception {
		_pay.findViewById(R.id.pay_confirm).performClick();
		LinearLayout panel = (LinearLayout) _pay.findViewById(R.id.paypal_btn_panel);
		// The payment button shows up in the panel later. This polls up to 500 times at 10 ms,
		// running the main looper each time, until the panel has a child.
		for (int i = 0; i < 500 && panel.getChildCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Two clicks must start the payment once; the second lookup has to find no intent.
		_pay.findViewById(10001).performClick();
		_pay.findViewById(10001).performClick();
		ShadowActivity.IntentForResult started = shadowOf(_pay).getNextStartedActivityForResult();
		assertNull(shadowOf(_pay).getNextStartedActivityForResult());
		assertEquals(PayPalActivity.class.getName(), started.intent.getComponent().getClassName());
		assertTrue(started.intent.getSerializableExtra("com.paypal.android.PAYPAL_PAYMENT") instanceof PayPalPayment);

		// The payment activity is started with that intent, and whatever result it sets is handed
		// back. That result must toast nothing, store no serial number and leave PayActivity open.
		Activity paypal = Robolectric.buildActivity(PayPalActivity.class, started.intent).setup().get();
		shadowOf(_pay).callOnActivityResult(started.requestCode, shadowOf(paypal).getResultCode(),
				shadowOf(paypal).getResultIntent());
		assertNull(ShadowToast.getLatestToast());
		assertNull(AdFree.getSN(_pay));
		assertFalse(_pay.isFinishing());
	}

	@Test
	public void aFailureShowsItsMessage() {
		Intent error = new Intent().putExtra("com.paypal.android.ERROR_ID", "-1")
				.putExtra("com.paypal.android.ERROR_MESSAGE", "declined");
		// Result code 2 with error id -1 toasts the generic paypal_error text; with id 10, the
		// library's own message is shown.
		shadowOf(_pay).callOnActivityResult(1, 2, error);
		assertEquals(_pay.getString(R.string.paypal_error), ShadowToast.getTextOfLatestToast());
		shadowOf(_pay).callOnActivityResult(1, 2, error.putExtra("com.paypal.android.ERROR_ID", "10"));
		assertEquals("declined", ShadowToast.getTextOfLatestToast());
		assertNull(AdFree.getSN(_pay));
	}

	@Test
	public void aPaymentStoresTheSerialNumber() {
		// RESULT_OK stores this device's serial number as AdFree's, toasts the success text and
		// finishes.
		shadowOf(_pay).callOnActivityResult(1, Activity.RESULT_OK,
				new Intent().putExtra("com.paypal.android.TRANSACTION_ID", "T1"));
		assertEquals(SerialNumberGenerator.getSN(_pay), AdFree.getSN(_pay));
		assertEquals(_pay.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
		assertTrue(_pay.isFinishing());
	}

	@Test
	public void onlyTheFirstRunIsFirst() {
		// The first call sets the flag, so the second returns false.
		assertTrue(PayHelper.isAndSetFirstTime(_pay));
		assertFalse(PayHelper.isAndSetFirstTime(_pay));
	}
}
