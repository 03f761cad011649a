/*
 * Exercises the violation lookup through the UI, on a freshly started app for each test. myCar
 * opens the lookup, fill and query drive the form, and top, view and texts read the screen
 * currently on top. The server's replies decide the outcomes, such as three violations for the
 * Beijing car and an error for engine number 000000. Every test begins with CVTools emptied by
 * beforeStart.
 */
package cn.com.mirarex.android.navidog4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.checkviolation.action.CVAction;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;
import cn.com.mirarex.android.navidog4x.checkviolation.view.CVCarViewEvent;
import cn.com.mirarex.android.navidog4x.checkviolation.view.CVResultViewEvent;
import cn.com.mirarex.android.navidog4x.checkviolation.view.CVViewEvent;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;

import com.ellaza.android.base.TestHelper;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ViewPara;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The traffic-violation lookup from "my car" (CVAction 4096), as the user centre opens it. */
@RunWith(RobolectricTestRunner.class)
public class CVTest extends AppRunner {
	/**
	 * Clearing here, before the app starts, means start-up and every later step work from an empty
	 * car list.
	 */
	@Override
	protected void beforeStart() throws Exception {
		// CVTools is a singleton: forget the cars of an earlier test (its files are gone)
		CVTools cv = CVTools.getInstance();
		set(cv, "initialized", false);
		set(cv, "defaultCarKey", "");
		set(cv, "updateTime", 0L);
		set(cv, "SynchronousTime", 0L);
		((Map<?, ?>) get(cv, "carMap")).clear();
		((Map<?, ?>) get(cv, "violationsMap")).clear();
	}

	private static void set(Object o, String name, Object value) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass would throw NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private ViewEventAbs top() {
		// The screen shown now is the top view event of the map's current one. Every lookup below
		// goes through it, so ids resolve only inside that screen.
		return (ViewEventAbs) activity.getCurrViewEvent().getTopViewEvent();
	}

	private View view(int id) {
		return top().getParentView().findViewById(id);
	}

	private List<String> texts() {
		return AppRunner.visibleTexts(top().getParentView());
	}

	private void myCar() {
		ViewPara vp = new ViewPara();
		// Action 4096 opens the lookup. Pushing history is what lets back return to the map, after
		// which the history size is 0, as defaultCarAndPushLinkOpenStoredResults checks.
		vp.setActionType(4096);
		Configs.mapViewEvent.sendActionAndPushHistory(vp, CVAction.class);
	}

	private void back() {
		// Only the key-down event is sent.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void pick(ListView lv, int position) {
		// Builds a fresh row view from the adapter and clicks it, passing the position as the id.
		// This works even if the list has not been laid out.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** On the form: the city from the server's list, then the plate and numbers. */
	private void fill(int province, int city, String plate, String classno, String engineno) throws Exception {
		// A negative province skips the city dialog and keeps the city already chosen. The same
		// list view is picked twice, because after the province pick it shows that province's
		// cities. So the province index and city index refer to two successive lists.
		if (province >= 0) {
			view(R.id.cv_city).performClick();
			AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof cn.com.mirarex.android.navidog4x.widget.Dialog
					&& ShadowDialog.getLatestDialog().isShowing());
			ListView lv = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.wg_dialog_middle)).getChildAt(0);
			pick(lv, province);
			pick(lv, city);
		}
		((EditText) view(R.id.cv_car_num)).setText(plate);
		((EditText) view(R.id.cv_class_et)).setText(classno);
		((EditText) view(R.id.cv_engine_et)).setText(engineno);
	}

	private void query() throws Exception {
		view(R.id.cv_query).performClick();
		// Waits until the result screen is on top. A refused or failed query ends in the 20 s
		// timeout instead.
		AppRunner.idleUntil(() -> top() instanceof CVResultViewEvent);
	}

	/** 京A12345 (Beijing needs the last 6 of the engine number) from "my car". */
	private void addBeijingCar() throws Exception {
		myCar();
		// Province 0, city 0 is Beijing. Its form takes no class number, hence the empty string.
		fill(0, 0, "12345", "", "234567");
		query();
	}

	@Test
	public void addCarQueriesAndShowsItsViolations() throws Exception {
		myCar();
		assertTrue(top() instanceof CVViewEvent);
		assertTrue(texts().contains("添加车辆"));
		// Indices 1, 1 select 深圳 粤B. This only checks the city label before the form is refilled
		// for Beijing.
		fill(1, 1, "88888", "654321", "765432");
		assertEquals("深圳 粤B", ((android.widget.TextView) view(R.id.cv_city)).getText().toString());
		fill(0, 0, "a12345", "", "234567");
		// Beijing needs only the engine number
		assertEquals(View.GONE, view(R.id.cv_class_et).getVisibility());
		// Choosing Beijing hides the class-number field and changes the engine hint to ask for the
		// last 6 digits.
		assertEquals("发动机号后6位", ((EditText) view(R.id.cv_engine_et)).getHint().toString());
		((EditText) view(R.id.cv_car_num)).setText("12345");
		query();
		// The save toast follows the query reply, so the test waits for it; by then the success
		// toast has already been shown.
		AppRunner.idleUntil(() -> ShadowToast.showedToast("车辆信息已保存"));
		assertTrue(ShadowToast.showedToast("查询成功"));
		List<String> texts = texts();
		assertTrue(texts.contains("京A12345"));
		// Totals from the server reply are 3 violations, 9 points and 550 in fines, matching the
		// three rows of the list.
		assertTrue(texts.contains("共 3 条违章，扣 9 分，罚款 550 元"));
		assertTrue(texts.contains("北京市东城区长安街"));
		assertTrue(texts.contains("违反禁令标志指示"));
		assertEquals(3, ((ListView) view(R.id.cv_result_listview)).getAdapter().getCount());
		// A car's key is its city prefix plus its plate number, here 京A plus 12345.
		assertEquals("京A12345", CVTools.getInstance().getDefaultCar().getCityAuthorityBean().getAddr()
				+ CVTools.getInstance().getDefaultCar().getCarNum());
		assertEquals("234567", CVTools.getInstance().getDefaultCar().getEngineno());
	}

	@Test
	public void formRefusesMissingCityAndBlankOrShortFields() throws Exception {
		myCar();
		// Each row gives a province index, plate, engine number and expected toast. The rows build
		// on each other: the first has no city yet, the second chooses Beijing with a blank plate,
		// and the rest keep Beijing through -1. Reordering them therefore changes what is tested.
		// A 4-character plate counts as incomplete, and a 5-digit engine number is short of the 6
		// digits required.
		String[][] cases = { { "-1", "12345", "234567", "请选择车辆所在城市" }, { "0", "", "234567", "请输入车牌号" },
				{ "-1", "1234", "234567", "请输入完整的车牌号" }, { "-1", "12345", "", "请输入发动机号" },
				{ "-1", "12345", "34567", "请输入发动机号后6位" } };
		for (String[] c : cases) {
			fill(Integer.parseInt(c[0]), 0, c[1], "", c[2]);
			view(R.id.cv_query).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// Every refusal leaves the form on top and saves no car.
		assertTrue(top() instanceof CVViewEvent);
		assertTrue(CVTools.getInstance().getAllCar().isEmpty());
	}

	@Test
	public void serverErrorIsToldOnTheFormAndCancelStopsTheQuery() throws Exception {
		myCar();
		// Engine number 000000 gets an error reply, which the app shows in its own dialog while
		// the form stays on top.
		fill(0, 0, "12345", "", "000000");
		view(R.id.cv_query).performClick();
		AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof cn.com.mirarex.android.navidog4x.widget.Dialog
				&& AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发动机号与车牌号不符，请核对"));
		assertTrue(top() instanceof CVViewEvent);

		fill(-1, 0, "12345", "", "234567");
		view(R.id.cv_query).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// After the cancel, the 1 s real sleep lets the request finish, and one more looper run
		// delivers whatever it posted. Even so, no result screen opens and no car is saved.
		progress.cancel();
		Thread.sleep(1000);
		AppRunner.idleUntil(() -> true);
		assertTrue(top() instanceof CVViewEvent);
		assertTrue(CVTools.getInstance().getAllCar().isEmpty());
	}

	@Test
	public void resultScreenRefreshesTellsErrorsAndEditsTheCar() throws Exception {
		addBeijingCar();
		ViewEventAbs first = top();
		// The bottom-bar button re-queries and pushes a new result screen, so the wait is for a
		// top screen different from the first.
		view(R.id.bottombar).findViewById(R.id.wg_bottombar_menu1_only).performClick();
		AppRunner.idleUntil(() -> top() != first && top() instanceof CVResultViewEvent);
		assertTrue(texts().contains("共 3 条违章，扣 9 分，罚款 550 元"));

		// the 16385 reply reaches the result screen
		String server = System.getProperty("navidog.server");
		// Points the server setting at an unreachable server and re-inits TestHelper so the change
		// takes effect. The finally block restores both, even when an assertion fails.
		System.setProperty("navidog.server", "http://127.0.0.1:1");
		TestHelper.getInstance().init();
		try {
			ViewEventAbs second = top();
			view(R.id.bottombar).findViewById(R.id.wg_bottombar_menu1_only).performClick();
			AppRunner.idleUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			// On a network failure the same result screen stays on top.
			assertTrue(top() == second);
		} finally {
			System.setProperty("navidog.server", server);
			TestHelper.getInstance().init();
		}
		// after the error the screen refreshes again
		view(R.id.bottombar).findViewById(R.id.wg_bottombar_menu1_only).performClick();
		// With the server restored, refreshing succeeds again.
		AppRunner.idleUntil(() -> "查询成功".equals(ShadowToast.getTextOfLatestToast()));

		view(R.id.btn_cv_edit).performClick();
		assertTrue(top() instanceof CVViewEvent);
		// Edit opens the form already filled with the car's city, plate and engine number.
		assertTrue(texts().containsAll(List.of("编辑车辆", "北京 京A", "12345", "234567")));
		// a new plate replaces the edited car, and stays the default
		((EditText) view(R.id.cv_car_num)).setText("12346");
		query();
		assertTrue(texts().contains("京A12346"));
		// the edit is no deletion: no delete message
		AppRunner.idleUntil(() -> true);
		assertFalse(ShadowToast.showedToast("车辆已删除"));
		assertEquals(View.VISIBLE, view(R.id.cv_result_layout_last).getVisibility());
		assertNull(CVTools.getInstance().getCar("京A12345"));
		assertEquals("12346", CVTools.getInstance().getDefaultCar().getCarNum());
	}

	@Test
	public void carListSetsDefaultKeepsTheDefaultAndOpensACar() throws Exception {
		addBeijingCar();
		((cn.com.mirarex.android.navidog4x.widget.SimpleTopBar) view(R.id.topbar)).findViewById(R.id.wg_super_right).performClick();
		assertTrue(top() instanceof CVCarViewEvent);
		view(R.id.checkcar_addcar).performClick();
		assertTrue(top() instanceof CVViewEvent);
		fill(1, 1, "88888", "654321", "765432");
		query();
		// a car with no violations: the empty view
		assertEquals(View.VISIBLE, view(R.id.cv_result_layout_last).getVisibility());
		assertEquals(View.GONE, view(R.id.cv_result_listview).getVisibility());

		((cn.com.mirarex.android.navidog4x.widget.SimpleTopBar) view(R.id.topbar)).findViewById(R.id.wg_super_right).performClick();
		ListView lv = (ListView) view(R.id.checkcar_result_listview);
		View row0 = lv.getAdapter().getView(0, null, lv);
		View row1 = lv.getAdapter().getView(1, null, lv);
		// Row order in the car list is not fixed, so the rows are swapped when needed to make row1
		// the Beijing car.
		if (!AppRunner.visibleTexts(row1).contains("京A12345")) {
			View r = row0;
			row0 = row1;
			row1 = r;
		}
		assertTrue(AppRunner.visibleTexts(row1).contains("默认车辆"));
		assertTrue(AppRunner.visibleTexts(row0).contains("设置默认"));
		row1.findViewById(R.id.checkcar_resultitem_del).performClick();
		// Deleting the default car is refused with a toast asking for a new default, and both cars
		// remain.
		assertEquals("请重新设置默认车辆", ShadowToast.getTextOfLatestToast());
		assertEquals(2, CVTools.getInstance().getAllCar().size());

		// Once the other car is the default, the Beijing car can be deleted.
		row0.findViewById(R.id.checkcar_resultitem_switch).performClick();
		assertEquals("88888", CVTools.getInstance().getDefaultCar().getCarNum());
		row1.findViewById(R.id.checkcar_resultitem_del).performClick();
		assertEquals(1, CVTools.getInstance().getAllCar().size());
		assertNull(CVTools.getInstance().getCar("京A12345"));

		// Position 0 is now the remaining Guangdong car, and picking it opens that car's results.
		pick(lv, 0);
		assertTrue(top() instanceof CVResultViewEvent);
		assertTrue(texts().contains("粤B88888"));
	}

	@Test
	public void defaultCarAndPushLinkOpenStoredResults() throws Exception {
		addBeijingCar();
		back();
		// Going back from the first result screen empties the map's history.
		assertEquals(0, MapViewEvent.getHistorySize());
		myCar();
		// With a default car saved, this entry goes straight to its stored results instead of
		// opening the form.
		assertTrue(top() instanceof CVResultViewEvent);
		assertTrue(texts().contains("共 3 条违章，扣 9 分，罚款 550 元"));
		back();

		Intent intent = new Intent(activity, MapViewActivity.class);
		intent.putExtra("page", "ViolationQuery");
		intent.putExtra("carkey", "京A12345");
		// A new intent with page and carkey extras, as a push link would carry, opens that car's
		// results.
		controller.newIntent(intent);
		AppRunner.idleUntil(() -> top() instanceof CVResultViewEvent);
		assertTrue(texts().contains("京A12345"));
		assertTrue(texts().contains("共 3 条违章，扣 9 分，罚款 550 元"));
	}

	@Test
	public void savingACarBindsTheCarsToTheServer() throws Exception {
		addBeijingCar();
		// the bind server's "1000" marks every car unchanged
		AppRunner.idleUntil(() -> CVTools.CHANGE_TYPE_NOCHANGE.equals(CVTools.getInstance().getCar("京A12345").getChange()));
		assertTrue(InitPreferenceUtil.readSharedBoolean(activity, "bindSucc", false));
	}

	@Test
	public void userCentreShowsTheDefaultCarsViolationBadge() throws Exception {
		addBeijingCar();
		ViewPara vp = new ViewPara();
		// Action 24576 sent to UserAction opens the user centre, whose badge shows the default
		// car's violation count, 3.
		vp.setActionType(24576);
		Configs.mapViewEvent.sendActionAndPushHistory(vp, UserAction.class);
		AppRunner.idleUntil(() -> "3".equals(((TextView) view(R.id.user_index_item_num)).getText().toString()));
	}
}
