/*
 * Handles a point of interest pushed from the paired device, either a phone or a car unit. Input
 * is ignored unless a user is logged in. Otherwise the point is stored as a message and
 * NaviController is notified. Then one of three paths runs: mark a pending send while navigation
 * is active, ask the user in a dialog when the app is in the foreground, or start navigation
 * directly when it is in the background.
 */
package com.ellaza.android.manager.send2car;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ellaza.android.controller.GroupUserController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.manager.poinavi.PoiNaviManager;
import com.ellaza.android.manager.user.UserManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.db.MessageProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.DeviceUtil;
import com.ellaza.android.widget.MessageDialog;

public class Send2CarPoiHandler {
	private Poi poi;

	public Poi getPoi() {
		return poi;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}

	/**
	 * The holder class is initialised on the first call, so the shared instance is created lazily,
	 * and Java class initialisation makes that creation happen once.
	 */
	public static Send2CarPoiHandler getInstance(){
		return SingletonHolder.instance;

	}
	public static class SingletonHolder{
		private static Send2CarPoiHandler instance = new Send2CarPoiHandler();
	}
	/**
	 * Saving and notifying come before the branch, so the message is stored even when navigation
	 * is already running.
	 */
	public void onPoiReceived(final Poi poi) {
		if (Log.isFileLoggable(LogTag.SEND2CAR, 3)) {
			Log.filePrint(3, LogTag.SEND2CAR, "收到消息的时间------>", null);
		}
		if (!isUserLoggedIn()) {
			return;
		}
		if (Log.isFileLoggable(LogTag.SEND2CAR, 3)) {
			Log.filePrint(3, LogTag.SEND2CAR, "处理消息的时间------>", null);
		}
		savePoiMessage(poi);
		NaviController.getInstance().onSend2CarReceived();
		// While navigating, no dialog is shown and no new route is started; only the pending flag
		// is set.
		if (NaviStatus.NAVIGATING.isActive()) {
			enterNaviMode();
		} else {
			// In the background no one can answer a dialog, so navigation starts without
			// confirmation.
			if (!GlobalUtil.isBackGround()) {
				showReceivedPoiDialog(poi, GlobalUtil.getMainActivity());
			}else{
				startNaviToPoi(poi);
			}
		}
	}

	private boolean isUserLoggedIn() {
		return UserManager.getInstance().isLogin();
	}

	private void enterNaviMode() {
		NaviController.getInstance().setSend2CarPending(true);	
	}

	public void savePoiMessage(Poi poi) {
		MessageProviderUtil.insertMessage(GlobalUtil.getContext(), poi);
		
	}

	private void showReceivedPoiDialog(final Poi poi, Context context) {

		MessageDialog dialog = new MessageDialog(context, 10);
		String string = "";
		// The title names the sender: a car unit receives from a phone, any other device receives
		// from a car unit.
		if (DeviceUtil.isCarMachine()) {
			string = "收到手机发来的位置:";
		} else {
			string = "收到车机发来的位置:";
		}
		dialog.setTitle(string);
		dialog.setTitleColor(R.color.FC32, false);
		int textSize = (int) GlobalUtil.getResources().getDimension(R.dimen.F2);
		dialog.setTitleTextSize(textSize, false);
		
		Resources resources = GlobalUtil.getResources();
		StringBuilder builder = new StringBuilder();
		// StringBuilder writes a null name or address as the text null, so the separator is always
		// present.
		builder.append(poi.getName());
		builder.append("\n");
		builder.append(poi.getAddress());
		SpannableStringBuilder ssb = new SpannableStringBuilder(builder
				.toString());
		// name on the first line, address on the second, styled separately
		int index = builder.toString().indexOf("\n");
		// Example: name "A" and address "B" give "A\nB" with index 1, so the name span is [0,1)
		// and the address span is [2,3). A name containing its own newline would be split at that
		// first newline.
		ssb.setSpan(new AbsoluteSizeSpan((int) resources
				.getDimension(R.dimen.F16), false), 0, index,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(new AbsoluteSizeSpan((int) resources
				.getDimension(R.dimen.F2), false), index + 1, builder
				.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.FC29)),
				0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.FC32)),
				index + 1, builder.toString().length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		dialog.setMessage(ssb);
		dialog.setConfirmListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Group navigation is exited first so the new route does not run alongside it.
				if (NaviStatus.GROUP_NAVI.isActive()) {
					GroupUserController.getInstance().exitGroupNavi();
				}
				NaviController.getInstance().navigateTo(poi);
				
			}
		});
		dialog.setConfirmText("到这去(%d)");
		dialog.show();
	}

	/**
	 * The background flag is set before PoiNaviManager starts the route.
	 */
	private void startNaviToPoi(final Poi poi) {
		NaviController.getInstance().setBackgroundNavi(true);
		PoiNaviManager.getInstance().startNavi(GlobalUtil.getContext(), poi);
	}

}
