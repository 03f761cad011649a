// Stand-in for the UnionPay plug-in (com.unionpay): starts its pay activity for the order's
// transaction number tn; the answer comes back to the activity's onActivityResult (request code 10).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode), 10);
		// Always 0; the SDK gives -1 without the plug-in.
		return 0;
	}
}
