/*
 * Shows a dialog for adding or replacing a user-defined speed camera at a map point, with a name
 * field, a type choice and a speed-limit stepper. The static show method builds the dialog, which
 * becomes visible inside the constructor, then stores the point, the add-or-replace flag and a
 * listener. When editing, settype then fills in the most recently shown dialog. On confirm the
 * inputs are checked, turned into a UserCameraData and passed to CameraSystem. A zero result saves
 * the camera list to file and notifies the listeners; the other listed results only show a toast.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.widget.Dialog;

import com.ellaza.android.framework.navi.ElectronicEyeHelper;
import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.navi.CameraSystem;
import com.ellaza.navi.UserCameraData;

public class ElectronicEyeEditDialog {
	private Context context;
	private RadioGroup roadcamera_dialog_radio;
	/**
	 * Receivers of the success event fired by conveyEvent after a camera is stored and saved; show
	 * adds one listener per dialog.
	 */
	private WeakSuccinctListeners listeners = new WeakSuccinctListeners();
	/**
	 * Allowed speed limits from ElectronicEyeHelper; speedLimitGradesIndex points into this array
	 * and the stepper buttons keep it between 0 and length minus 1.
	 */
	private int[] speedLimitGrades;
	/**
	 * Stays null until setPoint runs right after construction in show; the confirm handler reads
	 * its x and y directly.
	 */
	private Point point;// 添加电子眼的位置坐标
	/**
	 * Index handed to CameraSystem.replaceUserCamera when bisadd is false; set through settype.
	 */
	private int position;
	/**
	 * Most recently shown dialog; settype acts on this instance, so it works only after show has
	 * run.
	 */
	private static ElectronicEyeEditDialog editdialog;
	/**
	 * True adds a new camera on confirm; false replaces the one at position.
	 */
	private boolean bisadd = true;

	public void add(Listener.SuccinctListener listener) {
		listeners.add(listener);
	}

	/**
	 * The order matters: initView and setListeners need the views from findView and the Dialog
	 * object. The field initializer for speedLimitGradesIndex has already run before this body, so
	 * updateUISpeed in initView reads a valid index.
	 */
	private ElectronicEyeEditDialog(Context context) {
		this.context = context;
		speedLimitGrades = ElectronicEyeHelper.speedLimitGrades();
		v_middleView = LayoutInflater.from(context).inflate(
				R.layout.roadcamera_dialog, null);
		findView();
		v_dialog = new Dialog(context);
		initView();
		setListeners();
		v_dialog.show();
	}

	/**
	 * Maps a stored type to a radio button: 1 selects speed and loads its limit, 2 selects light,
	 * and 12 or any other value selects monitor. Checking a button fires the group listener from
	 * setListeners, which enables the stepper only for speed. For type 1 the text shows the raw
	 * limit, while the index moves to the grade ElectronicEyeHelper picks, so the next step press
	 * shows a value from the grade table.
	 */
	private void setcameratype(String name, int cameratype, short speedLimit) {// 显示拍照类型信息
		// 转换成dialog内部信息方式
		v_name.setText(name);
		switch (cameratype) {
		case 1:
			((RadioButton) v_middleView
					.findViewById(R.id.electronic_eye_type_speed)).setChecked(true);
			v_speed.setText(speedLimit + "");
			speedLimitGradesIndex = ElectronicEyeHelper
					.speedLimitGradeIndex(speedLimit);
			break;
		case 2:
			((RadioButton) v_middleView
					.findViewById(R.id.electronic_eye_type_light)).setChecked(true);
			break;
		case 12:
			((RadioButton) v_middleView
					.findViewById(R.id.electronic_eye_type_monitor))
					.setChecked(true);
			break;
		default:
			((RadioButton) v_middleView
					.findViewById(R.id.electronic_eye_type_monitor))
					.setChecked(true);
			break;
		}
	}

	private EditText v_name;
	private RadioGroup v_type;
	private View v_reduce;
	private View v_add;
	private TextView v_speed;
	// v_dialog属性
	private View v_middleView;
	private Dialog v_dialog;

	/**
	 * The stepper is usable only while the speed type is selected; other types store a limit of 0.
	 */
	private void enableSpeedOperation(boolean bChecked) {
		v_reduce.setEnabled(bChecked);
		v_add.setEnabled(bChecked);
	}

	/**
	 * 查找内部视图
	 */
	private void findView() {
		v_name = (EditText) v_middleView
				.findViewById(R.id.roadcamer_dialog_name);
		v_type = (RadioGroup) v_middleView
				.findViewById(R.id.roadcamera_dialog_radio);
		v_reduce = v_middleView.findViewById(R.id.roadcamera_dialog_reduce);
		v_speed = (TextView) v_middleView
				.findViewById(R.id.roadcamera_dialog_speed);
		v_add = v_middleView.findViewById(R.id.roadcamera_dialog_add);
		roadcamera_dialog_radio = (RadioGroup) v_middleView
				.findViewById(R.id.roadcamera_dialog_radio);
	}

	/**
	 * Starts with the stepper disabled and the default grade shown, because no type is checked
	 * yet.
	 */
	private void initView() {
		v_dialog.setTitle("电子眼编辑");
		v_dialog.setMiddleView(v_middleView);
		enableSpeedOperation(false);
		updateUISpeed();
	}

	/**
	 * Default grade index from ElectronicEyeHelper; changed by settype for a speed camera and by
	 * the stepper buttons.
	 */
	private int speedLimitGradesIndex = ElectronicEyeHelper.speedLimitGradesIndex();

	/**
	 * 减速、增速按钮，确认按钮及类型选择的事件
	 */
	private void setListeners() {
		v_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lower bound: at index 0 the press is ignored.
				if (speedLimitGradesIndex > 0) {
					speedLimitGradesIndex--;
					updateUISpeed();
				}

			}
		});
		v_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Upper bound: with five grades the index stops at 4, so the array read in
				// updateUISpeed stays in range.
				if (speedLimitGradesIndex < speedLimitGrades.length - 1) {
					speedLimitGradesIndex++;
					updateUISpeed();
				}
			}
		});
		// 外部对话的确认按钮对话事件
		v_dialog.setConfirmClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				int type;
				short speedLimit = 0;
				String name = v_name.getText().toString();
				// Both coordinates must be positive before the name is checked; otherwise the same
				// invalid-coordinate message as result code 6 is shown.
				if (point.x > 0 && point.y > 0) {
					if (StringUtil.isNull(name)) {
						Toast.makeText(context, "请输入电子眼名称",
								Toast.LENGTH_LONG).show();
					} else {
						// Names longer than 31 characters are refused.
						if (name.length() > 31) {
							Toast.makeText(context, "电子眼名称过长",
									Toast.LENGTH_LONG).show();
						} else {
							// Radio ids map back to the stored codes 12, 2 and 1. With no button
							// checked the id matches no case, and the monitor code 12 is used.
							// Only the speed type reads the current grade; the others keep
							// speedLimit at 0.
							switch (v_type.getCheckedRadioButtonId()) {
							case R.id.electronic_eye_type_monitor:
								type = 12;
								break;
							case R.id.electronic_eye_type_light:
								type = 2;
								break;
							case R.id.electronic_eye_type_speed:
								type = 1;
								speedLimit = (short) speedLimitGrades[speedLimitGradesIndex];
								break;
							default:
								type = 12;
								break;
							}
							int addtype;
							// Add and replace both return a result code that the switch below
							// interprets.
							if (bisadd) {
								addtype = CameraSystem
										.addUserCamera(new UserCameraData(point,
												type, speedLimit, name));
							} else {
								addtype = CameraSystem.replaceUserCamera(position,
										new UserCameraData(point, type,
												speedLimit, name));
							}
							// Only 0 counts as success: the list is written to file and the
							// listeners are told. Codes 1 to 6 show a reason, and any other code
							// does nothing visible.
							switch (addtype) {
							case 0:
								Toast.makeText(context, "您已成功添加电子眼",
										Toast.LENGTH_LONG).show();
								CameraSystem.saveUserCamera2File();
								listeners.conveyEvent();
								break;
							case 1:
								Toast.makeText(context, "添加电子眼失败，请下载基础数据",
										Toast.LENGTH_LONG).show();
								break;
							case 2:
								Toast.makeText(context, "数量已经达到上限，请删除后再添加",
										Toast.LENGTH_LONG).show();
								break;
							case 3:
								Toast.makeText(context, "自定义电子眼抓路失败",
										Toast.LENGTH_LONG).show();
								break;
							case 4:
								Toast.makeText(context, "此位置已经添加电子眼，请删除后再添加",
										Toast.LENGTH_LONG).show();
								break;
							case 5:
								Toast.makeText(context, "自定义电子眼ID无效",
										Toast.LENGTH_LONG).show();
								break;
							case 6:
								Toast.makeText(context, "经纬度坐标值无效",
										Toast.LENGTH_LONG).show();
								break;
							}
						}
					}
				} else {
					Toast.makeText(context, "经纬度坐标值无效",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		// Keeps the stepper in line with the selected type, including selections made by
		// setcameratype.
		roadcamera_dialog_radio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						enableSpeedOperation(checkedId == R.id.electronic_eye_type_speed);
					}
				});
	}

	private void updateUISpeed() {
		// 设置要显示位置的文字信息
		v_speed.setText(speedLimitGrades[speedLimitGradesIndex] + "");

	}

	/**
	 * 设置坐标位置参数
	 * 
	 * @param point
	 *            要添加的位置点坐标
	 * @param bisadd
	 *            true:添加,否则替换
	 */
	public void setPoint(Point point, boolean bisadd) {
		this.point = point;// 保存坐标值
		this.bisadd = bisadd;// 是否添加
	}

	/**
	 * 设置替换坐标
	 * 
	 * @param position
	 *            替换的坐标位置
	 */
	public void setposition(int position) {
		this.position = position;
	}

	/**
	 * 显示添加电子眼对话框
	 * 
	 * @param context
	 *            上下文
	 * @param point
	 *            添加电子眼的位置坐标信息
	 * @param isadd
	 *            添加还是替换显示信息
	 * @param listener
	 *            添加电子眼后的回调接口
	 */
	public static void show(Context context, Point point, boolean isadd,
			Listener.SuccinctListener listener) {
		// Builds a new dialog on every call and replaces the static reference; the point and
		// listener are attached after the dialog is already visible.
		editdialog = new ElectronicEyeEditDialog(context);
		editdialog.setPoint(point, isadd);
		editdialog.add(listener);
	}

	/**
	 * 设置电子眼替换信息
	 * 
	 * @param name
	 *            电子眼名称
	 * @param cameratype
	 *            类型
	 * @param speedLimit
	 *            速度限制
	 * @param position
	 *            替换的位置设置
	 */
	public static void settype(String name, int cameratype, short speedLimit,
			int position) {
		// Fills in the dialog from the last show call with an existing camera's name, type and
		// limit, and records its position for replacement.
		editdialog.setcameratype(name, cameratype, speedLimit);
		editdialog.setposition(position);

	}

}
