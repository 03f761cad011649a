/*
 * Runs the main navigation screen, using one of three layouts: portrait, landscape or square. On
 * its first appearance it attaches a fixed set of child viewers into the root ConstraintLayout,
 * placing each with constraints chosen per layout and often anchored on a sibling added earlier.
 * Navigation events reach it through handleEvents and the route-select listener. These read the
 * global NaviStatus flags and controller singletons to show or hide children, play the reroute
 * sound, switch routes or open route browsing. appear handles first-time creation, then
 * layout-specific listeners, then refreshes on a view change or a return. onDestroy removes the
 * route listener and the real-3D handler that appear registered. The inner MapRectProvider
 * computes the map area left free once the surrounding panels are subtracted.
 */
package com.ellaza.android.viewer.navi;

import android.Manifest;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.limpidj.android.anno.AnnotationProvider;
import com.ellaza.android.config.NaviPreferences;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.GroupUserController;
import com.ellaza.android.controller.NaviActionController;
import com.ellaza.android.controller.NaviInitHelper;
import com.ellaza.android.controller.NaviRoadInfoController;
import com.ellaza.android.controller.NaviSessionController;
import com.ellaza.android.controller.NaviSettingsController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.Real3dController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.RouteSelectEvent;
import com.ellaza.android.manager.groupnavi.GroupNaviManager;
import com.ellaza.android.manager.MapbarControllable;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.RouteManager;
import com.ellaza.android.manager.bean.RouteBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.MapPageViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.page.navi.NaviCenterPage;
import com.ellaza.android.page.routebrowse.RouteBrowsePage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ClickGuard;
import com.ellaza.android.util.DeviceStateUtil;
import com.ellaza.android.util.RectUtil;
import com.ellaza.android.util.ScreenUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.dialog.ExitConfirmDialog;
import com.ellaza.android.util.dialog.NaviDialog;
import com.ellaza.android.util.dialog.NaviTipDialog;
import com.ellaza.android.util.permission.PermissionCallback;
import com.ellaza.android.util.permission.PermissionManager;
import com.ellaza.android.viewer.CarEmulatorViewer;
import com.ellaza.android.viewer.ExternalControlListener;
import com.ellaza.android.viewer.NaviBaseViewer;
import com.ellaza.android.viewer.NaviCar3dViewer;
import com.ellaza.android.viewer.NaviOverlayViewer;
import com.ellaza.android.viewer.ar.NaviArViewer;
import com.ellaza.android.viewer.groupnavi.GroupNaviInfoViewer;
import com.ellaza.android.viewer.groupnavi.GroupNaviRecordViewer;
import com.ellaza.android.viewer.groupnavi.GroupNaviViewer;
import com.ellaza.android.viewer.navipanel.NaviArEntryViewer;
import com.ellaza.android.viewer.navipanel.NaviBottomBarViewer;
import com.ellaza.android.viewer.navipanel.NaviBottomMenuViewer;
import com.ellaza.android.viewer.navipanel.NaviBottomPanelViewer;
import com.ellaza.android.viewer.navipanel.NaviCompassViewer;
import com.ellaza.android.viewer.navipanel.NaviExpandViewer;
import com.ellaza.android.viewer.navipanel.NaviGroupViewer;
import com.ellaza.android.viewer.navipanel.NaviHighwayViewer;
import com.ellaza.android.viewer.navipanel.NaviLeftPanelViewer;
import com.ellaza.android.viewer.navipanel.NaviRightSideViewer;
import com.ellaza.android.viewer.navipanel.NaviRightToolsViewer;
import com.ellaza.android.viewer.navipanel.NaviRoadLineViewer;
import com.ellaza.android.viewer.navipanel.NaviSearchViewer;
import com.ellaza.android.viewer.navipanel.NaviSideViewer;
import com.ellaza.android.viewer.navipanel.NaviStatusBarViewer;
import com.ellaza.android.viewer.navipanel.NaviTitleLayoutViewer;
import com.ellaza.android.viewer.navipanel.NaviTopViewer;
import com.ellaza.android.viewer.navipanel.NaviTrafficViewer;
import com.ellaza.android.viewer.navipanel.NaviViewerLayout;
import com.ellaza.android.viewer.smallmap.NaviSmallMapViewer;
import com.ellaza.android.viewer.title.NaviTitleViewer;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSpeaker;
import com.umeng.social.UMengAnalysis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;

@ViewerSetting(layoutIds = { R.layout.lay_navi_center, R.layout.lay_land_navi_center, R.layout.lay_square_navi_center })
public class NaviCenterViewer extends NaviBaseViewer implements MapPageViewer, ExternalControlListener, AnnotationProvider, InjectViewListener {

	// Gives the alignment shifter the on-screen rectangle where map content stays uncovered. It
	// keeps the viewers only through weak references, so it does not keep them alive. Because it
	// is an inner class, it also reads the enclosing viewer's orientation, layout name and
	// settings controller.
	public class MapRectProvider implements ViewAlignmentShifter.RectProvider {
		private final WeakReference<NaviCenterViewer> centerRef;
		private final WeakReference<NaviTitleViewer>  titleRef;
		/**
		 * Not final because it is set after construction, and only in portrait, by
		 * getMapRectProvider. The portrait branch of getRect dereferences it, so setBottomViewer
		 * has to be called before getRect runs in portrait.
		 */
		private WeakReference<NaviBottomViewer>  bottomRef;
		private final WeakReference<NaviExpandPanelViewer> expandRef;
		
		void setBottomViewer(NaviBottomViewer bottomViewer) {
			bottomRef = new WeakReference<NaviBottomViewer>(bottomViewer);
		}
		
		private MapRectProvider(NaviCenterViewer centerViewer, NaviTitleViewer titleViewer, NaviExpandPanelViewer expandPanelViewer) {
			centerRef = new WeakReference<NaviCenterViewer>(centerViewer);
			titleRef = new WeakReference<NaviTitleViewer>(titleViewer);
			expandRef = new WeakReference<NaviExpandPanelViewer>(expandPanelViewer);
		}

		@Override
		public Rect getRect() {
			NaviCenterViewer centerViewer = centerRef.get();
			NaviTitleViewer titleViewer = titleRef.get();
			NaviExpandPanelViewer expandPanelViewer = expandRef.get();
			if (centerViewer == null || titleViewer == null || expandPanelViewer == null ) {
				return null;
			}
			Rect rect = new Rect();
			Rect temp = new Rect();

			// The single temp rect is reused for every panel query, so each edge update reads
			// whatever the most recent getGlobalVisibleRect call stored in it.
			centerViewer.getContentView().getGlobalVisibleRect(temp);
			rect.set(temp);

			if (Log.isLoggable(LogTag.UI_ALIGNMENT, 1)) {
				Log.v(LogTag.UI_ALIGNMENT, LOG_PREFIX + RESULT_SEPARATOR + rect);
			}

			// If the title view is null, temp still holds the center viewer's own bounds from the
			// step above, and those bounds are what the following edge assignments read.
			View titleContentView = titleViewer.getContentView();
			if (titleContentView != null) {
				titleContentView.getGlobalVisibleRect(temp);
			}
			// This check uses the title viewer's own orientation. In portrait, the map's top moves
			// down to the bottom of the title.
			if (!titleViewer.isNotPortrait()) {
				rect.top = temp.bottom;

				if (Log.isLoggable(LogTag.UI_ALIGNMENT, 1)) {
					Log.v(LogTag.UI_ALIGNMENT, LOG_PREFIX + RESULT_SEPARATOR + rect);
				}
			}
			// This check uses the enclosing viewer's orientation. In landscape and square, the
			// title sits at the left, so the left edge moves to its right side. Square also drops
			// the top below it. Portrait instead raises the bottom edge to the top of the bottom
			// viewer.
			if (isNotPortrait()) {
				if (titleContentView != null) {
					titleContentView.getGlobalVisibleRect(temp);
				}
				rect.left = temp.right;
				if ( isTargetLayout("layout_square") ) {
					rect.top = temp.bottom; 
				}
				if (Log.isLoggable(LogTag.UI_ALIGNMENT, 1)) {
					Log.v(LogTag.UI_ALIGNMENT, LOG_PREFIX + RESULT_SEPARATOR + rect);
				}
			} else {
				bottomRef.get().getContentView().getGlobalVisibleRect(temp);
				rect.bottom = temp.top;

				if (Log.isLoggable(LogTag.UI_ALIGNMENT, 1)) {
					Log.v(LogTag.UI_ALIGNMENT, LOG_PREFIX + RESULT_SEPARATOR + rect);
				}
			}

			// When the settings controller reports the expand panel as showing, portrait and
			// square push the top below it. Landscape, where the panel is at the side, pushes the
			// left edge past its right side.
			if (settingsController.isExpandPanelShowing()) {
				expandPanelViewer.getContentView().getGlobalVisibleRect(temp);
				if (!isTargetLayout("layout_landscape")) {
					rect.top = temp.bottom;

					if (Log.isLoggable(LogTag.UI_ALIGNMENT, 1)) {
						Log.v(LogTag.UI_ALIGNMENT, LOG_PREFIX + RESULT_SEPARATOR + rect);
					}
				} else {
					rect.left = temp.right;

					if (Log.isLoggable(LogTag.UI_ALIGNMENT, 1)) {
						Log.v(LogTag.UI_ALIGNMENT, LOG_PREFIX + RESULT_SEPARATOR + rect);
					}
				}
			}

			// The overlay viewer is looked up in the BasicManager registry instead of this class's
			// injected field, and the lookup may return null, in which case the annotation panel
			// is skipped.
			NaviOverlayViewer overlayViewer = (NaviOverlayViewer) BasicManager.getInstance().getViewer(NaviOverlayViewer.class);
			View annotationPanelView = null;
			if (overlayViewer != null) {
				annotationPanelView = overlayViewer.getContentView();
			}
			boolean panelOpen = AnnotationPanelController.InstanceHolder.INSTANCE.isPanelOpen();
			if (annotationPanelView != null) {
				annotationPanelView.getGlobalVisibleRect(temp);
				// The annotation panel is taken to fill the bottom getPanelHeight() pixels of the
				// overlay's visible area. For example, an overlay bottom of 1920 with a height of
				// 500 gives a panel top of 1420.
				temp.top = temp.bottom - AnnotationPanelController.InstanceHolder.INSTANCE.getPanelHeight();
				// Only an open panel trims the map. In landscape it trims from the left, and in
				// portrait it lifts the bottom edge to the panel's top.
				if (panelOpen) {
					if (overlayViewer.isNotPortrait()) {
						rect.left = temp.right;

						if (Log.isLoggable(LogTag.UI_ALIGNMENT, 1)) {
							Log.v(LogTag.UI_ALIGNMENT, LOG_PREFIX + RESULT_SEPARATOR + rect);
						}
					} else {
						rect.bottom = temp.top;

						if (Log.isLoggable(LogTag.UI_ALIGNMENT, 1)) {
							Log.v(LogTag.UI_ALIGNMENT, LOG_PREFIX + RESULT_SEPARATOR + rect);
						}
					}
				}
			}

			// Applies the per-side insets last. In this class all four getters return a new
			// Point(), which is (0,0), so the rect is unchanged here.
			rect.left += getLeft().x;
			rect.top += getTop().y;
			rect.right -= getRight().x;
			rect.bottom -= getButton().y;

			if (Log.isLoggable(LogTag.UI_ALIGNMENT, 1)) {
				Log.v(LogTag.UI_ALIGNMENT, LOG_PREFIX + RESULT_SEPARATOR + rect);
			}
			return rect;
		}
	}

	// Prefix and separator used only when building the verbose alignment and back-press log lines.
	private static final String LOG_PREFIX = "  -->> ";

	private static final String RESULT_SEPARATOR = " , result =";

	// This field and the other annotated viewer and view fields are never assigned in this class;
	// the annotation-driven injection fills them in, and that has to happen before appear uses
	// them.
	@com.limpidj.android.anno.ViewerInject
	NaviSideViewer naviSideViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviBottomBarViewer bottomBarViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviExpandViewer expandViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviCar3dViewer naviCar3dViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviCompassViewer compassViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviStatusBarViewer statusBarViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviHighwayViewer highwayViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviArViewer arViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviSearchViewer searchViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviLeftPanelViewer leftPanelViewer; 

	@com.limpidj.android.anno.ViewerInject
	NaviBottomPanelViewer bottomPanelViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviRoadLineViewer roadLineBarViewer;
	/**
	 * 3d前端视图
	 */
	@com.limpidj.android.anno.ViewInject(R.id.id_navigate_real3d_show_through_view)
	View real3dShowThroughView;
	
	@com.limpidj.android.anno.ViewerInject
	NaviArEntryViewer arEntryViewer;	
	@com.limpidj.android.anno.ViewerInject(R.id.switch_route_info_panel)
	SwitchRouteInfoViewer switchRouteInfoPanel;
	
	// The join point descriptor that the constructor hands to NaviViewerInjector. The static block
	// fills it once before any instance can be built.
	private static JoinPoint.StaticPart initJoinPoint;

	static {
		initJoinPoints();
	}

	// Exit confirmation dialog, created during the first-time branch of appear. onExitClick and
	// onBackPressed call it, so they rely on appear having run first.
	private ExitConfirmDialog naviDialog;

	// Visible-area caches, one per orientation, filled lazily by getVisibleRect and never cleared
	// in this class.
	private Rect landRect;

	private Rect portRect;

	private MapRectProvider mapRectProvider;

	// Lazily fetched from NaviViewerInjector on the first getAnnotation call and reused after
	// that.
	private AnnotationProvider annotationDelegate;

	// Lazily fetched on the first injectView or injectViewToSubViewer call; both methods share
	// this one instance.
	private InjectViewListener injectViewListener;
	@com.limpidj.android.anno.ViewInject(R.id.id_navigate_root)
	ConstraintLayout rootLayout;

	@com.limpidj.android.anno.ViewerInject(R.id.id_navigate_bottom)
	NaviBottomViewer bottomViewer;

	@com.limpidj.android.anno.ViewerInject(R.id.car_emulator_viewer)
	CarEmulatorViewer carEmulatorViewer;

	@com.limpidj.android.anno.ViewerInject(R.id.id_navigate_road_line)
	RoadLineViewer roadLineViewer;

	@com.limpidj.android.anno.ViewerInject(R.id.id_navigate_expand)
	NaviExpandPanelViewer expandPanelViewer;

	@com.limpidj.android.anno.ViewerInject
	NaviExitDialog exitDialog;
	@com.limpidj.android.anno.ViewerInject
	WalkNaviExitDialog walkExitDialog;
	@com.limpidj.android.anno.ViewInject(R.id.navi_land_continue)
	View landContinueView;
	@com.limpidj.android.anno.ViewInject(R.id.id_navigate_current_road)
	TextView currentRoadText;
	
	@com.limpidj.android.anno.ViewerInject(R.id.navi_center_record)
	GroupNaviRecordViewer groupNaviRecordViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviGroupViewer groupViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviBottomMenuViewer bottomMenuViewer;

	@com.limpidj.android.anno.ViewerInject
	GroupNaviInfoViewer groupNaviInfoViewer;
	@com.limpidj.android.anno.ViewerInject
	GroupNaviViewer groupNaviViewer;

	@com.limpidj.android.anno.ViewerInject
	NaviOverlayViewer naviOverlayViewer;

	@com.limpidj.android.anno.ViewerInject(R.id.id_small_map)
	NaviSmallMapViewer smallMapViewer;

	@com.limpidj.android.anno.ViewerInject(R.id.id_navigate_center_title)
	NaviTitleViewer titleViewer;
	@com.limpidj.android.anno.ViewInject(R.id.id_navigate_center_title_container)
	ViewGroup titleContainer;

	@com.limpidj.android.anno.ViewInject(R.id.id_navigate_left_panel_container)
	ViewGroup leftPanelContainer;

	@com.limpidj.android.anno.ViewerInject
	HighwayGuideViewer highwayGuideViewer;

	@com.limpidj.android.anno.ViewerInject
	NaviTrafficViewer trafficViewer;

	@com.limpidj.android.anno.ViewerInject
	NaviRightToolsViewer rightToolsViewer;
	@com.limpidj.android.anno.ViewerInject
	NaviRightSideViewer rightSideViewer;

	@com.limpidj.android.anno.ViewerInject
	NaviTopViewer topViewer;

	@com.limpidj.android.anno.ViewerInject
	NaviTitleLayoutViewer titleLayoutViewer;

	// One quarter. It is passed to DeviceStateUtil.isVolumeLow in appear to decide whether to show
	// the low-volume toast.
	private final double defaultRatio = 1 / 4d;

	// Singleton read by MapRectProvider.getRect to find out whether the expand panel currently
	// takes up screen space.
	private NaviSettingsController settingsController = NaviSettingsController.InstanceHolder.INSTANCE;

	// Throttles exit clicks in onExitClick, so rapid taps cannot open the dialog or start the exit
	// more than once.
	private ClickGuard clickGuard = new ClickGuard();

	// Set when the back key starts leaving a simulated navigation, and cleared on first-time
	// appear. While it is set, later back presses skip the whole navigation branch of
	// onBackPressed.
	private boolean exiting = false;

	// Returns true for every event, so a container given this listener consumes its touches and
	// does not pass them on to the views behind it.
	private View.OnTouchListener emptyTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}

	};

	// NaviInitHelper.init runs first. The finally block makes sure NaviViewerInjector still gets
	// its afterInitialization call with this instance's join point even if init throws.
	public NaviCenterViewer() {
		// 构造结束后交给切面处理初始化
		JoinPoint joinPoint = Factory.makeJP(initJoinPoint, this, this);
		try {
			NaviInitHelper.init();
		} finally {
			NaviViewerInjector.aspectOf().afterInitialization(joinPoint);
		}
	}

	// Any external control request closes the exit dialog without the usual dismiss handling.
	@Override
	public void onExternalControl(MapbarControllable.ExternalType type) {
		exitDialog.silentDismiss();
	}

	// Adds the expand viewer. In landscape it is pinned to the parent bottom, right of the left
	// panel container; a constraint value of 0 is ConstraintLayout's PARENT_ID. In square it goes
	// to the parent's bottom-left. root() returns the content view only outside portrait and
	// returns null in portrait.
	private void addExpandViewer() {
		expandViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(expandViewer) {

			@Override
			protected void doAdd(android.view.ViewGroup parent, android.view.View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if (isTargetLayout("layout_landscape")) {
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
					lp.bottomToBottom = 0;
				} else if (isTargetLayout("layout_square")) {
					lp.bottomToBottom = 0;
					lp.leftToLeft = 0;
				}
				// Like most add helpers here, it ignores the index it was given and forwards -1.
				// Only the search and right-tools viewers pass 0.
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				if (isNotPortrait()) {
					return (ViewGroup) getContentView();
				}
				return null;
			}
		});
	}

	// Both branches place the top viewer below the traffic viewer at the right edge and differ
	// only in margin. The traffic viewer therefore has to be added first, which initViewers does.
	private void addTopViewer() {
		topViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(topViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if ("layout_portrait".equals(getLayoutName())) {
					lp.topToBottom = trafficViewer.getViewId();
					lp.rightToRight = 0;
					lp.endToEnd = 0;
					lp.topMargin = NaviViewerLayout.PORTRAIT_MARGIN;
				} else {
					lp.topToBottom = trafficViewer.getViewId();
					lp.rightToRight = 0;
					lp.endToEnd = 0;
					lp.topMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// In landscape the status bar sits at the parent bottom, right of the exit icon. In portrait
	// it sits above the bottom viewer, next to the group info viewer during group navigation or
	// next to the bottom menu otherwise. appear adds those anchors before this method runs.
	private void addStatusBarViewer() {
		statusBarViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(statusBarViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if (isNotPortrait()) {
					lp.leftToRight = R.id.id_map_icon_navigate_exit;
					lp.bottomToBottom = 0;
					lp.leftMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
				} else {
					if (NaviStatus.GROUP_NAVI.isActive()) {
						lp.leftToRight = groupNaviInfoViewer.getViewId();
						lp.bottomToTop = R.id.id_navigate_bottom;
						lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
					} else {
						lp.leftToRight = bottomMenuViewer.getViewId();
						lp.bottomToTop = R.id.id_navigate_bottom;
						lp.leftMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
						lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
					}
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// Registers the real-3D event handler with the engine map controller; onDestroy removes the
	// same handler.
	private void addReal3dHandler(){
		MapManager.getInstance().getEngineMapController().addReal3dEventHandler(Real3dController.getInstance().getReal3dEventHandler());
	}
	
	// Adds the road line bar only in landscape or square, above the expand viewer and right of the
	// left panel container. In portrait both doAdd and root do nothing useful, so nothing is
	// attached.
	private void addRoadLineBarViewer() {
		roadLineBarViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(roadLineBarViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				if (isNotPortrait()) {
					ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
					lp.bottomToTop = expandViewer.getViewId();
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
					lp.bottomMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
					super.doAdd(parent, view, -1);
				}
			}

			@Override
			public ViewGroup root() {
				if (isNotPortrait()) {
					return (ViewGroup) getContentView();
				}
				return null;
			}
		});
	}

	// Places the highway viewer for each layout: above the bottom viewer in portrait, and at the
	// parent bottom in the other two layouts, right of the left panel container in landscape and
	// at the left edge in square.
	private void addHighwayViewer() {
		highwayViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(highwayViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if (isTargetLayout("layout_portrait")) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.bottomToTop = R.id.id_navigate_bottom;
				} else if (isTargetLayout("layout_landscape")) {
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
					lp.bottomToBottom = 0;
				} else if (isTargetLayout("layout_square")) {
					lp.leftToLeft = 0;
					lp.bottomToBottom = 0;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// The bottom bar always goes above the expand viewer, so addExpandViewer must run first. Its
	// horizontal anchor depends on the layout. In portrait, root returns null.
	private void addBottomBarViewer() {
		bottomBarViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(bottomBarViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				// 目前只有横屏需要
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				lp.bottomToTop = expandViewer.getViewId();

				lp.bottomMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
				if (isTargetLayout("layout_landscape")) {
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
				} else if (isTargetLayout("layout_square")) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				if (isNotPortrait()) {
					return (ViewGroup) getContentView();
				}
				return null;
			}
		});
	}

	// Places the side viewer below the title layout viewer, at the parent's left in portrait and
	// right of the left panel container otherwise, so initViewers adds the title layout viewer
	// before it.
	private void addSideViewer() {
		naviSideViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(naviSideViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if ("layout_portrait".equals(getLayoutName())) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.topToBottom = titleLayoutViewer.getViewId();
					lp.topMargin = NaviViewerLayout.PORTRAIT_MARGIN;
				} else {
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
					lp.topToBottom = titleLayoutViewer.getViewId();
					lp.topMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// Attached only outside portrait. There it takes over the status-bar id, which the AR lane
	// line and highway guide viewers later anchor to. It is placed left of the right side viewer.
	// When that viewer is GONE, ConstraintLayout uses goneRightMargin instead.
	private void addArViewer() {
		arViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(arViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				if (isNotPortrait()) {
					view.setId(R.id.id_map_icon_status_bar);
					ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
					lp.rightToLeft = rightSideViewer.getViewId();
					lp.topToTop = 0;
					lp.topMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common_land);
					lp.rightMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
					lp.goneRightMargin = NaviViewerLayout.SPACING;
					super.doAdd(parent, view, -1);
				}
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// Portrait blocks touches on the title container; the other layouts block them on the left
	// panel container. The real-3D view consumes touches only while real-3D is showing and
	// otherwise lets them pass through.
	private void setTouchListeners() {
		if (getLayoutName().equals("layout_portrait")) {
			titleContainer.setOnTouchListener(emptyTouchListener);
		} else {
			leftPanelContainer.setOnTouchListener(emptyTouchListener);
		}
		
		real3dShowThroughView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return Real3dController.getInstance().isReal3dShowing();
			}
		});
	}

	// Chains the left panel below the side viewer, which in turn sits below the title layout
	// viewer. This is why initViewers calls addSideViewer just before this method.
	private void addLeftPanelViewer() {
		leftPanelViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(leftPanelViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)view.getLayoutParams();
				if ("layout_portrait".equals(getLayoutName())) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.topToBottom = naviSideViewer.getViewId();
					lp.topMargin = NaviViewerLayout.PORTRAIT_MARGIN;
				}else{
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
					lp.topToBottom = naviSideViewer.getViewId();
					lp.topMargin = NaviViewerLayout.LANDSCAPE_MARGIN;				
				}
				
				super.doAdd(parent, view, -1);
			}
			@Override
			public android.view.ViewGroup root() {
				return (ViewGroup) getContentView();
			};
		});
	}
	
	// In portrait the traffic viewer hangs below the expand panel at the right edge. In the other
	// layouts it hangs below the home icon with the landscape margin.
	private void addTrafficViewer() {
		trafficViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(trafficViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)view.getLayoutParams();
				if(getLayoutName().equals("layout_portrait")){
					lp.topToBottom = R.id.id_navigate_expand;

					lp.rightToRight = 0;
					lp.endToEnd = 0;
				}else{
					lp.topToBottom = R.id.id_map_icon_home;
					lp.topMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
					lp.rightToRight = 0;
					lp.endToEnd = 0;
				}
				
				super.doAdd(parent, view, -1);
			}
			
			@Override
			public android.view.ViewGroup root() {
				return (ViewGroup) getContentView();
			};
			
		});
		
	}
	
	// Attached only in portrait. It sits at the left edge, above the group info viewer during
	// group navigation and above the bottom viewer otherwise.
	private void addBottomMenuViewer() {
		bottomMenuViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(bottomMenuViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if ("layout_portrait".equals(getLayoutName())) {
					if (NaviStatus.GROUP_NAVI.isActive()) {
						lp.leftToLeft = 0;
						lp.bottomToTop = groupNaviInfoViewer.getViewId();
						lp.leftMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
						lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
					} else {
						lp.leftToLeft = 0;
						lp.bottomToTop = R.id.id_navigate_bottom;
						lp.leftMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
						lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
					}
					super.doAdd(parent, view, -1);
				}
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// Pins the compass to the right edge: at the parent bottom outside portrait, and just above
	// the bottom viewer in portrait.
	private void addCompassViewer() {
		compassViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(compassViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if (isNotPortrait()) {
					lp.rightToRight = 0;
					lp.bottomToBottom = 0;
				} else {
					lp.bottomToTop = R.id.id_navigate_bottom;
					lp.rightToRight = 0;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// The group viewer is added first because in portrait the group navi viewer and the group info
	// viewer both anchor above it.
	private void refreshGroupNaviViewers() {
		if (NaviStatus.GROUP_NAVI.isActive()) {
			addNaviGroupViewer();
			addGroupNaviViewer();
			addGroupNaviInfoViewer();
		}
	}

	/**
	 * 播放重算成功提示音
	 */
	private void playRerouteSound() {
		NaviSpeaker.enqueue("reroute.mp3");
	}

	// In portrait the group info viewer stacks above the group viewer. In landscape and square it
	// sits above the settings icon instead.
	private void addGroupNaviInfoViewer() {
		groupNaviInfoViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(groupNaviInfoViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if (isTargetLayout("layout_portrait")) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.bottomToTop = groupViewer.getViewId();
					lp.bottomMargin = NaviViewerLayout.PORTRAIT_MARGIN;
				} else if (isTargetLayout("layout_landscape")) {
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
					lp.bottomToTop = R.id.id_map_icon_navigate_setting;
					lp.bottomMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
				} else if (isTargetLayout("layout_square")) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.bottomToTop = R.id.id_map_icon_navigate_setting;
					lp.bottomMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// The group viewer sits above the change-road icon in every layout, differing only in
	// horizontal anchor and margin.
	private void addNaviGroupViewer() {
		groupViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(groupViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if (isTargetLayout("layout_portrait")) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.bottomToTop = R.id.id_map_icon_change_road;
					lp.bottomMargin = NaviViewerLayout.PORTRAIT_MARGIN;
				} else if (isTargetLayout("layout_landscape")) {
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
					lp.bottomToTop = R.id.id_map_icon_change_road;
					lp.bottomMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
				} else if (isTargetLayout("layout_square")) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.bottomToTop = R.id.id_map_icon_change_road;
					lp.bottomMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// Sits above the group viewer in every layout. Portrait adds a left margin at the parent edge;
	// the other layouts anchor right of the left panel container.
	private void addGroupNaviViewer() {
		groupNaviViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(groupNaviViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if (isTargetLayout("layout_portrait")) {
					lp.leftToLeft = 0;
					lp.bottomToTop = groupViewer.getViewId();
					lp.leftMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
					lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
				} else {
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.bottomToTop = groupViewer.getViewId();
					lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// Overrides the two-argument doAdd and builds params when the view has none. A height of 0 is
	// ConstraintLayout's match-constraint, so the guide stretches between its top anchor and the
	// parent bottom. Outside portrait that top anchor is the status-bar id set by addArViewer.
	private void addHighwayGuideViewer() {
		highwayGuideViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(highwayGuideViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if (lp == null) {
					lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
				}

				lp.rightToRight = 0;
				lp.endToEnd = 0;
				if (isNotPortrait()) {
					lp.topToBottom = R.id.id_map_icon_status_bar;
					lp.topMargin = LayoutUtils.getPxByDimens(R.dimen.high_way_guide_padding);
					lp.bottomToBottom = 0;
					lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.high_way_guide_padding);
				} else {
					lp.topToBottom = R.id.id_navigate_center_title_container;
					lp.topMargin = LayoutUtils.getPxByDimens(R.dimen.OM1);
					lp.bottomToBottom = 0;
					lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.OM1);
				}
				super.doAdd(parent, view);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// Only outside portrait does it pin the right side viewer to the top-right corner. initViewers
	// adds it first because the AR viewer anchors to its left.
	private void addRightSideViewer() {
		rightSideViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(rightSideViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				if (isNotPortrait()) {
					ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
					lp.rightToRight = 0;
					lp.endToEnd = 0;
					lp.topToTop = 0;

					super.doAdd(parent, view, -1);
				}
			}

			@Override
			public ViewGroup root() {
				if (isNotPortrait()) {
					return (ViewGroup) getContentView();
				}
				return null;
			}
		});
	}

	// Landscape-only counterpart of the portrait bottom buttons; a tap resumes navigation.
	private void setLandContinueClickListener() {
		landContinueView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NaviActionController.InstanceHolder.INSTANCE.continueNavi();
			}
		});
	}

	// Hides the continue button while navigation is tracking the car or while the annotation panel
	// is open, and shows it in every other case.
	private void updateLandContinueVisibility() {
		boolean hidden = NaviStatus.TRACK_NAVI.isActive() || AnnotationPanelController.InstanceHolder.INSTANCE.isPanelOpen();
		landContinueView.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}
	
	// On the first call it adds the search viewer below the AR entry viewer at the right edge,
	// with the margin chosen by the search viewer's orientation. Later calls only reveal it, and
	// only while untracked navigation is active.
	@com.limpidj.android.anno.Monitor(2131231259)
	public void showSearchViewer() {
		if(!searchViewer.isAttached()){
			searchViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(searchViewer){

				@Override
				protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
					ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)view.getLayoutParams();
					lp.topToBottom = arEntryViewer.getViewId();
					lp.topMargin = getViewer().isNotPortrait()?NaviViewerLayout.LANDSCAPE_MARGIN:NaviViewerLayout.PORTRAIT_MARGIN;
					lp.rightToRight = 0;
					super.doAdd(parent, view, 0);
				}

				@Override
				public ViewGroup root() {
					return (ViewGroup) getContentView();
				}});
		}else{
			if(NaviStatus.UNTRACK_NAVI.isActive()){
				searchViewer.getContentView().setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	// Called from initViewers only on wide screens. The right tools viewer attaches outside
	// portrait, below the AR entry viewer.
	private void addRightToolsViewer() {
		rightToolsViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(rightToolsViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				if (isNotPortrait()) {
					ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
					lp.rightToRight = 0;
					lp.topToBottom = arEntryViewer.getViewId();
					lp.topMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
					super.doAdd(parent, view, 0);
				}
			}

			@Override
			public ViewGroup root() {
				if (isNotPortrait()) {
					return (ViewGroup) getContentView();
				}
				return null;
			}
		});
	}

	// The expand viewer goes through the throttled exit path, and the bottom bar opens the
	// more-options exit dialog. The AR entry first requests the camera permission. If granted, it
	// logs an analytics event and starts AR navigation; if denied, it shows a toast.
	private void setClickListeners() {

		expandViewer.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onExitClick();
			}
		});
		bottomBarViewer.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});

		arEntryViewer.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissionManager.InstanceHolder.INSTANCE.requestPermission(GlobalUtil.getMainActivity(), new PermissionCallback() {
					@Override
					public void onGranted() {
						UMengAnalysis.sendEvent("AR_navi", "路线选择_AR导航");
						NaviActionController.InstanceHolder.INSTANCE.startArNavi(true);
					}

					@Override
					public void onDenied(String... permissions) {
						ToastUtil.show("请开启相机权限后重试！");
					}
				}, PermissionManager.InstanceHolder.INSTANCE.requestCodes.get(Manifest.permission.CAMERA), Manifest.permission.CAMERA);

			}
		});
	}

	// The call order is a dependency order: each viewer is added after the viewers its constraints
	// name. For example, right side comes before the AR viewer, traffic before top, top before AR
	// entry, title layout before side, side before left panel, and expand before road line and
	// bottom bar.
	private void initViewers() {
		addRightSideViewer();
		addTrafficViewer();
		if (ScreenUtil.isWideScreen()) {
			addRightToolsViewer();
		}
		addTopViewer();
		addArEntryViewer();
		addTitleLayoutViewer();
		addSideViewer();
		addLeftPanelViewer();
		addBottomPanelViewer();
		addExpandViewer();
		addRoadLineBarViewer();
		addBottomBarViewer();
		addCompassViewer();
		addHighwayViewer();
		addArViewer();
		addArLaneLineViewer();
		addHighwayGuideViewer();
	}

	// Passes through the annotation panel controller's current point of interest.
	public Poi getCurrentPoi() {
		return AnnotationPanelController.InstanceHolder.INSTANCE.getCurrentPoi();
	}

	// These four inset getters all return (0,0), so MapRectProvider adds no extra margin on any
	// side.
	@Override
	public Point getLeft() {
		return new Point();
	}

	@Override
	public Point getTop() {
		return new Point();
	}

	@Override
	public Point getRight() {
		return new Point();
	}

	@Override
	public Point getButton() {
		return new Point();
	}

	// Unlike the other helpers, this one gives the car-3D view its own id and fresh params of
	// fixed height. Outside portrait the view spans between the title layout viewer and the
	// status-bar id. In portrait it spans the full width below the expand panel, and -1 unsets
	// bottomToBottom. It starts GONE.
	private void addArLaneLineViewer() {
		naviCar3dViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(naviCar3dViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view) {

				view.setId(R.id.id_map_icon_ar_lane_line);
				ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutUtils.getPxByDimens(R.dimen.arlane_line_viewer_item_height));

				if (isNotPortrait()) {
					lp.leftToRight = titleLayoutViewer.getViewId();
					lp.startToEnd = titleLayoutViewer.getViewId();
					lp.rightToLeft = R.id.id_map_icon_status_bar;
					lp.endToStart = R.id.id_map_icon_status_bar;
					lp.topToTop = 0;
					lp.topMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common_land);
				} else {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.rightToRight = 0;
					lp.endToEnd = 0;
					lp.topToBottom = R.id.id_navigate_expand;
					lp.bottomToBottom = -1;
					lp.topMargin = LayoutUtils.getPxByDimens(R.dimen.margin_slid_map_common);
				}
				lp.validate();
				view.setLayoutParams(lp);
				
				view.setVisibility(View.GONE);
				super.doAdd(parent, view);
				
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});

	}

	// The AR entry always hangs below the top viewer at the right edge; only the margin depends on
	// portrait versus the other layouts.
	private void addArEntryViewer() {
		arEntryViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(arEntryViewer) {
			@Override
			protected void doAdd(ViewGroup parent, View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				String layoutMark = getLayoutName();
				lp.topToBottom = topViewer.getViewId();

				if (layoutMark.equals("layout_portrait")) {
					lp.rightToRight = 0;
					lp.endToEnd = 0;
					lp.topMargin = NaviViewerLayout.PORTRAIT_MARGIN;

				} else {
					lp.topMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
					lp.rightToRight = 0;
					lp.endToEnd = 0;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// The bottom panel hangs below the left panel viewer and closes the side, left and bottom
	// panel chain built in initViewers.
	private void addBottomPanelViewer() {
		bottomPanelViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(bottomPanelViewer) {

			@Override
			protected void doAdd(ViewGroup parent, final android.view.View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if ("layout_portrait".equals(getLayoutName())) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.topToBottom = leftPanelViewer.getViewId();
					lp.topMargin = NaviViewerLayout.PORTRAIT_MARGIN;
				} else {
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
					lp.topToBottom = leftPanelViewer.getViewId();
					lp.topMargin = NaviViewerLayout.LANDSCAPE_MARGIN;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	// Portrait-only buttons on the bottom viewer. Exit goes through the throttled onExitClick, and
	// more opens the exit dialog.
	private void setBottomClickListeners() {
		bottomViewer.setOnExitClickListener(new NaviBottomViewer.OnBottomClickListener() {
			@Override
			public void onClick() {
				onExitClick();
			}
		});
		bottomViewer.setOnMoreClickListener(new NaviBottomViewer.OnBottomClickListener() {
			@Override
			public void onClick() {
				showExitDialog();
			}
		});
	}

	// The head of the chain: portrait hangs it below the expand panel, and the other layouts put
	// it at the parent top, right of the left panel container.
	private void addTitleLayoutViewer() {
		titleLayoutViewer.useByCreateWithAdd(this, new AutoAddContentViewListener(titleLayoutViewer) {

			@Override
			protected void doAdd(ViewGroup parent, final android.view.View view, int requestLayoutIndex) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
				if ("layout_portrait".equals(getLayoutName())) {
					lp.leftToLeft = 0;
					lp.startToStart = 0;
					lp.topToBottom = R.id.id_navigate_expand;
				} else {
					lp.leftToRight = R.id.id_navigate_left_panel_container;
					lp.startToEnd = R.id.id_navigate_left_panel_container;
					lp.topToTop = 0;
				}
				super.doAdd(parent, view, -1);
			}

			@Override
			public ViewGroup root() {
				return (ViewGroup) getContentView();
			}
		});
	}

	/**
	 * 处理导航相关事件
	 */
	@com.limpidj.android.anno.Monitor({ 2131231250, 2131231227, 2131231244, 2131232027, 2131231215, 2131231236, 2131231184,
			2131231146, 2131231240, 2131231229 })
	public void handleEvents() {

		updateCurrentRoadText();

		if (EventManager.getInstance().isContains(R.id.event_navi_track_change)) {
			refreshNaviState();
			updateGroupNaviInfoVisibility();
			updateGroupNaviBarsVisibility();
		}

		if (EventManager.getInstance().isContains(R.id.event_navi_data_change)) {
			refreshNaviState();
		}

		if (EventManager.getInstance().isContains(R.id.event_navi_reroute_success)) {
			playRerouteSound();
		}

		if (EventManager.getInstance().isContains(R.id.simulate_navi_data_change)) {
			onSimulateDataChanged();
		}

		if (EventManager.getInstance().isContains(R.id.event_map_annotation_panel_operation)) {
			updateAnnotationPanelVisibility();
			updateGroupNaviInfoVisibility();
			updateGroupNaviBarsVisibility();
		}

		if (EventManager.getInstance().isContains(R.id.event_group_new_voice_data)) {
			updateGroupNaviBarsVisibility();
		}
		if (EventManager.getInstance().isContains(R.id.event_electron_track_change)) {
			updateGroupNaviInfoVisibility();
			updateGroupNaviBarsVisibility();
		}
		
		if (EventManager.getInstance().isContains(R.id.event_navi_navigating_change)) {
			if ( !NaviStatus.NAVIGATING.isActive() ) {
				PageManager.goForResult(new RouteBrowsePage(), 2);
			}
		}
		
		if (EventManager.getInstance().isContains(R.id.event_navi_explorer_change_rode)) {
			if ( switchRouteInfoPanel.getContentView().getVisibility() == View.VISIBLE ) {
				switchRouteInfoPanel.getContentView().bringToFront();
			}
		}
		
	}

	// Applies only to real navigation that is neither GPS-log nor group. The road label shows
	// while tracking without real-3D. It is hidden when the controller has no current road, and an
	// empty road name falls back to a fixed unnamed-road text.
	private void updateCurrentRoadText() {
		if (!NaviStatus.REAL_NAVI.isActive() || NaviStatus.GPS_LOG_NAVI.isActive() || NaviStatus.GROUP_NAVI.isActive()) {
			return;
		}

		boolean result = NaviStatus.TRACK_NAVI.isActive() && !Real3dController.getInstance().isReal3dShowing();
		currentRoadText.setVisibility(result ? View.VISIBLE : View.GONE);
		if (NaviRoadInfoController.InstanceHolder.INSTANCE.getCurrentRoad() != null) {
			if (StringUtil.isEmpty(NaviRoadInfoController.InstanceHolder.INSTANCE.getCurrentRoad().getRoadName())) {
				currentRoadText.setText("无名路");
			} else {
				currentRoadText.setText(NaviRoadInfoController.InstanceHolder.INSTANCE.getCurrentRoad().getRoadName());
			}
		} else {
			currentRoadText.setVisibility(View.GONE);
		}

	}

	// Simulated navigation exits at once without confirmation. Any other mode shows the
	// confirmation dialog. Calls inside the guard's window are dropped.
	private void onExitClick() {
		if (clickGuard.canClick()) {
			if (NaviStatus.SIMULATING.isActive()) {
				NaviActionController.InstanceHolder.INSTANCE.exitNavi(false);
			} else {
				naviDialog.show();
			}
		}
	}

	// Portrait hides the bottom viewer with INVISIBLE, so it keeps its space. During simulation or
	// GPS-log playback it also moves the car emulator. With the panel open, the emulator is pinned
	// to the parent bottom with a margin of the panel height plus OM2. With the panel closed, it
	// goes back above the bottom viewer. Other layouts hide the left panel container instead.
	private void updateAnnotationPanelVisibility() {
		boolean panelOpen = AnnotationPanelController.InstanceHolder.INSTANCE.isPanelOpen();

		if (getLayoutName().equals("layout_portrait")) {
			bottomViewer.getContentView().setVisibility(panelOpen ? View.INVISIBLE : View.VISIBLE);

			if (NaviStatus.SIMULATING.isActive() || NaviStatus.GPS_LOG_NAVI.isActive()) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) carEmulatorViewer.getContentView().getLayoutParams();
				if (panelOpen) {
					lp.bottomToTop = -1;
					lp.bottomToBottom = 0;
					lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.annotation_panel_p_height) + LayoutUtils.getPxByDimens(R.dimen.OM2);
				} else {
					lp.bottomToBottom = -1;
					lp.bottomToTop = R.id.id_navigate_bottom;
					lp.startToStart = 0;
					lp.endToEnd = 0;

					lp.bottomMargin = LayoutUtils.getPxByDimens(R.dimen.OM2);
				}
				carEmulatorViewer.getContentView().setLayoutParams(lp);
			}
		} else {
			leftPanelContainer.setVisibility(panelOpen ? View.INVISIBLE : View.VISIBLE);

			updateLandContinueVisibility();
		}
	}

	/**
	 * 模拟导航数据改变
	 */
	private void onSimulateDataChanged() {
		// Simulated data changes reuse the same refresh as real data changes and also log that the
		// message arrived.
		refreshNaviState();
		if (Log.isLoggable(LogTag.TMCRSS, 3)) {
			Log.i(LogTag.TMCRSS, "收到消息 updateNavigateInfo simulate_navi_data_change");
		}
	}

	// The overlay viewer gets the key first. During active navigation that is not already exiting,
	// an open exit dialog is closed. A simulation is exited directly. Otherwise the confirmation
	// dialog is toggled and the press is consumed. Outside that state, open exit dialogs are
	// closed but false is still returned, so the key propagates.
	@Override
	public boolean onBackPressed() {
		if (naviOverlayViewer.onBackPressed()) {
			return true;
		}
		if (Log.isLoggable(LogTag.UI, 2)) {
			Log.d(LogTag.UI, LOG_PREFIX + "," + "NaviCenterViewer " + " onBackPressed = ");
		}
		if (!naviDialog.isExiting() && !exiting && NaviStatus.NAVIGATING.isActive()) {
			if (NaviStatus.NAVI_WALK.isActive()) {
				if (walkExitDialog.isShowing()) {
					walkExitDialog.dismiss();
					return true;
				}
			} else if (exitDialog.isShowing()) {
				exitDialog.dismiss();
				return true;
			}
			if (NaviStatus.SIMULATING.isActive()) {
				if (Log.isLoggable(LogTag.PAGE_STACK, 3)) {
					Log.i(LogTag.PAGE_STACK, "现在是 NaviCenterViewer " + "调用 exitOrFinishSafe 方法");
				}
				exiting = true;
				NaviActionController.InstanceHolder.INSTANCE.exitNavi(false); // 模拟导航直接退出
				return true;
			}
			if (naviDialog != null) {
				if (!naviDialog.isShowing()) {
					naviDialog.show();
				} else {
					naviDialog.dismiss();
				}
				return true;
			}
			return false;
		}

		if (NaviStatus.NAVI_WALK.isActive()) {
			if (walkExitDialog.isShowing()) {
				walkExitDialog.dismiss();
			}
		} else if (exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
		return false;
	}

	// Walk navigation uses its own dialog and sends an analytics event. Both paths set the dialog
	// to disappear and then clear the exit-confirmed flag on the action controller.
	private void showExitDialog() {
		if (NaviStatus.NAVI_WALK.isActive()) {
			UMengAnalysis.sendEvent("walk_navi", "步行导航_工具");
			walkExitDialog.setDisappear(true);
			walkExitDialog.show();
		} else {
			exitDialog.setDisappear(true);
			exitDialog.show();
		}
		NaviActionController.InstanceHolder.INSTANCE.setExitConfirmed(false);
	}

	// Skipped until the AR viewer has content, which in portrait never happens because addArViewer
	// attaches nothing there. The viewer is hidden while tracking or when not navigating.
	private void updateArViewer() {

		if (arViewer.getContentView() == null) {
			return;
		}

		boolean visible = !NaviStatus.TRACK_NAVI.isActive() && NaviStatus.NAVIGATING.isActive();
		arViewer.setHidden(!visible);
	}

	@Override
	public void appear() {
		if (Log.isLoggable(LogTag.ENGINE_NAVI, 3)) {
			Log.is(LogTag.ENGINE_NAVI, "finBUG NaviCenterViewer appear------");
		}

		if (isBacking() || isGoing()) {
			NaviActionController.InstanceHolder.INSTANCE.continueNavi();
		}

		if (isInitViewer()) {
			// Pairs with removeRouteListener in onDestroy. initViewers must run before
			// refreshGroupNaviViewers, addBottomMenuViewer and addStatusBarViewer, because the
			// status bar anchors to the bottom menu or group info viewer.
			MapManager.getInstance().addRouteListener(routeSelectListener);
			initViewers(); // 初始化viewer
			refreshGroupNaviViewers();
			addBottomMenuViewer();
			addStatusBarViewer();
			addReal3dHandler();
			exiting = false;
			if (DeviceStateUtil.isVolumeLow(defaultRatio)) {
				if (NaviPreferences.VOLUME_TIP.get()) {
					ToastUtil.show("音量较小，请调高音量");
				}
			}

			NaviDialog tipDialog = new NaviTipDialog();
			// Created on each first-time pass; onExitClick and onBackPressed reach the
			// confirmation dialog only through this field.
			naviDialog = new ExitConfirmDialog(true);
			if (!NaviStatus.SIMULATING.isActive() && !DeviceStateUtil.isGpsEnabled()) {
				tipDialog.show();
			}
			if (!NaviPreferences.ALLOW_SCREEN_OFF.get()) {
				getContentView().setKeepScreenOn(true);
			}

			if (NaviStatus.GROUP_NAVI.isActive()) {
				GroupUserController groupUserController = GroupUserController.getInstance();
				if ( groupUserController.getCurrentGroup() != null ) {
					groupUserController.recordLastUnFinishGroup(groupUserController.getCurrentGroup().getGroupId(), groupUserController.getCurrentGroup().getDestName());
				}
				groupNaviRecordViewer.setShowRecord(true);
				groupNaviRecordViewer.setRecording(false);
				groupNaviRecordViewer.setBottomOffset(LayoutUtils.dp2px(60.0F));
			}
		}
		if (isInitLayout()) {
			if (isNotPortrait()) {
				setLandContinueClickListener();
			} else {
				setBottomClickListeners();
			}

			setTouchListeners();
		}

		if (isBacking()) {
			NaviRouteManager.getInstance().updateRoute(NaviActionController.InstanceHolder.INSTANCE
					.getCurrentRoute());
		}

		if (isViewChange()) {
			setClickListeners();
			NaviSessionController.InstanceHolder.INSTANCE.refresh();

			if (isNotPortrait()) {
				leftPanelContainer.setVisibility(AnnotationPanelController.InstanceHolder.INSTANCE.isPanelOpen() ? View.INVISIBLE : View.VISIBLE);
				updateLandContinueVisibility();
			} else {
				bottomViewer.getContentView().setVisibility(AnnotationPanelController.InstanceHolder.INSTANCE.isPanelOpen() ? View.INVISIBLE : View.VISIBLE);
				bottomViewer.refresh();
			}
			updateCurrentRoadText();
		}

		if (isViewChange() || isBacking()) {
			setNaviViewersVisible(!NaviStatus.TRACK_NAVI.isActive() && NaviStatus.NAVIGATING.isActive());
			refreshGroupNavi();
			updateArViewer();
		}

		// The annotation layout is re-applied on every return, but on a view change only in
		// portrait. Landscape view changes already set the left panel and continue button in the
		// block above.
		if (isBacking() || (isViewChange() && !isNotPortrait())) {
			updateAnnotationPanelVisibility();
		}

		naviOverlayViewer.attach(this, false);

		updateGroupNaviInfoVisibility();

		switchRouteInfoPanel.getContentView().bringToFront();
	}

	// Does nothing outside group navigation. The group info viewer stays visible unless tracking
	// (car or electron eye) is active with the panel closed. For example, tracking with the panel
	// closed hides it, while tracking with the panel open shows it.
	private void updateGroupNaviInfoVisibility() {
		if (!NaviStatus.GROUP_NAVI.isActive()) {
			return;
		}

		View groupInfoContainer = groupNaviInfoViewer.getContentView();
		boolean betweenSreen = !NaviStatus.TRACK_NAVI.isActive() && !NaviStatus.TRACK_ELECTRON_EYE.isActive();

		boolean panelOpen = AnnotationPanelController.InstanceHolder.INSTANCE.isPanelOpen();
		if (!betweenSreen && !panelOpen) {
			groupInfoContainer.setVisibility(View.GONE);
		} else {
			groupInfoContainer.setVisibility(View.VISIBLE);
		}
	}

	// The rule is the reverse of the info viewer's: the group and change-road bars show only while
	// tracking with the panel closed. If they are already visible, their backgrounds are just
	// invalidated to redraw; in every other case both are set GONE.
	private void updateGroupNaviBarsVisibility() {
		if (!NaviStatus.GROUP_NAVI.isActive()) {
			return;
		}

		View groupBar = groupViewer.getContentView();
		View changeRoadBar = groupNaviViewer.getContentView();
		boolean betweenSreen = !NaviStatus.TRACK_NAVI.isActive() && !NaviStatus.TRACK_ELECTRON_EYE.isActive();

		boolean panelOpen = AnnotationPanelController.InstanceHolder.INSTANCE.isPanelOpen();
		if (!panelOpen && !betweenSreen) {
			if (groupBar.getVisibility() == View.VISIBLE) {
				groupBar.getBackground().invalidateSelf();
				changeRoadBar.getBackground().invalidateSelf();
			} else {
				groupBar.setVisibility(View.VISIBLE);
				changeRoadBar.setVisibility(View.VISIBLE);
			}
		} else {
			groupBar.setVisibility(View.GONE);
			changeRoadBar.setVisibility(View.GONE);
		}

	}

	/**
	 * 刷新组队导航相关视图
	 */
	private void refreshGroupNavi() {
		if (NaviStatus.GROUP_NAVI.isActive()) {
			GroupNaviManager.getInstance().refresh();
			groupNaviRecordViewer.refresh();
			updateGroupNaviBarsVisibility();
			updateGroupNaviInfoVisibility();
		}

	}

	/**
	 * 导航状态改变
	 */
	private void refreshNaviState() {
		if (!NaviStatus.NAVIGATING.isActive()) {
			return;
		}
		if (isNotPortrait()) {
			updateLandContinueVisibility();
		}
		refreshGroupNavi();// 刷新组队导航相关视图

		boolean visible = !NaviStatus.TRACK_NAVI.isActive() && NaviStatus.NAVIGATING.isActive();
		
		setNaviViewersVisible(visible);

		updateArViewer();
	}

	/**
	 * 设置导航相关视图的可见性
	 */
	private void setNaviViewersVisible(boolean visible) {
		setViewerVisible(rightSideViewer, visible);
		setViewerVisible(trafficViewer, visible);
		setViewerVisible(compassViewer, visible);
		setViewerVisible(statusBarViewer, visible);
		updateSearchVisibility(visible);
		updateArEntryViewer(visible);
	}

	// The AR entry is never offered during walk or group navigation, even when the other
	// navigation viewers are visible.
	private void updateArEntryViewer(boolean visible) {
		boolean isWalk = NaviStatus.NAVI_WALK.isActive();
		boolean isGroup = NaviStatus.GROUP_NAVI.isActive();
		setViewerVisible(arEntryViewer, visible && !isWalk && !isGroup);
	}

	// Ignored until showSearchViewer has attached the viewer. After that it is shown only when the
	// flag is set and the search controller has results.
	private void updateSearchVisibility(boolean visible) {
		if (!searchViewer.isAttached()) {
			return;
		}
		if (visible&&SearchController.InstanceHolder.INSTANCE.hasResult()) {
			searchViewer.getContentView().setVisibility(View.VISIBLE);
		} else {
			searchViewer.getContentView().setVisibility(View.GONE);
		}

	}

	// Viewers that were never attached for this layout have no content view and are skipped.
	private void setViewerVisible(BaseViewer viewer, boolean visible) {
		View contentView = viewer.getContentView();
		if (contentView == null) {
			return;
		}
		contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	// Trims the content bounds per orientation, then lets RectUtil.adjust finish them. Example in
	// portrait: from (0,0,1080,1920), the top grows by the car-emulator top width and the bottom
	// shrinks by ITEM_H2.
	private Rect computeVisibleRect() {
		Rect rect = new Rect();
		getContentView().getGlobalVisibleRect(rect);
		if (isNotPortrait()) {
			rect.left += LayoutUtils.getPxByDimens(R.dimen.common_blue_space_03);

		} else {
			rect.top += LayoutUtils.getPxByDimens(R.dimen.car_emulator_navigation_top_width);
			rect.bottom -= LayoutUtils.getPxByDimens(R.dimen.ITEM_H2);
		}
		RectUtil.adjust(rect);
		return rect;
	}

	// Computes each orientation's rect once and returns a copy, so callers cannot change the
	// cache. A later size change within the same orientation does not reach the cached value.
	public Rect getVisibleRect() {
		Rect ret = isNotPortrait() ? (landRect == null ? (landRect = computeVisibleRect()) : landRect)
				: (portRect == null ? (portRect = computeVisibleRect()) : portRect);
		return new Rect(ret);
	}

	// The provider is created once. In portrait the bottom viewer is re-bound on every call, which
	// getRect's portrait branch needs. Each call also hands the current rect, possibly null, to
	// the group navi viewer.
	@Override
	public ViewAlignmentShifter.RectProvider getMapRectProvider() {
		if (mapRectProvider == null) {
			mapRectProvider = new MapRectProvider(this, titleViewer, expandPanelViewer);
		}
		if (!isNotPortrait()) {
			mapRectProvider.setBottomViewer(bottomViewer);
		}

		groupNaviViewer.setMapRect(mapRectProvider.getRect());
		return mapRectProvider;
	}

	@Override
	public void onDestroy() {
		// Releases the search controller and undoes the two registrations made in appear's
		// first-time block.
		super.onDestroy();
		SearchController.InstanceHolder.INSTANCE.release();
		// Removes the real 3D handler and the route listener that appear added in its
		// first-time block.
		MapManager.getInstance().getEngineMapController().removeReal3dEventHandler(Real3dController.getInstance().getReal3dEventHandler());
		MapManager.getInstance().removeRouteListener(routeSelectListener);
	}

	// Builds the static join point that describes this class's constructor for NaviViewerInjector;
	// the static block calls it once.
	private static void initJoinPoints() {
		Factory factory = new Factory("NaviCenterViewer.java", NaviCenterViewer.class);
		initJoinPoint = factory.makeSJP("initialization", factory.makeConstructorSig("1", "com.ellaza.android.viewer.navi.NaviCenterViewer", "", "", ""), 116);
	}

	@Override
	public void hideBottomMenu() {

	}

	// Delegates to the annotation provider that NaviViewerInjector supplies for this instance,
	// fetching it on the first call.
	@SuppressWarnings("rawtypes")
	@Override
	public Annotation getAnnotation(Class c) {

		if (annotationDelegate == null) {
			annotationDelegate = NaviViewerInjector.aspectOf().getAnnotationProvider(this);
		}
		return annotationDelegate.getAnnotation(c);
	}

	// injectView and injectViewToSubViewer share one lazily fetched listener, so whichever runs
	// first creates it.
	@Override
	public void injectView() {
		if (injectViewListener == null) {
			injectViewListener = NaviViewerInjector.aspectOf().getInjectViewListener(this);
		}
		injectViewListener.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injectViewListener == null) {
			injectViewListener = NaviViewerInjector.aspectOf().getInjectViewListener(this);
		}
		injectViewListener.injectViewToSubViewer();
	}

	// Registered in appear. It reacts only while navigating with NaviCenterPage on top of the back
	// stack. A CLICK on a route other than the current one switches the session to that route
	// quietly, and the event index is used directly into the route array.
	private Listener.GenericListener<RouteSelectEvent> routeSelectListener = new Listener.GenericListener<RouteSelectEvent>() {
		@Override
		public void onEvent(RouteSelectEvent event) {
			if (!NaviStatus.NAVIGATING.isActive()) {
				return;
			}
			if (!(BackStackManager.getInstance().getCurrent() instanceof NaviCenterPage)) {
				return;
			}

			int index = event.getIndex();
			switch (event.getEvent()) {
			case CLICK:
				if (index != RouteManager.getInstance().getCurrentRouteIndex()) {
					RouteBean[] routes = RouteManager.getInstance().getRoutes();
					NaviSession.getInstance().takeRouteQuietly(routes[index].getRoute());
				}
				break;
			default:
				break;
			}
		}
	};

}
