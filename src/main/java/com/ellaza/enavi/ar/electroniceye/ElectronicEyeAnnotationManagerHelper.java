package com.ellaza.enavi.ar.electroniceye;

import android.graphics.Point;

import com.ellaza.enavi.ar.ui.manager.MapCameraManager;
import com.ellaza.map.Annotation;
import com.ellaza.navi.CameraData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 电子眼管理类，初始化之后就存在一个filter对象，每次有数据来时筛选
 * 
 */
public class ElectronicEyeAnnotationManagerHelper extends ElectronicEyeHelper {
	public ArrayList<ElectronicEyeAnnotation> list = new ArrayList<ElectronicEyeAnnotation>();
	private OverlayManager overlayManager = null;

	/**
	 * The static block runs before INSTANCE is created, so the filter is fully configured before
	 * the helper passes it to its superclass.
	 */
	private static class Holder {
		private static final ElectronicEyeFilter FILTER = new ElectronicEyeFilter();
		static {
			FILTER.setNeedfulTypes(new int[] {
					// NAVI_CAMERA_SPEED_DEFAULT = 1; // 默认
					1,
					// 测速电子眼:NAVI_CAMERA_FIXED = 2; // 固定电子眼
					2,
					// 前方事故易发路段:NAVI_CAMERA_IN_WAY_ORIENTATION = 6; //行驶方向屏障
					6,
					// 监视区间:NAVI_CAMERA_OVERALL_SPEED_REMIND = 8; // 区间测速
					8,
					// NAVI_CAMERA_ONLY_BUS_WAY = 12; // 公交车道
					12,
					// 51-慢行提示（二级）
					// 52-注意对向车（二级）
					// 53-注意弯道（二级）
					51, 52, 53,

					// 101-注意信号灯
					101,
					// 102-注意学校
					102,
					// 103-注意儿童
					103,
					// 147-注意警察
					147,
					// 104-注意非机动车
					104,
					// 105-注意行人
					105,
					// 106-注意大型车
					106,
					// 107-注意路障
					107,
					// 108-注意施工
					108,
					// 109-注意养路
					109,
					// 110-注意事故多发路段
					110,
					// 111-注意塌方事故多发路段
					111,
					// 112-注意堵车多发路段
					112,
					// 113-注意结冰多发路段
					113,
					// 114-注意小心落石
					114,
					// 115-注意小心滑坡
					115,
					// 116-注意小心护路
					116,
					// 117-注意过水路段
					117,
					// 118-注意有人作业
					118,
					// 119-注意道路不平
					119,
					// 120-注意两侧变窄
					120,
					// 121-注意右侧变窄
					121,
					// 122-注意左侧变窄
					122,
					// 123-注意桥梁变窄
					123,
					// 124-注意隧道变窄
					124,
					// 125-注意渡口
					125,
					// 126-注意交通警察
					126,
					// 127-注意傍山险路
					127,
					// 128-注意隐蔽入口
					128,
					// 129-注意傍山道路
					129,
					// 130-注意急弯陡坡
					130,
					// 131-注意连续弯路
					131,
					// 132-注意路面开裂
					132,
					// 133-注意险桥
					133,
					// 134-注意易滑
					134,
					// 135-注意避车带
					135,
					// 136-注意事故频发区
					136,
					// 137-注意异形路口
					137,
					// 138-注意缓陡上坡
					138,
					// 139-注意缓陡下坡
					139,
					// 140-注意下陷路段
					140,
					// 141-注意学生过街
					141,
					// 142-注意峭壁村道
					142,
					// 143-注意施工占道
					143,
					// 144-注意村道
					144,
					// 145注意障碍物
					145,
					// 146注意竖向弯道
					146,

					// 13公交车收费站
					13,

					// 14明显拐弯
					14 });
			// Only cameras with distance strictly between 0 and 500 are kept.
			FILTER.setMaxDistance(500);
		}

		private static final ElectronicEyeAnnotationManagerHelper INSTANCE = new ElectronicEyeAnnotationManagerHelper();
	}

	/**
	 * The superclass constructor registers this helper with ElectronicEyeManager before the
	 * overlay manager is assigned.
	 */
	private ElectronicEyeAnnotationManagerHelper() {
		super(Holder.FILTER);
		overlayManager = OverlayManager.getInstance();

		MapCameraManager.getInstance().setZoomListener(new MapCameraManager.ZoomListener() {

			@Override
			public void onChange() {
				// 获取缩放级别
				MapCameraManager.getInstance().getZoomLevel();
				// Redraws from the last kept camera list, because this class's clear() leaves that
				// list in place.
				onAfterUpdate();
			}
		});
	}

	public static ElectronicEyeAnnotationManagerHelper getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * 显示电子眼，主要是根据图标的资源，如果没有图标资源，则不显示到当前地图上
	 */
	private void show(CameraData data) {
		// 根据电子眼的数据获得电子眼的icon图标
		int icon = 0;
		// Every type in the filter list maps to the same icon. Any other type leaves icon at 0 and
		// is not drawn. A type added to the filter without a case here passes the filter but is
		// never shown.
		switch (data.type) {
		// 默认
		case 1:
		// 测速电子眼:固定电子眼
		case 2:
		// 行驶方向屏障
		case 6:
		// 区间测速
		case 8:
		// 公交车道
		case 12:

		// 51-慢行提示（二级）
		case 51:
		// 52-注意对向车（二级）
		case 52:
		// 53-注意弯道（二级）
		case 53:

		// 101-注意信号灯
		case 101:
		// 102-注意学校
		case 102:
		// 103-注意儿童
		case 103:
		// 147-注意警察
		case 147:
		// 104-注意非机动车
		case 104:
		// 105-注意行人
		case 105:
		// 106-注意大型车
		case 106:
		// 107-注意路障
		case 107:
		// 108-注意施工
		case 108:
		// 109-注意养路
		case 109:
		// 110-注意事故多发路段
		case 110:
		// 111-注意塌方事故多发路段
		case 111:
		// 112-注意堵车多发路段
		case 112:
		// 113-注意结冰多发路段
		case 113:
		// 114-注意小心落石
		case 114:
		// 115-注意小心滑坡
		case 115:
		// 116-注意小心护路
		case 116:
		// 117-注意过水路段
		case 117:
		// 118-注意有人作业
		case 118:
		// 119-注意道路不平
		case 119:
		// 120-注意两侧变窄
		case 120:
		// 121-注意右侧变窄
		case 121:
		// 122-注意左侧变窄
		case 122:
		// 123-注意桥梁变窄
		case 123:
		// 124-注意隧道变窄
		case 124:
		// 125-注意渡口
		case 125:
		// 126-注意交通警察
		case 126:
		// 127-注意傍山险路
		case 127:
		// 128-注意隐蔽入口
		case 128:
		// 129-注意傍山道路
		case 129:
		// 130-注意急弯陡坡
		case 130:
		// 131-注意连续弯路
		case 131:
		// 132-注意路面开裂
		case 132:
		// 133-注意险桥
		case 133:
		// 134-注意易滑
		case 134:
		// 135-注意避车带
		case 135:
		// 136-注意事故频发区
		case 136:
		// 137-注意异形路口
		case 137:
		// 138-注意缓陡上坡
		case 138:
		// 139-注意缓陡下坡
		case 139:
		// 140-注意下陷路段
		case 140:
		// 141-注意学生过街
		case 141:
		// 142-注意峭壁村道
		case 142:
		// 143-注意施工占道
		case 143:
		// 144-注意村道
		case 144:
		// 145-注意障碍物
		case 145:
		// 146-注意竖向弯道
		case 146:

			/**
			 * 公交车收费站
			 */
		case 13:

			/**
			 * 明显拐弯
			 */
		case 14:
			// 电子眼图标
			icon = 5001;

			break;
		default:
			break;
		}
		// 判断图标是否有效，然后构建annotation，加入list和annotationManager
		if (icon != 0) {
			// 显示就加入到manager中，加入到helper中
			ElectronicEyeItem item = new ElectronicEyeItem(data.position, icon);
			ElectronicEyeAnnotation mark = new ElectronicEyeAnnotation(item);
			overlayManager.add(mark);
			list.add(mark);
		}

	}

	/**
	 * Previous annotations are removed before the new ones are built, so each update replaces the
	 * whole drawn set.
	 */
	@Override
	protected void onAfterUpdate() {
		// 获得电子眼数据
		ArrayList<CameraData> electronicEyes = getElectronicEyes();
		// 清空列表
		clear();
		// 根据数据构造电子眼的对象，并加入managed和列表
		if (electronicEyes != null) {
			// 根据电子眼的距离进行排序
			Collections.sort(electronicEyes, new Comparator<CameraData>() {

				@Override
				public int compare(CameraData lhs, CameraData rhs) {
					return lhs.distance - rhs.distance;
				}
			});

			// Adds the farthest camera first and the nearest last.
			for (int i = electronicEyes.size() - 1; i >= 0; i--) { // size-1~0
				CameraData cameraData = electronicEyes.get(i);
				show(cameraData);
			}
		}
	}

	/**
	 * Removes only the drawn annotations and does not call super.clear(), so the camera list
	 * survives for zoom redraws.
	 */
	@Override
	public void clear() {
		// 删除全部显示到图层上的内容
		for (ElectronicEyeAnnotation annotation : list) {
			overlayManager.remove(annotation);
		}
		list.clear();
	}

	/**
	 * 电子眼数据对象
	 * 
	 */
	private class ElectronicEyeItem {
		/** 电子眼位置和图标ID */
		private Point point;
		private int icon;

		public ElectronicEyeItem(Point point, int icon) {
			this.point = point;
			this.icon = icon;
		}

		public int getIcon() {
			return icon;
		}

		public Point getPoint() {
			return point;
		}
	}

	/**
	 * 继承annotation的公共framwork，来构造图标的样式及一些基本的属性
	 * 
	 */
	private class ElectronicEyeAnnotation extends
			CommonMark<ElectronicEyeItem> {

		public ElectronicEyeAnnotation(ElectronicEyeItem item) {
			super(item);
		}

		/**
		 * 创建annotation对象
		 */
		@Override
		public void createMark() {
			// Anchored at the centre and made not clickable.
			Annotation annotation = new Annotation(0, getOrigin().getPoint(),
					getOrigin().getIcon(), CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
			annotation.setClickable(false);
			setMark(annotation);
		}

		/**
		 * 在指定层级上显示
		 */
		@Override
		public int getzLevel() {
			// Always returns 27600, but setzLevel still stores and pushes the value it is given.
			return 27600;
		}
	}
}
