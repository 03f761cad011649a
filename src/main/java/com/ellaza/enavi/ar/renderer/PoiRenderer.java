/*
 * Draws nearby points of interest and the route destination as upright labelled billboards in a 3D
 * navigation scene with OpenGL ES 3.0. onSurfaceCreated compiles the shader program, takes the POI
 * list from SearchController, drops POIs that sit close to an earlier one, appends a destination
 * entry, and registers listeners that repeat this when search results or the route end point
 * change. onSurfaceChanged derives the frustum extents and uploads the shared texture-coordinate
 * buffer. Each onDrawFrame rebuilds the MVP matrix, recomputes world positions when isRefreshPoi
 * is set, builds or reuses one label texture per name and one vertex buffer per POI within 300
 * units of the camera, then draws each as a four-vertex strip. The POI list, label cache, buffers
 * and refresh flag are shared between the listener callbacks and the draw loop.
 */
package com.ellaza.enavi.ar.renderer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.poisearch.Poi;
import com.ellaza.enavi.ar.poisearch.SearchController;
import com.ellaza.enavi.ar.util.DisBitmapFactory;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.TextToBitmap;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.NaviSessionData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PoiRenderer extends ObjectRenderer {

    private static final String TAG = "PoiRenderer";

    private int mProgram;
    private int mCoordinateH;
    private int mMVPMatrixH;
    private int aPositionH;
    /**
     * Location of the isIcon uniform, which onDrawFrame sets to 1.0 before every quad.
     */
    private int mIsIcon;

    /**
     * screenScale is the surface aspect ratio; top and right are the half-height and half-width of
     * the near plane used by frustumM.
     */
    private float screenScale;
    private float right;
    private float top;

    private float[] mMVPMatrix;
    private  float[] cameraPos;
    private  float[] targetPos;

    /**
     * After filter or updateEndPoint the last entry is the destination; updatePoiArr and
     * updateEndPoint depend on that position.
     */
    private ArrayList<Poi> mPoiArr;
    // 纹理坐标
    private float[] coordinate = new float[]{
            1, 1,
            0, 1,
            1, 0,
            0, 0
    };


    /**
     * When set, updatePoiArr recomputes every POI's world point; it is raised on list changes,
     * end-point changes and every 100 units of travel.
     */
    private boolean isRefreshPoi = true;
    /**
     * Travelled distance at the last refresh; while it is 0, every frame requests a refresh.
     */
    int tempTravelledDistance = 0;

    /**
     * vertexVBOS and textures are parallel lists: index i in both belongs to the same drawn POI.
     */
    private ArrayList<Integer> vertexVBOS = new ArrayList<>();
    private int coordinateVBO;
    private ArrayList<Integer> textures = new ArrayList<>();

    /**
     * The vertex shader forces w to 1.0 and passes the texture coordinate straight through; the
     * matching texture-coordinate pairs give v=1 to the lower vertices and v=0 to the upper ones.
     */
    private final String VERTEX_SHADER = "" +
            "attribute vec4 aPosition;" +
            "uniform mat4 mMVPMatrix;" +  //用于接受投影矩阵与视图矩阵的乘积
            "uniform float isIcon;" +
            "attribute vec2 mCoordinate;" + //用于接受外部的纹理坐标数据
            "varying vec2 aCoordinate;" + //传递给片元着色器的纹理坐标数据
            "varying float aIsIcon;" +
            "void main(){" +
            "   gl_Position = mMVPMatrix*vec4(aPosition.x,aPosition.y,aPosition.z,1.0);" +
            "   gl_PointSize = 18.0;" +
            "   aCoordinate = mCoordinate;" +
            "   aIsIcon = isIcon;" +
            "}";

    /**
     * The fragment colour, alpha included, comes entirely from the bound label texture on unit 0.
     */
    private final String FRAG_SHADER = "" +
            "precision mediump float;" +
            "uniform sampler2D vTexture;" +
            "varying float aIsIcon;" +
            "varying vec2 aCoordinate;" +
            "void main(){" +
            "   gl_FragColor = texture2D(vTexture,aCoordinate);" +
            "   gl_FragColor.a=gl_FragColor.a;" +
            "}";

    /**
     * Kept in a field so the end-point listener is registered only once, even when the surface is
     * recreated.
     */
    private NaviDataManager.RouteStartEndPointListener mEndPointListener;

    public PoiRenderer(Context context) {
        super(context);
        mMVPMatrix = new float[16];
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The program must exist before any handle lookup or draw call.
        initProgram();
        mPoiArr = SearchController.getInstance().getPois();

        isRefreshPoi = true;
        // Emptying the cache makes getIndexAttr build label textures anew in the current context
        // instead of returning cached ids.
        textIdMap.clear();
        filter();
        SearchController.getInstance().setSearchListener(new SearchController.SearchListener() {
            @Override
            public void onSearchResult(ArrayList<Poi> pois) {
                Log.i(TAG, "onSearchResult pois:" + (pois == null ? (null + "") : ("" + pois.size())));
                mPoiArr = pois;
                isRefreshPoi = true;
                textIdMap.clear();
                filter();
            }
        });
        // The null check prevents a second registration on later surface creations.
        if (mEndPointListener == null) {
            mEndPointListener = new NaviDataManager.RouteStartEndPointListener() {
                @Override
                public void onPointChange() {
                    // Only the destination entry is swapped; the flag makes the next frame convert
                    // it to world coordinates.
                    updateEndPoint();
                    isRefreshPoi = true;
                }
            };
            NaviDataManager.getInstance().addRouteStartEndPointListener(mEndPointListener);
        }

    }

    /**
     * poi 滤重
     */
    private void filter() {
        // A null list is treated as empty, so the destination entry is still appended.
        if (mPoiArr == null) {
            mPoiArr = new ArrayList<>();
        }
        // A previous destination entry is removed first so it is neither compared against POIs nor
        // present twice after the new one is appended.
        int lastIndex = mPoiArr.size() - 1;
        if (lastIndex >= 0 && "终点".equals(mPoiArr.get(lastIndex).getName())
                && mPoiArr.get(lastIndex).getAloneImgId() == R.drawable.ar_icon_poi_destination) {
            mPoiArr.remove(lastIndex);
        }
        // temp collects the survivors, and del records removed POIs so that a removed POI cannot
        // remove others. Example: A–B 20 units, B–C 20, A–C 40: A removes B, B is skipped, and C
        // stays.
        ArrayList<Poi> temp = new ArrayList<>(mPoiArr);
        ArrayList<Poi> del = new ArrayList<>();
        for (int i = 0; i < mPoiArr.size(); i++) {
            Poi poi = mPoiArr.get(i);
            if (!del.contains(poi)) {
                for (int j = i + 1; j < mPoiArr.size(); j++) {
                    Poi targetPoi = mPoiArr.get(j);
                    // Distances are planar world units from getDis; 25 or less counts as a
                    // duplicate.
                    if (!del.contains(targetPoi) && getDis(poi.getNdsPoint(), targetPoi.getNdsPoint()) <= 25) {
                        temp.remove(targetPoi);
                        del.add(targetPoi);
                    }
                }
            }
        }
        // The destination entry is rebuilt from the current navigation end point each time and
        // appended last.
        NdsPoint naviEndPoint = NaviDataManager.getInstance().getNaviEndPoint();
        Poi endPoi = new Poi();
        endPoi.setName("终点");
        endPoi.setNdsPoint(naviEndPoint);
        endPoi.setAloneImgId(R.drawable.ar_icon_poi_destination);

        // The list is refilled in place, so the same list object is kept.
        mPoiArr.clear();
        mPoiArr.addAll(temp);
        mPoiArr.add(endPoi);
    }

    private void updateEndPoint() {
        if (mPoiArr == null) {
            mPoiArr = new ArrayList<>();
        }
        NdsPoint naviEndPoint = NaviDataManager.getInstance().getNaviEndPoint();
        Poi preEndPoi = null;
        if (mPoiArr != null && mPoiArr.size() > 0) {
            preEndPoi = mPoiArr.get(mPoiArr.size() - 1);
        }
        // A new destination entry is added when the list is empty or the last entry's point string
        // differs from the current end point; a last entry with a null point leaves the list
        // unchanged.
        if ((preEndPoi == null || preEndPoi.getNdsPoint() != null)
                && (preEndPoi == null || !preEndPoi.getNdsPoint().toString().equals(naviEndPoint.toString()))) {
            Poi endPoi = new Poi();
            endPoi.setName("终点");
            endPoi.setNdsPoint(naviEndPoint);
            endPoi.setAloneImgId(R.drawable.ar_icon_poi_destination);
            if (preEndPoi != null) {
                mPoiArr.remove(preEndPoi);
            }
            mPoiArr.add(endPoi);
        }
    }

    /**
     * Euclidean distance over the first two world components; for example (0,0) and (15,20) give
     * 25, which filter still treats as a duplicate.
     */
    private double getDis(NdsPoint ndsPoint1, NdsPoint ndsPoint2) {
        float[] point1 = NaviDataManager.getInstance().ndsToWorldCoord(ndsPoint1);
        float[] point2 = NaviDataManager.getInstance().ndsToWorldCoord(ndsPoint2);
        return Math.sqrt(Math.pow(point1[0] - point2[0], 2)
                + Math.pow(point1[1] - point2[1], 2));
    }


    /**
     * 创建图片VBO 顶点坐标VBO
     */
    private void createCoordinateVBO() {
        // Eight floats at four bytes each gives a 32-byte direct buffer in native byte order, as
        // glBufferData requires.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(coordinate.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(coordinate);
        floatBuffer.position(0);
        int[] vbos = new int[1];
        GLES30.glGenBuffers(1, vbos, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbos[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, floatBuffer.capacity() * 4, floatBuffer, GLES30.GL_STATIC_DRAW);
        // Unbinding keeps later attribute or buffer calls from reaching this buffer by accident.
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        coordinateVBO = vbos[0];
    }

    /**
     * 从着色器代码中获取句柄 初始化 program
     */
    private void initProgram() {
        // Handles are looked up by the names used in the shader strings. vTexture is not looked
        // up; samplers default to unit 0, which matches the GL_TEXTURE0 used in onDrawFrame.
        mProgram = MapGLUtils.createProgram(VERTEX_SHADER, FRAG_SHADER);
        mMVPMatrixH = GLES30.glGetUniformLocation(mProgram, "mMVPMatrix");
        mCoordinateH = GLES30.glGetAttribLocation(mProgram, "mCoordinate");
        aPositionH = GLES30.glGetAttribLocation(mProgram, "aPosition");
        mIsIcon = GLES30.glGetUniformLocation(mProgram, "isIcon");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        screenScale = (float) width / height;
        // With a near distance of 0.1, top = 0.1·tan(60°) ≈ 0.173, a 120° vertical field of view;
        // a 1920x1080 surface then gives right ≈ 0.308.
        top = 0.1f * (float) Math.tan(Math.toRadians(60));
        right = top * screenScale;
        createCoordinateVBO();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        NaviDataManager naviDataManager = NaviDataManager.getInstance();
        // Nothing is drawn while navigation is inactive.
        if (!naviDataManager.isNavi()) {
            Log.i(TAG, "导航结束");
            return;
        }
        cameraPos = naviDataManager.getCameraPos();
        targetPos = naviDataManager.getCameraTargetPos();

        // Camera and target positions drive both the view matrix and the distance culling, so the
        // frame is skipped without them.
        if(cameraPos == null || targetPos == null){
            return;
        }

        NaviSessionData naviSessionData = naviDataManager.getNaviSessionData();
        if (naviSessionData == null) {
            return;
        }

        int travelledDistance = naviSessionData.travelledDistance;
        // A refresh is due after more than 100 units of travel: last refresh at 500 and now 601
        // gives 500 < 501, so positions are recomputed.
        if (isRefreshPoi || (tempTravelledDistance < travelledDistance - 100) || tempTravelledDistance == 0) {
            tempTravelledDistance = travelledDistance;
            isRefreshPoi = true;
        }

        updateMVPMatrix();

        // False means there is nothing to draw this frame.
        if (!updatePoiArr()) {
            return;
        }

        attributeCount = 0;
        GLES30.glUseProgram(mProgram);
        GLES30.glUniformMatrix4fv(mMVPMatrixH, 1, false, mMVPMatrix, 0);

        // One texture-coordinate buffer serves every quad because getVertex always emits its four
        // corners in the same order.
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, coordinateVBO);
        enableAttribArray();
        GLES30.glVertexAttribPointer(mCoordinateH, 2, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

        // The same index selects the label texture and its quad buffer.
        for (int i = 0; i < vertexVBOS.size(); i++) {
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures.get(i));
            GLES30.glUniform1f(mIsIcon, 1.0f);

            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexVBOS.get(i));
            enableAttribArray();
            GLES30.glVertexAttribPointer(aPositionH, 3, GLES30.GL_FLOAT, false, 0, 0);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

            // Four vertices as a triangle strip form the two triangles of one quad.
            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
        }
        disableAttribArray();
        GLES30.glUseProgram(0);
    }

    /**
     * 更新点数据，刷新 Vertex VBO
     */
    @TargetApi(Build.VERSION_CODES.O)
    private boolean updatePoiArr() {
        if (mPoiArr == null || mPoiArr.isEmpty() || NaviDataManager.getInstance().getNaviSessionData() == null) {
            return false;
        }

        if (isRefreshPoi) {
            for (int i = 0; i < mPoiArr.size(); i++) {
                Poi poi = mPoiArr.get(i);
                // The last entry, the destination, goes through ndsToWorldCoord; all other POIs go
                // through updatePOIPoints.
                if (i == mPoiArr.size() - 1) {
                    poi.setWorldPoint(NaviDataManager.getInstance().ndsToWorldCoord(poi.getNdsPoint()));
                } else {
                    poi.setWorldPoint(NaviDataManager.getInstance().updatePOIPoints(poi.getNdsPoint()));
                }
            }
            isRefreshPoi = false;
        }

        // The textures list and vertex data are rebuilt every frame in matching order, so only
        // POIs that pass the checks below are drawn.
        textures.clear();
        ArrayList<float[]> vertexAttrs = new ArrayList<>();
        for (int i = 0; i < mPoiArr.size(); i++) {
            float[] poiPoints = mPoiArr.get(i).getWorldPoint();
            float poiX = poiPoints[0];
            float poiY = poiPoints[1];
            double dis = Math.sqrt(Math.pow(Math.abs(poiX - cameraPos[0]), 2) + Math.pow(Math.abs(poiY - cameraPos[1]), 2));
            if (dis < 0) {
                continue;
            }
            // POIs more than 300 world units from the camera in the horizontal plane are skipped.
            if (dis > 300) {
                continue;
            }
            // Returns {texture id, bitmap width, bitmap height}, cached by POI name.
            float[] textAdaptWH = getIndexAttr(mPoiArr.get(i));
            float[] diffValue = getDiffValue(textAdaptWH);
            float[] vertexAttr = getVertex(poiX, poiY, diffValue[0], diffValue[1], diffValue[2]);

            if (vertexAttr != null) {
                // The texture id travels as a float inside the cached array and is cast back here.
                textures.add((int) textAdaptWH[0]);
                vertexAttrs.add(vertexAttr);
            }
        }
        // Vertex buffers are regenerated every frame from this frame's quads.
        createVBOS(vertexAttrs);
        return true;
    }

    /**
     * @param direction 0:南北正向 1:南北逆向 2:东西正向 3:东西逆向
     */
    private float[] getVertex(float x, float y, float dx, float dy, float direction) {
        // The middle component is height, ±textureHeight/2 around 0. World x and y go to the first
        // and third components, matching updateMVPMatrix. A direction outside 0 to 3 returns null,
        // and the caller skips it.
        float[] verAttr = null;
        switch ((int) direction) {
            case 0: //南北正向
                verAttr = new float[]{
                        x - dx, -textureHeight / 2f, y + dy,
                        x + dx, -textureHeight / 2f, y - dy,
                        x - dx, textureHeight / 2f, y + dy,
                        x + dx, textureHeight / 2f, y - dy
                };
                break;
            case 1://南北逆向
                verAttr = new float[]{
                        x - dx, -textureHeight / 2f, y - dy,
                        x + dx, -textureHeight / 2f, y + dy,
                        x - dx, textureHeight / 2f, y - dy,
                        x + dx, textureHeight / 2f, y + dy
                };
                break;
            case 2: //东西正向
                verAttr = new float[]{
                        x + dx, -textureHeight / 2f, y + dy,
                        x - dx, -textureHeight / 2f, y - dy,
                        x + dx, textureHeight / 2f, y + dy,
                        x - dx, textureHeight / 2f, y - dy

                };
                break;
            case 3://东西逆向
                verAttr = new float[]{
                        x + dx, -textureHeight / 2f, y - dy,
                        x - dx, -textureHeight / 2f, y + dy,
                        x + dx, textureHeight / 2f, y - dy,
                        x - dx, textureHeight / 2f, y + dy
                };
                break;
        }

        return verAttr;
    }


    /**
     * textureHeight is fixed at 20 world units; getDiffValue overwrites textureWidth for each POI.
     */
    private float textureWidth = 10;
    private float textureHeight = 20;

    /**
     * 计算偏移量
     *
     * @return X Y 偏移量, 方向 0:南北正向 1:南北逆向 2:东西正向 3:东西逆向
     */
    private float[] getDiffValue(float[] textWH) {
        float camerX = cameraPos[0];
        float camerY = cameraPos[1];
        float targetX = targetPos[0];
        float targetY = targetPos[1];
        // The width keeps the bitmap's aspect ratio: a 300x60 label gives 300/60·20 = 100 units.
        textureWidth = (textWH[1] / textWH[2]) * textureHeight;
        int direction = -1;
        double disCameraTarget = Math.sqrt(Math.pow(targetY - camerY, 2) + Math.pow(targetX - camerX, 2));
        // sinA is the sine of the view direction's angle to the world x axis in the horizontal
        // plane.
        double sinA = Math.abs(targetY - camerY) / disCameraTarget;

        // The quadrant of the target relative to the camera picks the sign pattern in getVertex,
        // so the quad edge stays perpendicular to the view direction.
        if (targetX >= camerX && targetY >= camerY) {//第一象限
            direction = 0;
        } else if (targetX <= camerX && targetY >= camerY) {
            direction = 1;
        } else if (targetX >= camerX && targetY <= camerY) {
            direction = 2;
        } else if (targetX <= camerX && targetY <= camerY) {
            direction = 3;
        }

        // The half-width vector has length textureWidth/2, split by sine and cosine: width 100 and
        // sinA 0.6 give dx = 30 and dy = 40.
        double nycX = textureWidth * sinA / 2d;
        double xycX = Math.sqrt(Math.pow((textureWidth / 2f), 2) - Math.pow(nycX, 2));
        return new float[]{(float) nycX, (float) xycX, direction};
    }

    private HashMap<String, float[]> textIdMap = new HashMap<>();

    @RequiresApi(api = Build.VERSION_CODES.O)
    private float[] getIndexAttr(Poi poi) {

        String poiName = poi.getName();
        float[] idWH = null;
        // Labels are cached by name, so POIs with the same name share one texture.
        if (textIdMap.containsKey(poiName)) {
            idWH = textIdMap.get(poiName);
            return idWH;
        }

        Bitmap textPoi = TextToBitmap.tvTB(getContext(), poiName, Color.WHITE, 48, 5);

        Bitmap bgPoi = null;
        // The destination name selects the destination background; any other name uses the normal
        // one.
        if (!TextUtils.isEmpty(poi.getName()) && poi.getName().equals("终点")) {
            bgPoi = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ar_icon_poi_bg_destination);
        } else {
            bgPoi = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ar_icon_poi_bg_normal);
        }
        Bitmap alonePoi = BitmapFactory.decodeResource(mContext.getResources(), poi.getAloneImgId());

        //取出 背景 图标的宽高
        //取出短边圆的半径，为背景周边多出部分
        float bgH = bgPoi.getHeight();
        float bgW = bgPoi.getWidth();

        float offset = 8;
        //纵向中心
        float centerY = (bgH - offset) / 2;
        //padding 文字的圆的两端 增加方向为正向
        float poiCircleLeft = 3;
        float poiCircleRight = 3;

        // The left-cap diameter is bgH minus the 8 offset and 3+3 padding: bgH 100 gives radius 86
        // and centerY 46.
        float radius = bgH - offset - poiCircleLeft - poiCircleRight;

        //图标在背景圆的大小
        float alonePoiRadiusRatio = 0.42424244f;
        // Icon height is a fixed fraction of the background height (≈42.4 for bgH 100), and the
        // text is drawn at the same height.
        float alonePoiR = alonePoiRadiusRatio * bgH;
        //保持 图标原比例缩放
        float alonePoiRealW = alonePoiR * (alonePoi.getWidth() / (float) alonePoi.getHeight());

        float textPoiRealH = alonePoiR;
        float textPoiRealW = textPoiRealH * (textPoi.getWidth() / (float) textPoi.getHeight());
        //文字区域宽度
        float textAreaW = textPoiRealW + textPoiRealH / 2;

        // Total width is the left cap (radius/2), the text area and the full background. Example:
        // bgW 100 and a 200x50 text bitmap give 42.4·4 ≈ 169.7 text, 190.9 area, and ≈333.9 total,
        // truncated to 333.
        float resultW = textAreaW + bgW + radius / 2;
        float resultH = bgH;
        //最终图标的宽高
        Bitmap bitmapResult = Bitmap.createBitmap((int) resultW, (int) resultH, Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#80808080"));
        //左边的半圆
        RectF rect = new RectF(0, centerY - radius / 2, radius, radius / 2 + centerY);
        // Sweeping 180° from 90° draws the left half of the circle as the rounded left end.
        canvasResult.drawArc(rect, 90, 180, false, paint);

        canvasResult.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //中间的方图
        Path mpath = new Path();
        // A translucent grey bar joins the left cap to the middle of the background image.
        canvasResult.drawRoundRect(new RectF(radius / 2, centerY - radius / 2, radius / 2 + textAreaW + bgW / 2, radius / 2 + centerY), 0, 0, paint);

        // The fill colour carries half alpha; resetting it to 255 draws the bitmaps below fully
        // opaque.
        paint.setAlpha(255);
        //背景模板
        mpath.addRect(new RectF(0, resultW, 0, resultH), Path.Direction.CCW);

        //图标

        Canvas poiCanvas = new Canvas(bitmapResult);
        // The text is centred horizontally in the text area and vertically on centerY.
        poiCanvas.drawBitmap(textPoi, null, new RectF(textAreaW / 2 - textPoiRealW / 2 + radius / 2, centerY - textPoiRealH / 2, textPoiRealW / 2 + textAreaW / 2 + radius / 2, textPoiRealH / 2 + centerY), paint);
        //底部背景
        poiCanvas.drawBitmap(bgPoi, null, new RectF(radius / 2 + textAreaW, 0, resultW, resultH), paint);
        //单个图标
        poiCanvas.drawBitmap(alonePoi, null, new RectF(radius / 2 + textAreaW + bgW / 2 - (bgW - alonePoiRealW) / 2, centerY - alonePoiR / 2, radius / 2 + textAreaW + bgW / 2 + (bgW - alonePoiRealW) / 2, alonePoiR / 2 + centerY), paint);

        DisBitmapFactory.save(bitmapResult, poiName);
        idWH = new float[3];
        idWH[1] = bitmapResult.getWidth();
        idWH[2] = bitmapResult.getHeight();
        // The value stored in slot 0 is the texture id that onDrawFrame binds for this label.
        idWH[0] = MapGLUtils.initImageTexture(bitmapResult, true, false);
        textIdMap.put(poiName, idWH);
        return idWH;
    }

    private void createVBOS(ArrayList<float[]> vertexAttrs) {
        // The previous frame's buffers are deleted before new ones are generated.
        for (int i : vertexVBOS) {
            GLES30.glDeleteBuffers(1, new int[]{i}, 0);
        }
        vertexVBOS.clear();
        if (vertexAttrs == null || vertexAttrs.isEmpty()) {
            return;
        }
        // One staging buffer sized from the first array is reused, since every array from
        // getVertex holds 12 floats.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertexAttrs.get(0).length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        int[] tempVBOS = new int[vertexAttrs.size()];
        GLES30.glGenBuffers(vertexAttrs.size(), tempVBOS, 0);
        for (int i = 0; i < tempVBOS.length; i++) {
            int vbo = tempVBOS[i];
            // clear resets the position so each put writes from the start.
            floatBuffer.clear();
            floatBuffer.put(vertexAttrs.get(i));
            floatBuffer.position(0);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo);
            GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, floatBuffer.capacity() * 4, floatBuffer, GLES30.GL_STATIC_DRAW);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
            vertexVBOS.add(vbo);
        }
    }


    /**
     * 更新 mvpMatrix
     */
    protected void updateMVPMatrix() {
        float[] mCameraMatrix = new float[16];
        float[] mProjectionMatrix = new float[16];
        float[] mModelViewMatrix = new float[16];
        float[] mModelMatrix = new float[16];
        // Set the camera position (View matrix)
        Matrix.setLookAtM(mCameraMatrix, 0, cameraPos[0], -32f,
                cameraPos[1], targetPos[0], -32f,
                targetPos[1], 0f, 1.0f, 0.0f);

        // Create a model matrix.
        Matrix.setIdentityM(mModelMatrix, 0);
        // Set projection matrix. frustumM 近平面distance 0.1,远平面 200
        Matrix.frustumM(mProjectionMatrix, 0, -right, right, -top, top, 0.1f, 200.0f);
        // Combine the model and view matrix into the model view matrix.
        Matrix.multiplyMM(mModelViewMatrix, 0, mCameraMatrix, 0, mModelMatrix, 0);
        // Combine the model-view matrix with the projection matrix into the ModelViewProjection matrix.
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mModelViewMatrix, 0);
    }
}
