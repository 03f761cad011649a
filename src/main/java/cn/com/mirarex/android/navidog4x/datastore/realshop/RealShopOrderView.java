/*
 * Shows the user's order list. The constructors build the view at once, and registering it shows a
 * blocking progress dialog and asks RealShopProvider for the orders. The provider calls back
 * onProviderResponse, which hides the dialog, keeps the orders on success and always sets a new
 * adapter. The adapter shows either one full-height "no orders" row or one order row per entry.
 * The title bar's left button goes back through the IViewEvent that RealShopOrderViewEvent sets
 * after construction.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.util.DialogUtil;
import cn.com.mirarex.android.navidog4x.util.widget.ImageCache;
import cn.com.mirarex.android.navidog4x.util.widget.MyImageView;
import cn.com.mirarex.android.navidog4x.util.widget.ViewWidgetAbs;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.widget.MListView;
import com.ellaza.android.widget.MListViewAdapter;

import java.util.ArrayList;

/**
 *订单View
 */
public class RealShopOrderView extends ViewWidgetAbs implements OnRealShopProviderListener {
	private IViewEvent mViewEvent;
	private SimpleTopBar ui8_myOrder_titlebar;
	private MListView datastore_lv_my_order;
	private RealShopProvider mRealShopProvider;
	private ArrayList<RealShopOrderInfo> mOrderLists;
	private Context mContext;
	private ProgressDialog mProgressDialog;
	private ImageCache mImageCache;

	public RealShopOrderView(Context context) {
		super(context);
		mContext = context;
		mImageCache = new ImageCache(mContext);
		// Unlike the image browser view, this view builds itself in the constructor, before any
		// IViewEvent is attached.
		initView();
	}

	public RealShopOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mImageCache = new ImageCache(mContext);
		initView();
	}

	public void setIViewEvent(IViewEvent iViewEvent) {
		mViewEvent = iViewEvent;
	}
	
	@Override
	protected void onFindView() {
		// The provider reports back to this view through onProviderResponse.
		mRealShopProvider = new RealShopProvider(mContext, this);
		ui8_myOrder_titlebar = (SimpleTopBar) findViewById(R.id.ui8_myorder_titlebar);
		ui8_myOrder_titlebar.setCenterTitleText("我的订单");
		datastore_lv_my_order = (MListView) findViewById(R.id.datastore_lv_my_order);
	}

	@Override
	protected void onRegisterView() {
		ui8_myOrder_titlebar.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				switch (btnId) {
				// 左边
				case SUPER_L_LEFT:
					// mViewEvent arrives later through setIViewEvent, so a tap before that does
					// nothing.
					if(mViewEvent!=null){
						mViewEvent.keyBack();
					}
					break;
				}
			}
		});
		// The order request starts as soon as listeners are registered, and the dialog stays up
		// until the provider answers.
		showProgress();
		mRealShopProvider.getOrderLists(RealShopProvider.RealShopRequest.GetOrderList);
	}
	private void showProgress(){
		// The dialog is made once and reused; it cannot be cancelled, so the user waits for the
		// response that dismisses it.
		if(mProgressDialog==null){
			mProgressDialog = DialogUtil.dialogProgress(this.mContext, "数据加载中...");
			mProgressDialog.setCancelable(false);
		}
		if(!mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
	}
	private void hideProgress(){
		if(mProgressDialog!=null&&mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}
	@Override
	protected void onCreateView() {
		createViewFromId(R.layout.datastore_realshop_myorder);
	}

	@Override
	public void onProviderResponse(RealShopProvider.RealShopRequest requestCode, int responseCode,
			RealShopProviderResult result) {
		hideProgress();
		// Only responseCode 0 with a result counts as success; any other answer leaves mOrderLists
		// as it was.
		if(result!=null&&responseCode==0){
			if(requestCode==RealShopProvider.RealShopRequest.GetOrderList){
				RealShopOrderResult rsor;
				// A result object of the wrong type is dropped silently, and the list keeps its
				// earlier value.
				try {
					rsor = (RealShopOrderResult)result.getObject();
					mOrderLists = rsor.getOrderLists();
				} catch (Exception e) {
					
				}
			}
		}
		// The adapter is replaced on every response, even a failed one, so an empty or missing
		// list still shows the "no orders" row.
		datastore_lv_my_order.setAdapter(new MyAdapter(mContext, true));
	}
	
	private class MyAdapter extends MListViewAdapter {
		private LayoutInflater mInflater;
		private boolean isNoneResult;

		public MyAdapter(Context context, boolean checkResult) {
			mInflater = LayoutInflater.from(context);
			// isNoneResult is only ever set when checkResult is true; with false, an empty list
			// simply shows no rows.
			if(checkResult&&(mOrderLists==null||mOrderLists.isEmpty())){
				isNoneResult = true;
			}
		}

		@Override
		public int getCount() {
			// With no orders the count is 1 (the placeholder row); with 3 orders it is 3.
			return isNoneResult?1:mOrderLists!=null?mOrderLists.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Rows are addressed by position only, and getView reads mOrderLists directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}
		
		@Override
		public void recycle(View view) {
			// Frees the row's image when the list recycles a view; placeholder rows have no icon1,
			// hence the null check.
			MyImageView icon = (MyImageView)view.findViewById(R.id.icon1);
			if(icon!=null)icon.recycle();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				if(isNoneResult){
					convertView = mInflater.inflate(R.layout.datastore_realshop_list_noneitem, null);
					// The placeholder takes the list's measured height, so the "no orders" text
					// fills the visible list area.
					MListView.LayoutParams lp = new MListView.LayoutParams(MListView.LayoutParams.MATCH_PARENT, MListView.LayoutParams.MATCH_PARENT);
					lp.height = datastore_lv_my_order.getMeasuredHeight();
					convertView.setLayoutParams(lp);
					((TextView)convertView.findViewById(R.id.realshop_none_text)).setText("暂无订单");
				}else{
					convertView = mInflater.inflate(R.layout.datastore_realshop_list_orderitem, null);
					holder.text1 = (TextView)convertView.findViewById(R.id.text1);
					holder.text2 = (TextView)convertView.findViewById(R.id.text2);
					holder.text3 = (TextView)convertView.findViewById(R.id.text3);
					holder.text4 = (TextView)convertView.findViewById(R.id.text4);
					holder.text5 = (TextView)convertView.findViewById(R.id.text5);
					holder.text6 = (TextView)convertView.findViewById(R.id.text6);
					holder.text7 = (TextView)convertView.findViewById(R.id.text7);
					holder.text8 = (TextView)convertView.findViewById(R.id.text8);
					holder.text9 = (TextView)convertView.findViewById(R.id.text9);
					holder.text10 = (TextView)convertView.findViewById(R.id.text10);
					holder.text11 = (TextView)convertView.findViewById(R.id.text11);
					holder.icon1 = (MyImageView)convertView.findViewById(R.id.icon1);
					// The icon is measured with unspecified bounds and then fixed to that size
					// through explicit layout params.
					holder.icon1.measure(0, 0);
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(holder.icon1.getMeasuredWidth(), holder.icon1.getMeasuredHeight());
					holder.icon1.setLayoutParams(ll);
				}
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Placeholder holders have null text fields, so binding runs only for real order rows.
			if(!isNoneResult){
				RealShopOrderInfo info = mOrderLists.get(position);
				holder.text1.setText(info.getShopName());
				holder.text2.setText("");
				holder.text3.setText(""+info.getShopCount());
				holder.text4.setText("￥"+info.getMoneyTotal());
				if(info.isPay()){
					holder.text5.setText("支付成功");
				}else{
					holder.text5.setText("未支付");
				}
				// Both branches set text7 and text8 visibility, because a reused row may come from
				// an order in the other state.
				if(info.isSended()){
					holder.text6.setText("快递号:");
					holder.text7.setVisibility(View.VISIBLE);
					holder.text8.setVisibility(View.VISIBLE);
					holder.text7.setText(info.getExpressNum());
				}else{
					holder.text6.setText("每工作日下午6点发货");
					holder.text7.setVisibility(View.GONE);
					holder.text8.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(info.getPhotoUrl())){
					// The image is fetched with "?f=order" added, while the tag uses the plain URL
					// with "@1".
					String imgUrl = info.getPhotoUrl()+"?f=order";
					holder.icon1.setTag(info.getPhotoUrl()+"@"+1);
					holder.icon1.setImageCache(mImageCache, imgUrl);
					mImageCache.setDrawableCache(imgUrl, holder.icon1);
				}
				holder.text9.setText(info.getPerson());
				holder.text10.setText(info.getPhone());
				holder.text11.setText(info.getAddress());
			}
			// Each row view's id is set to its list position.
			convertView.setId(position);
			return convertView;
		}

		class ViewHolder {
			MyImageView icon1;
			TextView text1;
			TextView text2;
			TextView text3;
			TextView text4;
			TextView text5;
			TextView text6;
			TextView text7;
			TextView text8;
			TextView text9;
			TextView text10;
			TextView text11;
		}
	}
}
