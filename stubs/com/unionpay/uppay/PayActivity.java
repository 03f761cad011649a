// Stand-in for the UnionPay plug-in's pay activity (com.unionpay.uppay): there is no bank here, so it
// answers pay_result "cancel" (not paid). Only a test's own call setPaid(true) makes it pay: it then
// tells the pay server the order (tn) is paid, as UnionPay's server would, and answers "success".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.StandInServer;

public class PayActivity extends Activity {
	private static boolean paid;

	/** For tests only: whether the next payments are made. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String tn = getIntent().getStringExtra("tn");
		new Thread() {
			public void run() {
				// Only success or cancel here; UnionPay also answers fail.
				final String result = paid && StandInServer.notifyPaid("tn", tn) ? "success" : "cancel";
				runOnUiThread(new Runnable() {
					public void run() {
						setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
						finish();
					}
				});
			}
		}.start();
	}
}
