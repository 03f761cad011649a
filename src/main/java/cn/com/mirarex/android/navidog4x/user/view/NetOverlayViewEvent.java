/*
 * Drives the page that displays online map overlays: it shows the current overlay's title and
 * subtitle in a bottom panel and lets the user share it as a point of interest. registerListener
 * wires the views and registers this object with NetOverlayManager. The manager then pushes
 * overlays through netOverlayChanged and sets panel visibility through SetBottomLayoutIsVisible.
 * onPageShow and onPageHide form a pair: the first records the map center and stops clicks on the
 * layout parent, the second drops pending requests, clears the overlays and restores both.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.NetOverlayManager;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.UMengShareUtil;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.net.HttpHandler;
import com.ellaza.map.CustomAnnotation;

/**
 * 在线覆盖物
 * 
 */
public class NetOverlayViewEvent extends ViewEventAbs implements
		FrameHelper.IPerspectiveContainer, NetOverlayManager.INetOverlayListener {

	private PerspectiveView pvOverlay;

	private RelativeLayout net_overlay_bottomLayout;

	private TextView tvOverlayTitle;

	private TextView tvOverlayContent;

	private SimpleTopBar stbTitle;

	private Button btnShare;

	/**
	 * Last overlay pushed by NetOverlayManager; while it is null the share button does nothing.
	 */
	private CustomAnnotation overlay;

	/**
	 * Map center saved when the page appears and put back when it hides.
	 */
	private Point orgPt;

	public NetOverlayViewEvent(ModType tag, ViewPara viewPara,
			IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View v) {
		super.registerListener(v);
		// The views can be found only once the parent view is registered, so init must come after
		// super.
		init();
	}

	private void init() {
		View v = getParentView();
		net_overlay_bottomLayout = (RelativeLayout) v
				.findViewById(R.id.net_overlay_bottomLayout);
		stbTitle = (SimpleTopBar) v.findViewById(R.id.stb_title);
		pvOverlay = (PerspectiveView) v.findViewById(R.id.pv_overlay);
		tvOverlayTitle = (TextView) v.findViewById(R.id.tv_overlay_title);
		tvOverlayContent = (TextView) v.findViewById(R.id.tv_overlay_content);
		btnShare = (Button) v.findViewById(R.id.btn_share);
		btnShare.setText(getButtonSpanned());
		btnShare.setOnClickListener(this);

		// From here on the manager delivers overlay changes to this page.
		NetOverlayManager.getInstance().setNetOverlayListener(this);

		/* 设置标题 */
		stbTitle.setCenterTitleText(NetOverlayManager.getInstance()
				.getNetOverlayType().getName());
		stbTitle.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {

				// Only the left top-bar button is handled; it leaves the page the same way as the
				// back key.
				switch (btnId) {
				case SUPER_L_LEFT:
					NetOverlayViewEvent.this.keyBack();
					break;
				}

			}
		});

	}

	/**
	 * 分享按钮,带图片的字体
	 */
	private Spanned getButtonSpanned() { // 为传入HTML准备的图片获取类
		// The img source written below is a drawable resource id in decimal form, so parseInt
		// turns it straight back into that id. Bounds are set to the intrinsic size because a
		// drawable has empty bounds by default and would draw nothing.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			public Drawable getDrawable(String source) // 返回已获取的图片,获取图片所用到的参数
			{
				// 从Drawable资源中加载图片

				Drawable drawable = context.getResources().getDrawable(
						Integer.parseInt(source));
				// 设置显示大小
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());

				return drawable;
			}
		};
		StringBuilder sb = new StringBuilder();
		// An icon followed by the share label in blue; fromHtml calls imgGetter for the img tag.
		sb.append("<img src=\"").append(R.drawable.overlay_ico_share)
				.append("\"/>")
				.append("<font color=\"#00aaff\" size=\"13sp\">分享</font>");

		// 使用HTML设置富文本
		Spanned span = Html.fromHtml(sb.toString(), imgGetter, null);

		return span;
	}

	@Override
	public Object storeUIData() {
		return null;
	}

	@Override
	public void ModuleEvent(ActPara actPara) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_share:
			// 分享
			if(overlay != null){
				POIObject poi = new POIObject();
				poi.setName(overlay.getTitle());
				poi.setAddress(overlay.getSubtitle());
				Point point = new Point();
				point.x = overlay.getPosition().x;
				point.y = overlay.getPosition().y;
				poi.setPoint(point);
				
				UMengShareUtil.sharePOI(context, poi);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void doRefreshView(ViewPara viewPara) {
		// Refreshing asks the manager to fetch overlay data again.
		NetOverlayManager.getInstance().requestOverLayData(context, true);
	}

	@Override
	public void registerListener(Dialog dialog) {

	}

	@Override
	public boolean keyBack() {
		goBack();
		// Returning true reports the back key as handled once the page has been left.
		return true;
	}

	@Override
	public void onPageShow() {
		NetOverlayManager.getInstance().setInNetOverlay(true);

		NaviManager.getNaviManager().getNaviLocation().hideMyLocTip();

		// Saved so that onPageHide can move the map back to where it was.
		orgPt = FrameHelper.getMapController().getMapCenter();

		// The layout parent stops taking clicks while this page is shown; onPageHide turns clicks
		// back on.
		FrameHelper.getLayoutParent(ViewHandleAbs.getMainActproxy()).setClickable(false);
		// Posted to the application handler rather than sent directly, so the event runs from that
		// handler's message queue after onPageShow returns.
		NaviApplication.getHandler().post(new Runnable() {
			@Override
			public void run() {
				NaviManager.getNaviManager().sendNaviViewEvents(1311251040);
			}
		});

	}

	@Override
	public void onPageHide() {
		// Drops the HTTP request group GetPageOverlayThread before the overlay state is reset.
		HttpHandler.clearGroup("GetPageOverlayThread");

		NetOverlayManager.getInstance().setInNetOverlay(false);
		NetOverlayManager.getInstance().clearNetOverlay();
		NaviManager.getNaviManager().sendNaviViewEvents(1311251041);
		
		FrameHelper.getLayoutParent(ViewHandleAbs.getMainActproxy()).setClickable(true);

		// Restores the center recorded in onPageShow, so onPageShow must have run first.
		FrameHelper.getMapController().setMapCenter(orgPt);
	}

	@Override
	public void netOverlayChanged(CustomAnnotation overlay) {
		// 把内容更新到界面上
		this.overlay = overlay;
		// The overlay is kept for sharing, and its text is shown in the panel.
		tvOverlayTitle.setText(overlay.getTitle());
		tvOverlayContent.setText(overlay.getSubtitle());
	}

	@Override
	public void SetBottomLayoutIsVisible(int type) {
		// type is a View visibility constant such as VISIBLE or GONE, passed straight through.
		net_overlay_bottomLayout.setVisibility(type);
	}
}
