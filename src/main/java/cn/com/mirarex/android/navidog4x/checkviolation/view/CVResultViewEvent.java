/*
 * Shows the violation results for one car and refreshes them on request. doRefreshView is driven
 * by the action type in each ViewPara: 4096 and 32770 deliver a CarInfoBean, and the stored
 * violations are looked up in CVTools by the authority address plus plate number; 20480 delivers a
 * CarViolationsBean, and the car is looked up by plate. initData then fills the header, the list
 * adapter and the totals. The bottom-bar refresh calls request(), which sends 16384 with carBean
 * and shows a cancelable progress dialog, and bRequest blocks repeat requests until an answer
 * arrives.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.checkviolation.action.CVAction;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarViolationsBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarViolationsInfo;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;
import cn.com.mirarex.android.navidog4x.route.view.RouteTools;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.widget.BottomBar;
import cn.com.mirarex.android.navidog4x.widget.BottomBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.List;

public class CVResultViewEvent extends ViewEventAbs {
	public static final String CV_RESULT_DATA = "CV_RESULT_DATA";
	private SimpleTopBar title_bar;
	/**
	 * These two beans are replaced together in each data-carrying branch of doRefreshView;
	 * initData reads violationsBean and request() sends carBean, so neither may be null when those
	 * run.
	 */
	CarInfoBean carBean = null;
	CarViolationsBean violationsBean = null;

	public CVResultViewEvent(ModType tag, ViewPara viewPara,
			IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void ModuleEvent(ActPara actPara) {
	}

	@Override
	public void onClick(View arg0) {
	}

	View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			keyBack();
		}
	};

	/**
	 * Logs an analytics event, then sends 8194, which CVViewHandle answers by inflating the entry
	 * form; arg3 carries the plate and stays unset when no violations bean is loaded yet.
	 */
	View.OnClickListener editClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MapNaviAnalysis.onEvent(context,
					"option_event",
					"车主服务-违章查询-编辑");
			ViewPara vp = new ViewPara();
			vp.setActionType(8194);
			if (violationsBean != null) {
				vp.arg3 = violationsBean.getCarNum();
			}
			sendAction(vp);
		}
	};

	@Override
	public void registerListener(Dialog dialog) {
	}

	/**
	 * Allows only one refresh request at a time. Cleared when a result or error arrives (4096,
	 * 16385, 20480, 32770) or when the progress dialog is cancelled.
	 */
	private boolean bRequest = false;
	/**
	 * Shows the progress dialog before sending 8192; cancelling the dialog sends 28672. Unlike
	 * request(), this path does not set bRequest.
	 */
	View.OnClickListener authorityClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RouteTools.isProgressVisible(context, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							FuncPara vp = new FuncPara();
							vp.setActionType(28672);
							sendAction(vp);
						}
					});
			FuncPara fp = new FuncPara();
			fp.setActionType(8192);
			sendAction(fp);
		}
	};

	View.OnClickListener carTypeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Static, so it is shared by every instance: request() sets it and every doRefreshView call
	 * clears it, whatever the action type.
	 */
	static boolean isReflash = false;

	@Override
	public void doRefreshView(ViewPara viewPara) {
		// Hiding the progress dialog first closes any dialog opened by request() or the authority
		// listener, for success and error answers alike.
		RouteTools.isProgressVisible(context, false);
		((BottomBar) parentView.findViewById(R.id.bottombar)).oneButtonMode(
				R.drawable.ui8_ic_refresh, R.string.ui8_wg_reflash);
		title_bar = (SimpleTopBar) parentView.findViewById(R.id.topbar);
		title_bar.setCenterTitleText("车辆信息");
		title_bar.setSuperRightBtnVisibility(View.VISIBLE);
		title_bar.setSuperRightBtnIconRes(R.drawable.ui8_shortcut_add_icon_n);
		title_bar.setBtnIconSetVisibility(View.VISIBLE);
		switch (viewPara.getActionType()) {
		// The key is the authority address followed by the plate, e.g. address "A" and plate
		// "B123" give "AB123"; carBean and its city authority bean must be non-null.
		case 4096:
			bRequest = false;
			initClickListener();
			carBean = (CarInfoBean) viewPara.obj;
			violationsBean = CVTools
					.getInstance()
					.getViolations(
							carBean.getCityAuthorityBean().getAddr()
									+ carBean.getCarNum());
			initData();
			break;
		// Error answer: arg1 == 1 opens a modal dialog, any other value a short toast; the loaded
		// data and listeners stay as they were.
		case 16385:
			bRequest = false;
			if (viewPara.arg1 == 1) {
				showErrorDialog(viewPara.getObj().toString());
			} else {
				Toast.makeText(context, viewPara.getObj().toString(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Success answer: the car is found by plate alone, not by the address-plus-plate key used
		// in the 4096 and 32770 branches.
		case 20480:
			bRequest = false;
			initClickListener();
			violationsBean = (CarViolationsBean) viewPara.getObj();
			carBean = CVTools.getInstance().getCar(violationsBean.getCarNum());
			initData();
			Toast.makeText(context, "查询成功", Toast.LENGTH_SHORT).show();
			break;
		case 32770:
			bRequest = false;
			initClickListener();
			carBean = (CarInfoBean) viewPara.obj;
			violationsBean = CVTools
					.getInstance()
					.getViolations(
							carBean.getCityAuthorityBean().getAddr()
									+ carBean.getCarNum());
			initData();
			break;
		default:
			break;
		}
		// Cleared even for unknown action types that fall to default.
		isReflash = false;
	}

	/**
	 * Needs violationsBean non-null. The sum text is blanked first, so an empty list leaves no
	 * stale total from an earlier result.
	 */
	private void initData() {
		((TextView) parentView.findViewById(R.id.cv_car_num)).setText(violationsBean
				.getCarNum());
		((TextView) parentView.findViewById(R.id.cv_result_datetime)).setText(violationsBean
				.getDatetime());
		((TextView) parentView.findViewById(R.id.cv_result_sum)).setText("");
		List<CarViolationsInfo> carviolations = violationsBean
				.getCarviolations();
		// A null or empty list hides the ListView and shows the cv_result_layout_last layout
		// instead.
		if (carviolations != null && carviolations.size() > 0) {
			ListView lv = (ListView) parentView.findViewById(R.id.cv_result_listview);
			RelativeLayout rl = (RelativeLayout) parentView.findViewById(R.id.cv_result_layout_last);
			lv.setVisibility(View.VISIBLE);
			rl.setVisibility(View.GONE);
			((ListView) parentView.findViewById(R.id.cv_result_listview))
					.setAdapter(new ListAdapter(context, carviolations));
			// m sums fines and s sums points across all rows.
			int m = 0;
			int s = 0;
			// Non-numeric fines or points are skipped in the totals
			for (CarViolationsInfo v : carviolations) {
				try {
					// E.g. money values "200", "abc" and "50" give m = 250, since the failed parse
					// adds nothing.
					m += Integer.parseInt(v.getMoney());
				} catch (Exception e) {
				}
				try {
					s += Integer.parseInt(v.getScore());
				} catch (Exception e) {
				}
			}
			((TextView) parentView.findViewById(R.id.cv_result_sum))
					.setText(Html
							.fromHtml("共<font color=\"#E27C2F\"> "
									+ carviolations.size()
									+ " </font>条违章，"
									+ "扣<font color=\"#E27C2F\"> "
									+ s
									+ " </font>分，"
									+ "罚款<font color=\"#E27C2F\"> " + m
									+ " </font>元"));
		} else {
			ListView lv = (ListView) parentView.findViewById(R.id.cv_result_listview);
			RelativeLayout rl = (RelativeLayout) parentView.findViewById(R.id.cv_result_layout_last);
			lv.setVisibility(View.GONE);
			rl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The bRequest check makes repeat taps do nothing while a request is open. Cancelling the
	 * progress dialog clears bRequest and sends 28672, so refresh can be tapped again.
	 */
	private void request() {
		if (!bRequest) {
			bRequest = true;
			if (Log.isLoggable(LogTag.TEMP, 2)) {
				Log.d(LogTag.TEMP, " -->> bRequest=" + bRequest);
			}
			isReflash = true;
			FuncPara fp = new FuncPara();
			fp.setActionType(16384);
			fp.setObj(carBean);
			sendAction(fp);

			RouteTools.isProgressVisible(context, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							bRequest = false;
							FuncPara vp = new FuncPara();
							vp.setActionType(28672);
							sendAction(vp);
						}
					});
		}
	}

	/**
	 * Called in each data-carrying branch, so listeners are replaced rather than added; title_bar
	 * must already be assigned, which doRefreshView does before its switch.
	 */
	private void initClickListener() {
		parentView.findViewById(R.id.btn_cv_edit).setOnClickListener(editClickListener);
		title_bar.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				switch (btnId) {
				// The left button goes back; the right one logs an event and sends 32768 to
				// CVAction, which CVViewHandle maps to the car list screen.
				case SUPER_L_LEFT:
					keyBack();
					break;
				case SUPER_RIGHT:
					MapNaviAnalysis.onEvent(context,
							"option_event",
							"车主服务-违章查询-多辆车-查询浏览量");
					ViewPara vp = new ViewPara();
					vp.setActionType(32768);
					sendAction(vp, CVAction.class);
					break;
				default:
					break;
				}
			}
		});

		((BottomBar) parentView.findViewById(R.id.bottombar))
				.setOnClickListener(new BottomBarClickListener() {
					@Override
					public void onClick(BottomBar.BUTTONID aBtnId) {
						MapNaviAnalysis
								.onEvent(
										context,
										"option_event",
										"车主服务-违章查询-刷新");
						// Runs for any bottom-bar button, as the button id is not checked.
						request();
					}
				});
	}

	/**
	 * Empties the four input fields by casting each to EditText.
	 */
	private void initViewDate() {
		((EditText) parentView.findViewById(R.id.cv_class_et)).setText("");
		((EditText) parentView.findViewById(R.id.cv_engine_et)).setText("");
		((EditText) parentView.findViewById(R.id.cv_regist_et)).setText("");
		((EditText) parentView.findViewById(R.id.cv_car_num)).setText("");
	}

	@Override
	public Object storeUIData() {
		return null;
	}

	@Override
	public boolean keyBack() {
		goBack();
		return true;
	}

	/**
	 * Keeps a reference to the list passed in, so the rows show that list's current contents.
	 */
	private class ListAdapter extends BaseAdapter {
		private Context mContext;
		List<CarViolationsInfo> mCvis;

		public ListAdapter(Context context, List<CarViolationsInfo> list) {
			mContext = context;
			mCvis = list;
		}

		@Override
		public int getCount() {
			return mCvis.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when no recycled view is given; every field is then
			// overwritten, so reused rows keep no old text.
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.checkviolation_result_listitem, null);
			}
			((TextView) convertView.findViewById(R.id.cv_result_listitem_datetime))
					.setText(mCvis.get(position).getDatetime());
			((TextView) convertView.findViewById(R.id.cv_result_listitem_area))
					.setText(mCvis.get(position).getArea());
			((TextView) convertView.findViewById(R.id.cv_result_listitem_reason))
					.setText(mCvis.get(position).getAction());
			((TextView) convertView.findViewById(R.id.cv_result_listitem_fine))
					.setText(mCvis.get(position).getMoney());
			((TextView) convertView.findViewById(R.id.cv_result_listitem_penalty))
					.setText(mCvis.get(position).getScore());
			return convertView;
		}
	}

	@Override
	public void appendRegisterListener(int type, View v) {
	}

	/**
	 * Not cancelable, so it closes only through its single button.
	 */
	private void showErrorDialog(String errorInfo) {
		cn.com.mirarex.android.navidog4x.widget.Dialog dialog = new cn.com.mirarex.android.navidog4x.widget.Dialog(context);
		dialog.setCancelable(false);
		dialog.setTitle("查询错误");
		dialog.setMessage(errorInfo);
		dialog.setSingleText(R.string.cancel);
		dialog.show();
	}

}
