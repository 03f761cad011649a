/*
 * Wraps one map mark built from a source object of type T, keeping its icon, text, position,
 * heading and z-level in step with that mark. A subclass's createMark runs from the constructor
 * and must hand its mark to one of the setMark overloads. Each overload fills the mark field plus
 * the matching typed field, such as annotation, overlay or iconOverlay. The is... checks test
 * those typed fields, and setters use them to choose how a change is pushed. Setters compare
 * against the cached value first and forward only real changes to the mark. Equality and hash code
 * come from the source object alone.
 */
package com.ellaza.enavi.ar.electroniceye;

import android.graphics.Point;

import com.ellaza.enavi.ar.ContextManager;
import com.ellaza.map.Annotation;
import com.ellaza.map.ArrowOverlay;
import com.ellaza.map.CircleOverlay;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.Mark;
import com.ellaza.map.ModelOverlay;
import com.ellaza.map.Overlay;
import com.ellaza.map.PolygonOverlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.RouteOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NdsPoint;

public abstract class CommonMark<T> {
	// 图标的摆放参数
	public static final Vector2DF ANNOTATION_DEFAULT_VECTOR_2DF = new Vector2DF(
			0.5f, 1);

	public static final Vector2DF OVERLAY_DEFAULT_VECTOR_2DF = new Vector2DF(
			0.5f, 0.5f);

	public static final Vector2DF ANNOTATION_ELECTRONICEYE_LEFT = new Vector2DF(
			1, 1);

	public static final Vector2DF ANNOTATION_ELECTRONICEYE_RIGHT = new Vector2DF(
			0, 1);
	// 图标
	private int iconId = 0;
	private int selectIconId = 0;
	/**
	 * Stays null until setIcon(int, Vector2DF) stores a vector; the getters then fall back to the
	 * annotation default.
	 */
	private Vector2DF iconVector = null;
	private Vector2DF selectIconVector = null;
	private String iconPath = null;
	private String selectIconPath = null;
	// 图标上面的文字
	private String iconText;

	/**
	 * setMark replaces this with the mark's own position for annotation, icon, model and circle
	 * marks; polygon, arrow, route and polyline marks keep this fresh point.
	 */
	private Point position = new Point();
	private NdsPoint ndsPosition = new NdsPoint();
	private float orientAngle;
	private int zLevel = 0;
	private boolean centerSelected = true;

	private T origin;

	private Mark mark;
	private Overlay overlay;
	private CircleOverlay circleOverlay;
	private Annotation annotation;
	private IconOverlay iconOverlay;
	private ModelOverlay modelOverlay;
	private ArrowOverlay arrowOverlay;
	private RouteOverlay routeOverlay;
	private PolylineOverlay polylineOverlay;
	private PolygonOverlay polygonOverlay;

	/**
	 * createMark runs here, before any subclass field initializers have run, so it may only rely
	 * on the origin through getOrigin.
	 */
	public CommonMark(T origin) {
		this.origin = origin;
		if (mark == null) {
			createMark();
		}
		// Fails construction when createMark did not register a mark through any setMark overload.
		if (mark == null) {
			throw new RuntimeException("must use setXxx method to set mark type");
		}
	}

	public abstract void createMark();

	// 根据不同的分辨率算图标
	public static float DPI_SCALE = 2.0f;

	// 根据具体像素来计算图标的大小
	public static void initDpiScale(int width, int height) {
		// The shorter screen side picks the scale. For 480x320 the value is 320, which is above
		// 240, so the scale is 0.6667. For 320x240 it is 240, giving 0.5. Anything above 320 uses
		// the display density.
		int bl = Math.min(width, height);
		if (bl <= 320) {
			if (bl > 240) {
				DPI_SCALE = 0.6667f;
			} else {
				DPI_SCALE = 0.5f;
			}
		} else {
			DPI_SCALE = ContextManager.getInstance().getContext()
					.getResources().getDisplayMetrics().density;
			// A non-positive density falls back to 1.5.
			DPI_SCALE = DPI_SCALE > 0 ? DPI_SCALE : 1.5f;
		}
	}

	private static Vector2DF getVector(Vector2DF vector) {
		return vector == null ? ANNOTATION_DEFAULT_VECTOR_2DF : vector;
	}

	public Vector2DF getIconVector() {
		return getVector(iconVector);
	}

	public Vector2DF getSelectIconVector() {
		return getVector(selectIconVector);
	}

	public int getIconId() {
		return iconId;
	}

	public int getSelectIconId() {
		return selectIconId;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getSelectIconPath() {
		return selectIconPath;
	}

	/**
	 * 设置图标，iconId不同时才更改
	 */
	public void setIcon(int iconId, Vector2DF iconVector) {
		// Only annotation marks take a numeric icon id; any other kind throws. The anchor vector
		// is replaced only together with a changed id, so the same id with a new vector keeps the
		// old vector.
		checkAnnotation();
		if (this.iconId != iconId) {
			this.iconId = iconId;
			this.iconVector = iconVector;
		}
	}

	/**
	 * 设置覆盖物的图标，如果图标不同才更改
	 */
	public void setIcon(String iconPath) {
		// Path icons are accepted for icon and model overlays only.
		checkIconOverlay();
		if (!iconPath.equals(this.iconPath)) {
			this.iconPath = iconPath;
		}
	}

	/**
	 * 设置图标上的信息，文字居中
	 */
	public void setIconText(String iconText) {
		checkAnnotation();
		this.iconText = iconText;
		// Uses the same Annotation call as the three-argument form, passing size -1 and the
		// centered anchor (0.5, 0.5).
		getAnnotation().setIconText(iconText, -1, new Vector2DF(0.5f, 0.5f));
	}

	/**
	 * 设置图标上的信息
	 */
	public void setIconText(String iconText, int fixSize, Vector2DF textVector) {
		checkAnnotation();
		this.iconText = iconText;
		getAnnotation().setIconText(iconText, fixSize, textVector);
	}

	private void checkIconOverlay() {
		// Reads the typed fields filled by setMark, so the result follows whichever mark
		// createMark registered.
		if (!isIconOverlay() && !isModelOverlay()) {
			throw new RuntimeException("only icon overlay can use this method");
		}
	}

	private void checkAnnotation() {
		if (!isAnnotation()) {
			throw new RuntimeException("only annotation can use this method");
		}
	}

	public T getOrigin() {
		return origin;
	}

	public void update() {

	}

	@Override
	public int hashCode() {
		// Matches equals, which also compares only origins; the origin must be non-null here.
		return getOrigin().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Because classes are compared with getClass, wrappers of different subclasses never
		// match, even when their origins are equal.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		return getOrigin().equals(((CommonMark<?>) o).getOrigin());
	}

	/**
	 * 是否为覆盖物类型
	 */
	public boolean isOverLay() {
		return getOverlay() != null;
	}

	/**
	 * 判断是否为annotation的类型
	 */
	public boolean isAnnotation() {
		return getAnnotation() != null;
	}

	/**
	 * 是否为图标覆盖物
	 */
	public boolean isIconOverlay() {
		return getIconOverlay() != null;
	}

	/**
	 * 是否为模型覆盖物类型
	 */
	public boolean isModelOverlay() {
		return getModelOverlay() != null;
	}

	public boolean isCircleOverlay() {
		return getCircleOverlay() != null;
	}

	public Mark getMark() {
		return mark;
	}

	protected void setMark(Annotation annotation) {
		// Annotations are not overlays, so overlay stays null and isOverLay returns false for this
		// kind.
		this.mark = annotation;
		this.annotation = annotation;
		this.position = annotation.getPosition();
		this.ndsPosition = annotation.getPositionNds();
	}

	protected void setMark(IconOverlay iconOverlay) {
		this.mark = iconOverlay;
		this.overlay = iconOverlay;
		this.iconOverlay = iconOverlay;
		this.position = iconOverlay.getPosition();
		this.ndsPosition = iconOverlay.getPositionNds();
		// Caches the current orientation so setOrientAngle can skip unchanged angles.
		this.orientAngle = iconOverlay.getOrientAngle();
	}

	protected void setMark(ModelOverlay modelOverlay) {
		this.mark = modelOverlay;
		this.overlay = modelOverlay;
		this.modelOverlay = modelOverlay;
		this.position = modelOverlay.getPosition();
		this.ndsPosition = modelOverlay.getPositionNds();
		// The heading is cached as read, without the 360-minus conversion that setOrientAngle
		// applies when writing.
		this.orientAngle = modelOverlay.getHeading();
	}

	protected void setMark(CircleOverlay circleOverlay) {
		this.mark = circleOverlay;
		this.overlay = circleOverlay;
		this.circleOverlay = circleOverlay;
		// A circle's position is its center, which is why both setPosition overloads route circle
		// marks to the center setters.
		this.position = circleOverlay.getCenter();
		this.ndsPosition = circleOverlay.getPositionNds();
	}

	/**
	 * These shape overlays record no position or angle, so those fields keep their defaults.
	 */
	protected void setMark(PolygonOverlay polygonOverlay) {
		this.mark = polygonOverlay;
		this.overlay = polygonOverlay;
		this.polygonOverlay = polygonOverlay;
	}

	protected void setMark(ArrowOverlay arrowOverlay) {
		this.mark = arrowOverlay;
		this.overlay = arrowOverlay;
		this.arrowOverlay = arrowOverlay;
	}

	protected void setMark(RouteOverlay routeOverlay) {
		this.mark = routeOverlay;
		this.overlay = routeOverlay;
		this.routeOverlay = routeOverlay;
	}

	protected void setMark(PolylineOverlay polylineOverlay) {
		this.mark = polylineOverlay;
		this.overlay = polylineOverlay;
		this.polylineOverlay = polylineOverlay;
	}

	public Annotation getAnnotation() {
		return annotation;
	}

	public Overlay getOverlay() {
		return overlay;
	}

	public IconOverlay getIconOverlay() {
		return iconOverlay;
	}

	public ModelOverlay getModelOverlay() {
		return modelOverlay;
	}

	public CircleOverlay getCircleOverlay() {
		return circleOverlay;
	}

	public ArrowOverlay getArrowOverlay() {
		return arrowOverlay;
	}

	public RouteOverlay getRouteOverlay() {
		return routeOverlay;
	}

	public PolylineOverlay getPolylineOverlay() {
		return polylineOverlay;
	}

	public Point getPoint() {
		return this.position;
	}

	public void setPosition(Point position) {
		// Nothing happens when the new point equals the cached one.
		if (!this.position.equals(position)) {
			// 改用普通坐标后，nds坐标需要重置
			ndsPosition.set(0, 0);
			// Only one coordinate form is kept at a time; the other one was zeroed just above.
			this.position.set(position.x, position.y);
			if (isCircleOverlay()) {
				getCircleOverlay().setCenter(position);
			} else {
				getMark().setPosition(position);
			}
		}
	}

	public void setPosition(NdsPoint position) {
		if (!this.ndsPosition.equals(position)) {
			// Mirrors the plain-point overload: the plain position is zeroed, so only the NDS
			// position remains set.
			this.position.set(0, 0);
			this.ndsPosition.set(position.x, position.y);
			if (isCircleOverlay()) {
				getCircleOverlay().setCenterNds(position);
			} else {
				getMark().setPositionNds(position);
			}
		}
	}

	public float getOrientAngle() {
		return orientAngle;
	}

	/**
	 * 角度刷新，模型的角度刷新方式和图标的刷新可以统一在当前方法中
	 * 
	 * @param orientAngle
	 *            角度
	 */
	public void setOrientAngle(float orientAngle) {
		// The caller's angle is cached, while the mark receives 360 minus it. For an angle of
		// 90.5, a model gets heading (int) 269.5 = 269 and an icon overlay gets 269.5. Other mark
		// kinds only update the cached value.
		if (this.orientAngle != orientAngle) {
			if (isModelOverlay()) {
				// 3d模型的朝向按360减去角度设置
				int angle = (int) (360 - orientAngle);
				getModelOverlay().setHeading(angle);
			} else if (isIconOverlay()) {
				getIconOverlay().setOrientAngle(360 - orientAngle);
			}
			this.orientAngle = orientAngle;
		}
	}

	/**
	 * 获取图标层级
	 */
	public int getzLevel() {
		return zLevel;
	}

	/**
	 * 设置图标层级
	 * 
	 * @param zLevel
	 *            层级
	 */
	public void setzLevel(int zLevel) {
		// The new level is always cached, but it reaches the map only for a visible annotation;
		// hidden annotations and overlays keep it here only.
		if (this.zLevel != zLevel) {
			this.zLevel = zLevel;
			if (isShown() && isAnnotation()) {
				getAnnotation().setZLevel(zLevel);
			}
		}
	}

	/**
	 * 显示泡泡
	 */
	public void showCallout(boolean autoShow) {
		// This and the following bubble, click and visibility methods forward straight to the
		// registered mark.
		getMark().showCallout(autoShow);
	}

	/**
	 * 设置泡泡信息
	 */
	public void setTitle(String title) {
		getMark().setTitle(title);
	}

	public void setSubtitle(String subTitle) {
		getMark().setSubtitle(subTitle);
	}

	public boolean isClickable() {
		return getMark().isClickable();
	}

	public void setClickable(boolean clickable) {
		getMark().setClickable(clickable);
	}

	public boolean isShown() {
		return !isHidden();
	}

	public boolean isHidden() {
		return getMark().isHidden();
	}

	public void setHidden(boolean hidden) {
		getMark().setHidden(hidden);
	}

	@Override
	public String toString() {
		// Lists the cached icon, position, angle and level values and the origin, but leaves out
		// the mark objects and iconText.
		return "CommonMark{" + "iconId=" + iconId + ", selectIconId="
				+ selectIconId + ", iconVector=" + iconVector
				+ ", selectIconVector=" + selectIconVector + ", iconPath='"
				+ iconPath + '\'' + ", selectIconPath='" + selectIconPath
				+ '\'' + ", position=" + position + ", ndsPosition="
				+ ndsPosition + ", orientAngle=" + orientAngle + ", zLevel="
				+ zLevel + ", centerSelected=" + centerSelected + ", origin="
				+ origin + '}';
	}
}
