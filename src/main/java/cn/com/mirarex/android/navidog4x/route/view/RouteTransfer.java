/*
 * Shows the bus transfer plans between a route's start and end, with three buttons that pick a
 * ranking: fastest, fewest changes or least walking. setDate takes a two-element list (a
 * RouteBean, then a list of TransferObject), fills the start and end labels, installs the list
 * adapter and marks the matching button. Button presses and row taps become FuncPara actions sent
 * through the RouteTransferViewEvent, so setViewEvent must come before setDate or any click.
 * screenSwitch places the buttons in a column or a row to suit the orientation and attaches the
 * listener again. mRouteBean is static, so every instance shares it.
 */
package cn.com.mirarex.android.navidog4x.route.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.base.view.MyLinearLayout;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.route.action.RouteAction;
import cn.com.mirarex.android.navidog4x.route.bean.RouteBean;
import cn.com.mirarex.android.navidog4x.util.Utils;

import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.search.bus.TransferObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交列表界面
 *
 */
public class RouteTransfer extends MyLinearLayout {
	/**
	 * 线路实例
	 */
	private static RouteBean mRouteBean = null;
	/**
	 * 上下文
	 */
	private Context mContext = null;
	/**
	 * 切换操作
	 */
	private RouteTransferViewEvent mViewEvent = null;
	/**
	 * 公交列表类
	 */
	private List<TransferObject> mTransferList = null;
	/**
	 * 路段距离类型数组
	 */
	private Float[] distance = null;
	/**
	 * 公车选择按纽
	 */
	private android.view.View.OnClickListener btnGroupListener = null;
	/**
	 * 字符
	 */
	String[] charArray = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q" };

	/**
	 * @param context
	 * @param attrs
	 */
	public RouteTransfer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// init inflates the layout, which must happen before any findViewById call in the other
		// methods.
		init();
	}

	/**
	 * @param context
	 */
	public RouteTransfer(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	/**
	 * @return 线路实例
	 */
	public RouteBean getRouteBean() {
		return mRouteBean;
	}
	
	/**
	 * @param aViewEvent 切换操作
	 */
	public void setViewEvent(final RouteTransferViewEvent aViewEvent) {
		mViewEvent = aViewEvent;
	}

	/**
	 * init
	 */
	public void init() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent and then added as a child of this view.
		View view = mInflater.inflate(R.layout.route_transfer_list, null);
		addView(view);
	}

	/**
	 * @param aTransferList 线路数据
	 */
	@SuppressWarnings("unchecked")
	public void setDate(ArrayList<?> aTransferList) {
		// Index 0 must be a RouteBean and index 1 the plan list; the list cast is unchecked, so a
		// wrong element type shows up only when items are read.
		mRouteBean = (RouteBean) aTransferList.get(0);
		mTransferList = (List<TransferObject>) aTransferList.get(1);
		
		initData();
		Button ibLeft = (Button) this.findViewById(R.id.route_bus_left);
		Button ibMiddle = (Button) this.findViewById(R.id.route_bus_middle);
		Button ibRight = (Button) this.findViewById(R.id.route_bus_right);
		// Marks only the button for the current bus type; the other buttons are not deselected
		// here.
		if (mRouteBean.getBusType() == RouteBean.BusType.FAST) {
			ibLeft.setSelected(true);
		}
		if (mRouteBean.getBusType() == RouteBean.BusType.LAST_CHANGE) {
			ibMiddle.setSelected(true);
		}
		if (mRouteBean.getBusType() == RouteBean.BusType.LAST_WALK) {
			ibRight.setSelected(true);
		}
	}

	/**
	 * init data
	 */
	private void initData() {
		TextView textStart = (TextView) findViewById(R.id.route_start_poi_text);
		TextView textEnd = (TextView) findViewById(R.id.route_end_poi_text);
		
		// When a label or either POI is missing, this whole block is skipped and no adapter is
		// set.
		if(textStart != null && textEnd != null && mRouteBean.getStartPoi() != null && mRouteBean.getEndPoi() != null ) {
			if (mTransferList != null && mTransferList.size() >= 1) {
				// The address follows a comma only if it is non-empty: name "Station" with address
				// "" shows "Station", and with address "Rd 1" shows "Station,Rd 1".
				textStart.setText(mRouteBean.getStartPoi().getName() + (mRouteBean.getStartPoi().getAddress().equals("")?"":",") + mRouteBean.getStartPoi().getAddress());
				textEnd.setText(mRouteBean.getEndPoi().getName() + (mRouteBean.getEndPoi().getAddress().equals("")?"":",") + mRouteBean.getEndPoi().getAddress());
			}
			// With no plans the view goes back through mViewEvent and shows a no-result toast.
			if (mTransferList == null || mTransferList.size() == 0) {
				mViewEvent.goBack();
				Toast.makeText(mContext, R.string.no_result, Toast.LENGTH_SHORT).show();
			}
			ListView transferList = (ListView) findViewById(R.id.route_transfer_list);
			transferList.setAdapter(new TranseferListAdapter(mContext));
		}
	}

	/**
	 * @param aListener onClick
	 */
	public void setBtnGroupListener(final android.view.View.OnClickListener aListener) {
		btnGroupListener = aListener;
		// screenSwitch ends with initBtnGroup, so the new listener is attached to all three
		// buttons at once.
		screenSwitch();
	}
	/**
	 * init Btn
	 */
	public void initBtnGroup() {
		Button ibLeft = (Button) findViewById(R.id.route_bus_left);
		Button ibMiddle = (Button) findViewById(R.id.route_bus_middle);
		Button ibRight = (Button) findViewById(R.id.route_bus_right);
		ibLeft.setOnClickListener(btnGroupListener);
		ibMiddle.setOnClickListener(btnGroupListener);
		ibRight.setOnClickListener(btnGroupListener);
	}

	/**
	 * @param aListener onClick
	 */
	public void initBtnGroupOrientation(final android.view.View.OnClickListener aListener) {
	}

	/**
	 * @param v onClick
	 */
	public void selectBusLine(final View v) {
		// The FuncPara carries the shared RouteBean, whose bus type is updated before sending.
		// arg1 differs per button (3, 2 or 0), and arg2 is 10 for all three.
		FuncPara fp = new FuncPara();
		fp.setObj(getRouteBean());
		switch (v.getId()) {
		case R.id.route_bus_left:// 最快捷
			fp.setActionType(397313);
			fp.arg1 = 3;
			fp.arg2 = 10;
			getRouteBean().setBusType(RouteBean.BusType.FAST);
			mViewEvent.sendAction(fp);
			break;
		case R.id.route_bus_middle:// 少换乘
			fp.setActionType(397313);
			fp.arg1 = 2;
			fp.arg2 = 10;
			getRouteBean().setBusType(RouteBean.BusType.LAST_CHANGE);
			mViewEvent.sendAction(fp);
			break;
		case R.id.route_bus_right:// 少步行
			fp.setActionType(397313);
			fp.arg1 = 0;
			fp.arg2 = 10;
			getRouteBean().setBusType(RouteBean.BusType.LAST_WALK);
			mViewEvent.sendAction(fp);
			break;
		default:
			break;
		}
	}

	/**
	 *
	 * @param newConfig 方向
	 */
	public void configurationChanged(final Configuration newConfig) {
		// The configuration argument is ignored; the orientation is read again from resources
		// inside screenSwitch.
		screenSwitch();
	}

	/**
	 * 横竖屏切换
	 */
	public void screenSwitch() {
		// Landscape stacks the buttons in a full-height column and puts the info area, list and
		// shadow line to its right. Portrait reverses this: buttons in a full-width row with the
		// info area below them. The rule that each branch drops is overwritten with -1.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			LinearLayout btnArea = (LinearLayout) this.findViewById(R.id.btn_area);
			ViewGroup.LayoutParams lpBA = btnArea.getLayoutParams();
			lpBA.height = LayoutParams.MATCH_PARENT;
			lpBA.width = LayoutParams.WRAP_CONTENT;
			btnArea.setOrientation(VERTICAL);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.findViewById(R.id.info_area).getLayoutParams();
			lp.addRule(RelativeLayout.BELOW, -1);
			lp.addRule(RelativeLayout.RIGHT_OF, R.id.btn_area);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			this.findViewById(R.id.info_area).setLayoutParams(lp);
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) this.findViewById(R.id.route_transfer_list).getLayoutParams();
			lp2.addRule(RelativeLayout.RIGHT_OF, R.id.btn_area);
			this.findViewById(R.id.route_transfer_list).setLayoutParams(lp2);
			RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) this.findViewById(R.id.transfer_shadow_line).getLayoutParams();
			lp3.addRule(RelativeLayout.RIGHT_OF, R.id.btn_area);
			this.findViewById(R.id.transfer_shadow_line).setLayoutParams(lp3);
			// The left shadow line is visible only in landscape.
			this.findViewById(R.id.transfer_shadow_line_l).setVisibility(View.VISIBLE);
		} else {
			LinearLayout btnArea = (LinearLayout) this.findViewById(R.id.btn_area);
			ViewGroup.LayoutParams lpBA = btnArea.getLayoutParams();
			lpBA.height = LayoutParams.WRAP_CONTENT;
			lpBA.width = LayoutParams.MATCH_PARENT;
			btnArea.setOrientation(HORIZONTAL);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.findViewById(R.id.info_area).getLayoutParams();
			lp.addRule(RelativeLayout.BELOW, R.id.btn_area);
			lp.addRule(RelativeLayout.RIGHT_OF, -1);
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			this.findViewById(R.id.info_area).setLayoutParams(lp);
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) this.findViewById(R.id.route_transfer_list).getLayoutParams();
			lp2.addRule(RelativeLayout.RIGHT_OF, -1);
			this.findViewById(R.id.route_transfer_list).setLayoutParams(lp2);
			RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) this.findViewById(R.id.transfer_shadow_line).getLayoutParams();
			lp3.addRule(RelativeLayout.RIGHT_OF, -1);
			this.findViewById(R.id.transfer_shadow_line).setLayoutParams(lp3);
			this.findViewById(R.id.transfer_shadow_line_l).setVisibility(View.GONE);
		}
		// Listeners are attached again after every layout change.
		initBtnGroup();
	}

	/**
	 * 换乘方案列表适配器
	 */
	private class TranseferListAdapter extends BaseAdapter {
		/**
		 * 布设器
		 */
		LayoutInflater mLayoutInflater = null;

		/**
		 * @param aContext 上下文指针
		 */
		public TranseferListAdapter(final Context aContext) {
			mLayoutInflater = LayoutInflater.from(aContext);
			// The distance cache is sized to the plan count when the adapter is created. getView
			// fills it one row at a time, and a row's click reads its own slot.
			distance = new Float[mTransferList.size()];
		}

		@Override
		public int getCount() {
			return mTransferList.size();
		}

		@Override
		public Object getItem(final int position) {
			return mTransferList.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View aView = null;
			// A recycled row is reused, but its text, colours and both listeners are set again for
			// the new position.
			if (convertView != null) {
				aView = convertView;
			} else {
				aView = mLayoutInflater.inflate(R.layout.route_transfer_list_item, null);
			}
			TextView title = (TextView) aView.findViewById(R.id.route_transfer_item_address);
			TextView text = (TextView) aView.findViewById(R.id.route_transfer_item_text);
			TextView icon = (TextView) aView.findViewById(R.id.route_transfer_item_icon);
			title.setText(mTransferList.get(position).getName().replace("->", "\n"));
			// A distance of 1 or more gets "km" and a smaller one gets "m": 2.5 → km, 0.8 → m. The
			// number text comes from Utils.checkDistance.
			text.setText(Utils.checkDistance(mTransferList.get(position).getDistance()) + "" + ((mTransferList.get(position).getDistance() >= 1)?"km":"m") + "");
			distance[position] = mTransferList.get(position).getDistance();
			// Row n is labelled with the nth letter: position 0 → "A", position 2 → "C".
			icon.setText(charArray[position]);
			aView.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					FuncPara vp = new FuncPara();
					vp.setActionType(397319);
					vp.arg3 = mTransferList.get(position).getLink();
					// The distance is scaled by 1000 and truncated to an int: 2.35 → 2350.
					vp.arg2 = (int) (distance[position] * 1000);
					mViewEvent.sendAction(vp, RouteAction.class);
				}
			});
			aView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(final View v, final MotionEvent event) {
					TextView tv = (TextView) v.findViewById(R.id.route_transfer_item_address);
                    // The title turns white while the row is pressed or dragged and black on any
                    // other event. Returning false lets the click listener still run.
                    if (event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE) {
                    	tv.setTextColor(Color.WHITE);
                    }else{
                    	tv.setTextColor(Color.BLACK);
                    }
					return false;
				}
			});
			return aView;
		}
	}

}
