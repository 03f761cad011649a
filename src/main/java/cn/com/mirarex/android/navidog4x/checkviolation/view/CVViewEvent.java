/*
 * Drives the car form. Refreshes from the module set the title, fill in the fields of an edited
 * car, open the city picker or report errors. Every refresh also hides the progress and redraws
 * the city-dependent fields. The city list is requested once per screen and then kept in
 * provinces. A query is first validated locally, then sends the car with editKey in arg3 so the
 * module can replace the edited car.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CityAuthorityBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.ProvinceAuthorityBean;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;
import cn.com.mirarex.android.navidog4x.route.view.RouteTools;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆添加/编辑表单 (R.layout.checkviolation): city (from the authority list), plate and the numbers
 * the city needs. The query (16384, arg1 = 1) saves the car once the server answers.
 */
public class CVViewEvent extends ViewEventAbs {
	private SimpleTopBar topbar;
	private TextView cityBtn;
	private EditText carNumEt;
	private EditText classEt;
	private EditText engineEt;
	private EditText registEt;
	/** key (addr + plate) of the car being edited, null when adding */
	private String editKey = null;
	private CityAuthorityBean city = null;
	private ProvinceAuthorityBean[] provinces = null;

	public CVViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		topbar = (SimpleTopBar) view.findViewById(R.id.cv_topbar);
		topbar.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				// Only the left button is handled, and it behaves like the back key.
				if (btnId == SuperTopBar.SUPERTOPBUTTONID.SUPER_L_LEFT) {
					keyBack();
				}
			}
		});
		cityBtn = (TextView) view.findViewById(R.id.cv_city);
		cityBtn.setOnClickListener(this);
		carNumEt = (EditText) view.findViewById(R.id.cv_car_num);
		classEt = (EditText) view.findViewById(R.id.cv_class_et);
		engineEt = (EditText) view.findViewById(R.id.cv_engine_et);
		registEt = (EditText) view.findViewById(R.id.cv_regist_et);
		view.findViewById(R.id.cv_query).setOnClickListener(this);
	}

	@Override
	public void doRefreshView(ViewPara viewPara) {
		// Every refresh ends any progress shown, for replies and for the initial calls alike.
		RouteTools.isProgressVisible(context, false);
		switch (viewPara.getActionType()) {
		case 4096:
		case 32769:
			topbar.setCenterTitleText("添加车辆");
			break;
		case 8194:
			topbar.setCenterTitleText("编辑车辆");
			CarInfoBean car = CVTools.getInstance().getCar(viewPara.arg3);
			// When no car has that key, the form stays empty and editKey stays null, so a later
			// query saves a new car under the 编辑车辆 title.
			if (car != null) {
				editKey = viewPara.arg3;
				city = car.getCityAuthorityBean();
				carNumEt.setText(car.getCarNum());
				classEt.setText(car.getClassno());
				engineEt.setText(car.getEngineno());
				registEt.setText(car.getRegistno());
			}
			break;
		case 12288:
			// Kept so that later taps on the city open the picker without another request.
			provinces = (ProvinceAuthorityBean[]) viewPara.getObj();
			showCityPicker();
			break;
		case 8193:
		case 16385:
			// arg1 == 1: the server's own message, in a dialog
			if (viewPara.arg1 == 1) {
				cn.com.mirarex.android.navidog4x.widget.Dialog dialog = new cn.com.mirarex.android.navidog4x.widget.Dialog(context);
				dialog.setTitle("查询错误");
				dialog.setMessage(viewPara.getObj().toString());
				dialog.setSingleText(R.string.cancel);
				dialog.show();
			} else {
				Toast.makeText(context, viewPara.getObj().toString(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		// Runs for every action, including unknown ones, so the fields always match city.
		showCity();
	}

	/** Shows the city and only the number fields it needs, each with how much of it is asked. */
	private void showCity() {
		cityBtn.setText(city == null ? "选择城市" : city.getCityName() + " " + city.getAddr());
		showNumber(classEt, city != null && city.isClass_(), city == null ? 0 : city.getClassno(), "车架号");
		showNumber(engineEt, city != null && city.isEngine(), city == null ? 0 : city.getEngineno(), "发动机号");
		showNumber(registEt, city != null && city.isRegist(), city == null ? 0 : city.getRegistno(), "登记证书号");
	}

	private void showNumber(EditText et, boolean need, int n, String name) {
		// Hidden fields are skipped by query, which also stores an empty string for them.
		et.setVisibility(need ? View.VISIBLE : View.GONE);
		// Example: n of 6 gives "车架号后6位"; n of 0 gives "完整车架号".
		et.setHint(n > 0 ? name + "后" + n + "位" : "完整" + name);
	}

	/** 城市选择: the provinces, then the cities of the one chosen. */
	private void showCityPicker() {
		// One list serves both steps; the listener's province field tells which step a tap belongs
		// to.
		final ListView lv = new ListView(context);
		final cn.com.mirarex.android.navidog4x.widget.Dialog dialog = new cn.com.mirarex.android.navidog4x.widget.Dialog(context, lv);
		dialog.setTitle("选择城市");
		dialog.setSingleText(R.string.cancel);
		List<String> names = new ArrayList<String>();
		for (ProvinceAuthorityBean p : provinces) {
			names.add(p.getProvince());
		}
		lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private ProvinceAuthorityBean province = null;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// First tap: the province is remembered and the same list is switched to its
				// cities, so position now indexes the cities.
				if (province == null) {
					province = provinces[position];
					List<String> citys = new ArrayList<String>();
					for (CityAuthorityBean c : province.getCityAuthoritys()) {
						citys.add(c.getCityName() + " " + c.getAddr());
					}
					lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, citys));
				} else {
					// Second tap: the chosen city redraws the fields at once, before the dialog
					// closes. Each opening of the picker makes a new listener, so it always starts
					// at the provinces.
					city = province.getCityAuthoritys()[position];
					showCity();
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cv_city) {
			// The picker needs provinces. Without them the list is requested, and the picker opens
			// from doRefreshView when the list arrives.
			if (provinces != null) {
				showCityPicker();
			} else {
				showProgress();
				FuncPara fp = new FuncPara();
				fp.setActionType(8192);
				sendAction(fp);
			}
		} else if (v.getId() == R.id.cv_query) {
			query();
		}
	}

	/** Refuses a missing city, a blank or short plate and a blank or short number the city needs. */
	private void query() {
		// The plate is checked and sent trimmed and upper-cased. Example: " a1234 " becomes
		// "A1234", which has length 5 and passes; "A123" is refused as incomplete.
		String num = carNumEt.getText().toString().trim().toUpperCase();
		String msg = null;
		if (city == null) {
			msg = "请选择车辆所在城市";
		} else if (num.length() == 0) {
			msg = "请输入车牌号";
		} else if (num.length() < 5) {
			msg = "请输入完整的车牌号";
		} else {
			// Checked in the order 车架号, 发动机号, 登记证书号; only the first problem is shown.
			msg = check(classEt, city.isClass_(), city.getClassno(), "车架号");
			if (msg == null) {
				msg = check(engineEt, city.isEngine(), city.getEngineno(), "发动机号");
			}
			if (msg == null) {
				msg = check(registEt, city.isRegist(), city.getRegistno(), "登记证书号");
			}
		}
		if (msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		CarInfoBean car = new CarInfoBean();
		car.setCarNum(num);
		car.setClassno(city.isClass_() ? text(classEt) : "");
		car.setEngineno(city.isEngine() ? text(engineEt) : "");
		car.setRegistno(city.isRegist() ? text(registEt) : "");
		// CHANGE_TYPE_EDIT is used only when the form was filled from a stored car.
		car.setChange(editKey == null ? CVTools.CHANGE_TYPE_NEW : CVTools.CHANGE_TYPE_EDIT);
		car.setCityAuthorityBean(city);
		showProgress();
		FuncPara fp = new FuncPara();
		fp.setActionType(16384);
		fp.setObj(car);
		fp.arg1 = 1;
		// arg3 tells the module which stored car this one replaces; null means adding.
		fp.arg3 = editKey;
		sendAction(fp);
	}

	private String check(EditText et, boolean need, int n, String name) {
		if (!need) {
			return null;
		} else if (text(et).length() == 0) {
			return "请输入" + name;
		} else if (text(et).length() < n) {
			// This is only a minimum length. With n of 6, "12345" is refused and "1234567"
			// accepted; n of 0 lets any non-blank value through.
			return "请输入" + name + "后" + n + "位";
		}
		return null;
	}

	private static String text(EditText et) {
		// Trimmed and upper-cased, so the stored and sent numbers take this form.
		return et.getText().toString().trim().toUpperCase();
	}

	/** Cancelling the progress sends 28672. */
	private void showProgress() {
		RouteTools.isProgressVisible(context, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The module stops the running task and cancels its HTTP request.
				FuncPara fp = new FuncPara();
				fp.setActionType(28672);
				sendAction(fp);
			}
		});
	}
}
