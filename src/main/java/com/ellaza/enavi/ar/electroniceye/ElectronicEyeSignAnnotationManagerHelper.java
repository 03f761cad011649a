/*
 * Places road-camera and warning-sign markers on the map, one per camera record supplied by the
 * base helper, and hides markers whose screen boxes would overlap. On each update, onAfterUpdate
 * sorts the cameras by distance and lets show either reuse a marker at the same position from the
 * previous pass or create a new one. It then removes markers that were not reused and runs
 * showAnnotation to settle visibility. Camera heading changes rerun only the overlap check, while
 * zoom changes either clear everything or run a full update. list, cloneList, preSize and the
 * shared bitmap field are state shared across these calls.
 */
package com.ellaza.enavi.ar.electroniceye;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.ellaza.enavi.ar.ContextManager;
import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.ui.manager.MapCameraManager;
import com.ellaza.enavi.ar.ui.util.DensityUtil;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.navi.CameraData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A singleton built through Holder, whose filter limits which camera types and distances reach
 * onAfterUpdate.
 */
public class ElectronicEyeSignAnnotationManagerHelper extends ElectronicEyeHelper {

    /**
     * Markers of the current pass in ascending camera distance, so index 0 is the nearest and the
     * overlap passes rely on this order.
     */
    public ArrayList<ElectronicEyeCustomAnnotation> list = new ArrayList<ElectronicEyeCustomAnnotation>();
    /**
     * Markers from the previous pass that are still waiting to be reused; whatever remains after
     * show runs is removed from the overlay.
     */
    public ArrayList<ElectronicEyeCustomAnnotation> cloneList = new ArrayList<ElectronicEyeCustomAnnotation>();
    /**
     * Base icons scaled once in the constructor; createBitmap draws on mutable copies, so these
     * two are never changed.
     */
    private Bitmap leftElectron = null;
    private Bitmap rightElectron = null;
    private OverlayManager overlayManager;
    /**
     * Holds the most recent bitmap from any marker's createBitmap, shared by every marker of this
     * helper.
     */
    private Bitmap bitmap;
    private int textMargin;
    /**
     * Camera count of the last update, used by handleCameraArea to skip refocusing the map when
     * the count has not changed; clear resets it to 0.
     */
    private int preSize;

    private ElectronicEyeSignAnnotationManagerHelper() {
        super(Holder.FILTER);
        overlayManager = OverlayManager.getInstance();
        // Heading changes move markers on screen without changing the camera set, so only the
        // overlap check is rerun.
        MapCameraManager.getInstance().setHeadListener(new MapCameraManager.HeadListener() {
            @Override
            public void onChange() {
                showAnnotation();
            }
        });
        MapCameraManager.getInstance().setZoomListener(new MapCameraManager.ZoomListener() {
            @Override
            public void onChange() {
                double zoomLevel = MapCameraManager.getInstance().getZoomLevel();
                // Below zoom 14.5 all markers are removed, and at 14.5 or above (e.g. 15.0) a full
                // update rebuilds them.
                if (zoomLevel < 14.5) {
                    clear();
                } else {
                    onAfterUpdate();
                }
            }
        });
        // Each base icon is decoded and then scaled to 18 dp square, converted to pixels for the
        // current display.
        leftElectron = BitmapFactory.decodeResource(ContextManager.getInstance().getContext().getResources(),
                R.drawable.electroniceyeleft);
        leftElectron = zoomImg(leftElectron, DensityUtil.dip2px(ContextManager.getInstance().getContext(), 18),
                DensityUtil.dip2px(ContextManager.getInstance().getContext(), 18));
        rightElectron = BitmapFactory.decodeResource(ContextManager.getInstance().getContext().getResources(),
                R.drawable.electroniceyeright);
        rightElectron = zoomImg(rightElectron, DensityUtil.dip2px(ContextManager.getInstance().getContext(), 18),
                DensityUtil.dip2px(ContextManager.getInstance().getContext(), 18));
        // Vertical offset that lifts the speed number on the type 13 and 14 icons in createBitmap.
        textMargin = ContextManager.getInstance().getContext().getResources().getDimensionPixelOffset(
                R.dimen.ar_space_3);
    }

    /**
     * Builds a scaled copy through a scale matrix with filtering; for example a 36x36 source with
     * a 54x54 target gives a factor of 1.5 on both axes, and unequal factors stretch the image.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newBm;
    }

    /**
     * Accessing Holder runs its static setup first, so FILTER exists before the constructor passes
     * it to the base class.
     */
    public static ElectronicEyeSignAnnotationManagerHelper getInstence() {
        return Holder.INSTANCE;
    }

    /**
     * Decides which markers are hidden by comparing screen boxes, and depends on list being sorted
     * from nearest to farthest.
     */
    private void showAnnotation() {
        MapCameraManager.getInstance().getZoomLevel();
        int size = list.size();

        int i;

        // Every marker becomes visible again, so markers hidden under an earlier heading are
        // checked afresh.
        if (size > 0) {
            // The nearest marker is always shown, and the rest start shown before the checks.
            for (i = 0; i < size; i++) {
                list.get(i).setHidden(false);
            }
        }
        // First pass: each visible marker hides the next marker if their boxes intersect, or shows
        // it otherwise; a marker hidden here cannot hide the one after it.
        for (i = 0; i < size - 1; i++) {
            if (!list.get(i).isHidden()) {
                if (!showOrDisappear(list.get(i), list.get(i + 1))) {
                    list.get(i + 1).setHidden(true);
                } else {
                    if (list.get(i + 1).isHidden()) {
                        list.get(i + 1).setHidden(false);
                    }
                }
            }
        }

        // Second pass: each visible marker is also compared with the markers two, four and more
        // places after it, and any overlapping one is hidden; markers only on the same side are
        // compared, since sides alternate.
        for (i = 0; i < size - 2; i++) {
            // The bound keeps i + 2j within the list; with size 5 and i 0, j takes 1 and 2,
            // reaching indices 2 and 4, and with i 1 only j 1 is used, reaching index 3.
            for (int j = 1; j < (size - i + 1) / 2; j++) {
                if (!list.get(i).isHidden()) {
                    if (!showOrDisappear(list.get(i), list.get(i + j * 2))) {
                        list.get(i + j * 2).setHidden(true);
                    }
                }
            }
        }
    }

    @Override
    protected void onAfterUpdate() {
        // A null result leaves the current markers and state unchanged.
        ArrayList<CameraData> electronicEyes = getElectronicEyes();
        if (electronicEyes != null) {
            // The previous markers are kept aside so show can reuse one at the same position
            // instead of making a new overlay item.
            cloneList = (ArrayList<ElectronicEyeCustomAnnotation>) list.clone();
            list.clear();
            // Ascending distance puts the nearest camera first, which sets both the map focus in
            // handleCameraArea and the left/right alternation in show.
            Collections.sort(electronicEyes, new Comparator<CameraData>() {

                @Override
                public int compare(CameraData lhs, CameraData rhs) {
                    return lhs.distance - rhs.distance;
                }
            });
            // Must run before preSize is updated, because it compares the new count against the
            // previous one.
            handleCameraArea(electronicEyes);
            preSize = electronicEyes.size();
            for (CameraData camera : electronicEyes) {
                show(camera);
            }
            // Removes markers whose positions did not come back in this update.
            clearClone();
            showAnnotation();
        }
    }

    /**
     * Refocuses the map camera when the camera count changes: the nearest camera is focused when
     * any exist, and an empty list switches to the overall view.
     */
    public void handleCameraArea(ArrayList<CameraData> list) {
        // An unchanged count means no refocus; for example going from 3 cameras to 3 different
        // cameras leaves the view as it is.
        if (list == null || preSize == list.size()) {
            return;
        }
        if (list != null && list.size() != 0) {
            CameraData camera = list.get(0);
            MapCameraManager.getInstance().setPart(camera);

        } else {
            MapCameraManager.getInstance().setOverallDiagram();
        }
    }

    /**
     * Only removes the markers from the overlay; cloneList itself is replaced at the next update.
     */
    public void clearClone() {
        for (ElectronicEyeCustomAnnotation annotation : cloneList) {
            overlayManager.remove(annotation);
        }
    }

    /**
     * Removes every current marker from the overlay and empties list.
     */
    @Override
    public void clear() {
        super.clear();
        for (ElectronicEyeCustomAnnotation annotation : list) {
            overlayManager.remove(annotation);
        }
        list.clear();
        // With preSize at 0, the next update with any cameras counts as a change and refocuses the
        // map.
        preSize = 0;
    }

    /**
     * Maps a camera type to an icon and, for types 1, 13 and 14, a speed limit, then reuses or
     * creates the marker and appends it to list.
     */
    private void show(CameraData camera) {
        int iconId = 0;
        boolean isLeft = true;
        short speedLimit = 0;

        switch (camera.type) {
            // Type 1 has no icon, so its marker shows only the speed-limit number and is skipped
            // when that limit is 0.
            case 1:
                speedLimit = camera.speedLimit;
                break;
            case 2:
                iconId = R.drawable.ele_light;
                break;
            case 6:
                iconId = R.drawable.ele_bicycle;
                break;
            case 8:
                iconId = R.drawable.ele_bus;
                break;
            case 12:
                iconId = R.drawable.ele_monitor;
                break;
            case 13:
                iconId = R.drawable.ele_round_begin;
                speedLimit = camera.speedLimit;
                break;
            case 14:
                iconId = R.drawable.ele_round_end;
                speedLimit = camera.speedLimit;
                break;
            // Types 51 and 137 leave both values at 0, so no marker is made for them, as for any
            // type not listed.
            case 51:
                break;
            case 52:
                iconId = R.drawable.ele_toll;
                break;
            case 53:
                iconId = R.drawable.ele_tunnel;
                break;
            case 101:
                iconId = R.drawable.ele_sharpleftcurve;
                break;
            case 102:
                iconId = R.drawable.ele_sharprightcurve;
                break;
            case 103:
                iconId = R.drawable.ele_reversecurve;
                break;
            case 104:
                iconId = R.drawable.ele_windingroad;
                break;
            case 105:
                iconId = R.drawable.ele_steepascent;
                break;
            case 106:
                iconId = R.drawable.ele_steepdecent;
                break;
            case 107:
                iconId = R.drawable.ele_roadnarrowsfrombothsides;
                break;
            case 108:
                iconId = R.drawable.ele_roadnarrowsfromtheright;
                break;
            case 109:
                iconId = R.drawable.ele_roadnarrowsfromtheleft;
                break;

            case 110:
                iconId = R.drawable.ele_narrowbridge;
                break;
            case 111:
                iconId = R.drawable.ele_twowaytraffic;
                break;
            case 112:
                iconId = R.drawable.ele_childrencrossing;
                break;
            case 113:
                iconId = R.drawable.ele_cattlecrossing;
                break;
            case 114:
                iconId = R.drawable.ele_fallingrocksontheleft;
                break;
            case 115:
                iconId = R.drawable.ele_fallingrocksontheright;
                break;
            case 116:
                iconId = R.drawable.ele_crosswinds;
                break;
            case 117:
                iconId = R.drawable.ele_slipperyroad;
                break;
            case 118:
                iconId = R.drawable.ele_hillsontheleft;
                break;
            case 119:
                iconId = R.drawable.ele_hillsontheright;
                break;
            case 120:
                iconId = R.drawable.ele_embankmentontheright;
                break;
            case 121:
                iconId = R.drawable.ele_embankmentontheleft;
                break;
            case 122:
                iconId = R.drawable.ele_village;
                break;
            case 123:
                iconId = R.drawable.ele_humpbackbridge;
                break;
            case 124:
                iconId = R.drawable.ele_unevenroadsurface;
                break;
            case 125:
                iconId = R.drawable.ele_roadfloods;
                break;
            case 126:
                iconId = R.drawable.ele_guardedrailroadcrossing;
                break;
            case 127:
                iconId = R.drawable.ele_unguardedrailroadcrossing;
                break;
            case 128:
                iconId = R.drawable.ele_highaccidentarea;
                break;
            case 129:
                iconId = R.drawable.ele_passleftorrightofobstacle;
                break;
            case 130:
                iconId = R.drawable.ele_passleftofobstacle;
                break;
            case 131:
                iconId = R.drawable.ele_passrightofobstacle;
                break;
            case 132:
                iconId = R.drawable.ele_dangerahead;
                break;
            case 133:
                iconId = R.drawable.ele_noovertaking;
                break;
            case 134:
                iconId = R.drawable.ele_overtakingallowed;
                break;
            case 135:
                iconId = R.drawable.ele_audiblewarning;
                break;
            case 136:
                iconId = R.drawable.ele_continuousdecent;
                break;
            case 137:

                break;
            case 138:
                iconId = R.drawable.ele_confluencefromleft;
                break;
            case 139:
                iconId = R.drawable.ele_confluencefromright;
                break;
            case 140:
                iconId = R.drawable.ele_stoptogiveway;
                break;
            case 141:
                iconId = R.drawable.ele_jointogiveway;
                break;
            case 142:
                iconId = R.drawable.ele_decelerationtogiveway;
                break;
            case 143:
                iconId = R.drawable.ele_tunneltolight;
                break;
            case 144:
                iconId = R.drawable.ele_tideroad;
                break;
            case 145:
                iconId = R.drawable.ele_convexroad;
                break;
            case 146:
                iconId = R.drawable.ele_hollowroad;
                break;
            case 147:
                iconId = R.drawable.ele_reversecurveright;
                break;

            default:
                break;
        }

        // A camera gets a marker only when it has an icon or a nonzero speed limit; this also
        // applies to user cameras.
        if ((iconId != 0 || speedLimit != 0)) {
            boolean needCreateNew = true;
            // A marker at the same map position is moved from cloneList into list, keeping its
            // overlay item and its side.
            for (int i = 0; i < cloneList.size(); i++) {
                if (cloneList.get(i).isSame(camera.position)) {
                    needCreateNew = false;
                    list.add(cloneList.get(i));
                    cloneList.remove(i);
                }
            }
            if (needCreateNew) {
                // The first new marker in an empty list gets isLeft false, and the item stores the
                // negation, so the nearest marker goes on the left.
                if (list.size() == 0) {
                    isLeft = false;
                } else {

                    // Each new marker takes the side opposite to the last marker in list, so the
                    // sides alternate by distance.
                    isLeft = list.get(list.size() - 1).getOrigin().getIsLeft();
                }
                ElectronicEyeItem item = null;
                // User cameras always use the custom icon, and no speed limit or camera type is
                // stored for them.
                if (camera.isUserCamera) {
                    item = new ElectronicEyeItem(camera.position, R.drawable.ele_custom, !isLeft);
                } else {
                    item = new ElectronicEyeItem(camera.position, iconId, !isLeft);
                    // Only types 13 and 14 record their type, which createBitmap uses to draw the
                    // icon under the speed number.
                    if (camera.type == 13 || camera.type == 14) {
                        item.setCameraType(camera.type);
                    }
                    if (speedLimit != 0) {
                        item.setSpeedLimit(speedLimit);
                    }
                }
                // Adding the marker to the overlay, and not only to list, is what puts it on the
                // map.
                ElectronicEyeCustomAnnotation cstAnn = new ElectronicEyeCustomAnnotation(item);
                overlayManager.add(cstAnn);
                list.add(cstAnn);
                bitmap.recycle();
            }
        }
    }

    /**
     * 创建电子眼标志
     */
    public class ElectronicEyeItem {
        private Point point;
        private int iconId;
        private boolean isLeft;
        private int speedLimit;
        private int cameraType;

        /**
         * isLeft picks the left or right base icon, annotation type and overlap box; cameraType
         * and speedLimit stay 0 unless their setters are called.
         */
        public ElectronicEyeItem(Point point, int iconId, boolean isLeft) {
            super();
            this.point = point;
            this.iconId = iconId;
            this.isLeft = isLeft;
        }

        public int getCameraType() {
            return cameraType;
        }

        public void setCameraType(int cameraType) {
            this.cameraType = cameraType;
        }

        public int getSpeedLimit() {
            return speedLimit;
        }

        public void setSpeedLimit(int speedLimit) {
            this.speedLimit = speedLimit;
        }

        public int getIcon() {
            return iconId;
        }

        public Point getPoint() {
            return point;
        }

        public boolean getIsLeft() {
            return isLeft;
        }

    }

    /**
     * 电子眼标志的显示 继承了CommonMark，包含了ElectronicEyeItem(自定义数据)
     *
     */
    public class ElectronicEyeCustomAnnotation extends CommonMark<ElectronicEyeItem> {
        /**
         * Width of the last bitmap this marker created, and 0 until createBitmap runs; buildRect
         * sizes the overlap box from it.
         */
        private int pictureWidth = 0;

        public ElectronicEyeCustomAnnotation(ElectronicEyeItem origin) {
            super(origin);
        }

        /**
         * Builds the map annotation at the item's world point with the side-specific annotation
         * type and a freshly drawn bitmap, and turns off click handling.
         */
        @Override
        public void createMark() {
            CustomAnnotation customAnnotation = new CustomAnnotation(0, getOrigin().getPoint(), 0,
                    getOrigin().getIsLeft() ? CommonMark.ANNOTATION_ELECTRONICEYE_LEFT
                            : CommonMark.ANNOTATION_ELECTRONICEYE_RIGHT, createBitmap());
            customAnnotation.setCustomIcon(
                    getOrigin().getIsLeft() ? CommonMark.ANNOTATION_ELECTRONICEYE_LEFT
                            : CommonMark.ANNOTATION_ELECTRONICEYE_RIGHT,
                    createBitmap());
            customAnnotation.setClickable(false);
            setMark(customAnnotation);

        }

        /**
         * A constant z level of 27600 for every marker of this helper.
         */
        @Override
        public int getzLevel() {
            return 27 * 1000 + 600;
        }

        public int getPictureWidth() {
            return pictureWidth;
        }

        /**
         * Matches only exact world coordinates, so any change in a camera's position produces a
         * new marker.
         */
        public boolean isSame(Point point) {
            Point location = getOrigin().getPoint();
            if (point.x == location.x && point.y == location.y) {
                return true;
            }
            return false;
        }

        /**
         * Acts on the shared bitmap field, which holds the latest bitmap made by any marker, not
         * necessarily this one.
         */
        public void releaseBitmap() {
            bitmap.recycle();
        }

        /**
         * Copies the side's base icon into a mutable ARGB_8888 bitmap and draws either the speed
         * limit or the type icon on it; each call makes a new copy and stores it in the shared
         * bitmap field.
         */
        public Bitmap createBitmap() {
            if (getOrigin().getIsLeft()) {
                bitmap = leftElectron.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                bitmap = rightElectron.copy(Bitmap.Config.ARGB_8888, true);
            }
            pictureWidth = bitmap.getWidth();
            Canvas canvas = new Canvas(bitmap);
            // 绘制单位限速

            if (getOrigin().getSpeedLimit() != 0) {
                // The unit paint (AR_F5) draws plain speed-limit numbers, and the larger speed
                // paint (AR_F20) draws the numbers over the type 13 and 14 icons.
                TextPaint normalUnitPaint = new TextPaint();
                TextPaint normalSpeedPaint = new TextPaint();
                normalUnitPaint.setTextSize(ContextManager.getInstance().getContext().getResources()
                        .getDimension(R.dimen.AR_F5));
                normalUnitPaint.setColor(ContextManager.getInstance().getContext().getResources()
                        .getColor(R.color.AR_FC16));
                normalUnitPaint.setAntiAlias(true);
                normalUnitPaint.setTextAlign(Paint.Align.CENTER);

                normalSpeedPaint.setTextSize(ContextManager.getInstance().getContext().getResources()
                        .getDimension(R.dimen.AR_F20));
                normalSpeedPaint.setColor(ContextManager.getInstance().getContext().getResources()
                        .getColor(R.color.AR_FC16));
                normalSpeedPaint.setAntiAlias(true);
                normalSpeedPaint.setTextAlign(Paint.Align.CENTER);
                // Type 13 and 14 markers draw their icon across the whole bitmap, then the number
                // centered horizontally and raised by textMargin from the vertical center.
                if (getOrigin().getCameraType() == 13) {
                    Drawable drawable = ContextManager.getInstance().getContext().getResources()
                            .getDrawable(getOrigin().getIcon());
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    drawable.draw(canvas);
                    canvas.drawText("" + getOrigin().getSpeedLimit(), canvas.getClipBounds().width() / 2,
                            canvas.getClipBounds().height() / 2 + distanceOfBaselineAndCenterY(normalSpeedPaint)
                                    - textMargin, normalSpeedPaint);
                } else if (getOrigin().getCameraType() == 14) {
                    Drawable drawable = ContextManager.getInstance().getContext().getResources()
                            .getDrawable(getOrigin().getIcon());
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    drawable.draw(canvas);
                    canvas.drawText("" + getOrigin().getSpeedLimit(), canvas.getClipBounds().width() / 2,
                            canvas.getClipBounds().height() / 2 + distanceOfBaselineAndCenterY(normalSpeedPaint)
                                    - textMargin, normalSpeedPaint);
                } else {
                    // Other speed-limit cameras, such as type 1, draw only the number, centered on
                    // the base icon.
                    canvas.drawText("" + getOrigin().getSpeedLimit(), canvas.getClipBounds().width() / 2,
                            canvas.getClipBounds().height() / 2 + distanceOfBaselineAndCenterY(normalUnitPaint),
                            normalUnitPaint);
                }
            } else {
                // Without a speed limit, the type icon is stretched to cover the whole base
                // bitmap.
                Drawable drawable = ContextManager.getInstance().getContext().getResources()
                        .getDrawable(getOrigin().getIcon());
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(canvas);
            }
            return bitmap;
        }
    }

    /**
     * FILTER is declared first, so it is already built when INSTANCE's constructor reads it; the
     * static block then sets its rules on that same object.
     */
    private static class Holder {
        private static final ElectronicEyeFilter FILTER = new ElectronicEyeFilter();
        private static final ElectronicEyeSignAnnotationManagerHelper INSTANCE = new ElectronicEyeSignAnnotationManagerHelper();

        static {
            // Every type listed here has a case in show; types outside this list never reach
            // onAfterUpdate.
            FILTER.setNeedfulTypes(
                    1, 2, 6, 8, 12, 51, 52, 53,
                    101, 102, 103, 147, 104, 105, 106, 107, 108, 109,
                    110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125,
                    126, 127, 128, 129, 130, 131, 132,
                    133, 134, 135, 136, 137, 138,
                    139, 140, 141, 142, 143,
                    144, 145, 146,
                    13, 14
            );
            // Limits the cameras passed to onAfterUpdate by distance, in the units
            // CameraData.distance uses.
            FILTER.setMaxDistance(500);
        }
    }


    /**
     * 传入两个ElectronicEyeCustomAnnotation，判断两者在屏幕上的区域是否不相交
     *
     * @return 不相交时返回true
     */
    private boolean showOrDisappear(ElectronicEyeCustomAnnotation mark1, ElectronicEyeCustomAnnotation mark2) {
        // Both markers are projected with the renderer's current view, so the result changes with
        // heading and zoom.
        MapRenderer mapRenderer = MapCameraManager.getInstance().getMapRenderer();
        PointF screen1 = mapRenderer.world2screen(mark1.getOrigin().getPoint());
        PointF screen2 = mapRenderer.world2screen(mark2.getOrigin().getPoint());
        // 当两个标注的区域相交时，则取消一个标注
        boolean is = !RectF.intersects(buildRect(mark1, screen1), buildRect(mark2, screen2));
        return is;
    }

    private RectF buildRect(ElectronicEyeCustomAnnotation mark1, PointF screen1) {
        // The box spans from 1/10 to 9/10 of the picture width above the point, and to the left or
        // right of it by side; with width 54 the integer step is 5, so a left box runs from x-45
        // to x-5 and from y-45 to y-5.
        int pictureWidth = mark1.getPictureWidth() / 10;
        if (mark1.getOrigin().getIsLeft()) {
            return new RectF((screen1.x - pictureWidth * 9), (screen1.y - pictureWidth * 9),
                    (screen1.x - pictureWidth), (screen1.y - pictureWidth));
        } else {
            return new RectF((screen1.x + pictureWidth), (screen1.y - pictureWidth * 9), (screen1.x + pictureWidth * 9),
                    (screen1.y - pictureWidth));
        }
    }

    /**
     * Draws a new bitmap for the nearest marker, which also replaces the shared bitmap field, or
     * returns null when there are no markers.
     */
    public Bitmap getBitmap() {
        if (list.size() > 0) {
            Bitmap bm = list.get(0).createBitmap();
            return bm;
        }
        return null;
    }


    /**
     * 计算文字基线与中心线的距离，用于居中绘制文字
     */
    public static int distanceOfBaselineAndCenterY(final TextPaint p) {
        final Paint.FontMetricsInt m = p.getFontMetricsInt();
        // Ascent is negative, so with ascent -30 and descent 8 this gives 38/2 - 8 = 11, and a
        // baseline 11 pixels below the center line centers the text vertically.
        return (m.descent - m.ascent) / 2 - m.descent;
    }

}
