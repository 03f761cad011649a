/*
 * Draws red 10-pixel points on the ground plane where the current route segment's slope points
 * fall. The segment's NDS points are converted to world coordinates and given cumulative polyline
 * distances. Each slope point's distance is then rescaled by the ratio of segment length to
 * polyline length and located on the polyline by interpolation. Data arrives either through the
 * ADAS listener registered in onSurfaceCreated or through the public updateVertices(), and both
 * skip a segment index already processed. The resulting segmentVertices array is re-uploaded to
 * the VBO every frame and drawn as GL_POINTS.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.ui.manager.MapCameraManager;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.MatrixState;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.DSegment;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.SlopePoint;
import com.ellaza.navi.TransitionAdas;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RouteSegmentPointRenderer extends ObjectRenderer {

    private static final String TAG = "RouteSegmentPointRenderer";
    /**
     * Buffer name from initData; it stays 0 until a surface has been created.
     */
    private int vboVertexNew = 0;
    private int mProgram;
    //顶点坐标数据缓冲
    private float[] segmentVertices;
    //总变换矩阵的引用
    private int muMVPMatrixHandle;
    //位置
    private int maPositionHandle;
    /**
     * Index of the last segment whose points were computed; starting at -2 makes the first call
     * with any index from -1 upward run the computation.
     */
    private int tempSegmentIndex = -2;

    private NaviDataManager.AdasMapListener mAdasListener;

    public RouteSegmentPointRenderer(Context context) {
        super(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // onSurfaceCreated can run again for a new GL context, and this guard keeps the listener
        // registered only once per renderer.
        if (mAdasListener == null) {
            mAdasListener = new NaviDataManager.AdasMapListener() {
                @Override
                public void onAdasData(SlopePoint[] slopePoints, TransitionAdas transitionAdas, Point[] segmentPoints, int segmentLength, int segmentIndex) {
                    NaviDataManager naviDataManager = NaviDataManager.getInstance();
                    updateVertices(transitionAdas, slopePoints, segmentPoints, segmentLength, segmentIndex, naviDataManager);
                }
            };
            NaviDataManager.getInstance().addAdasMapListener(mAdasListener);
        }
        // The program and buffer belong to the GL context, so both are rebuilt on every surface
        // creation.
        initProgram();
        initData();
    }

    private void updateVertices(TransitionAdas transitionAdas, SlopePoint[] slopePoints, Point[] segmentPoints, int segmentLength, int segmentIndex, NaviDataManager naviDataManager) {
        // All inputs must be non-null and segmentLength non-zero; otherwise the callback is
        // ignored and the previous vertices stay drawn.
        if (transitionAdas != null && slopePoints != null && segmentPoints != null && naviDataManager != null && segmentLength != 0) {
            Log.i(TAG, "数据回调  路段长度：" + segmentLength + "  坡度点个数：" + slopePoints.length + "  Segment点个数：" + segmentPoints.length);
            // tempSegmentIndex is recorded only after computing, so an empty point array does not
            // mark the index as done.
            if (segmentPoints != null && segmentPoints.length != 0 && tempSegmentIndex != segmentIndex) {
                updataComputeDSegmentPoints(slopePoints, naviDataManager, segmentPoints, segmentLength);
                tempSegmentIndex = segmentIndex;
            }
        }
    }

    private void initProgram() {
        // Positions are multiplied by uMVPMatrix and rasterised as 10-pixel points; the fragment
        // shader paints every fragment opaque red. The text matches the VERTEX and FRAGMENT
        // constants below.
        String vertex = "#version 300 es\n" +
                "uniform mat4 uMVPMatrix;" +
                "in vec3 aPosition;" +
                "void main(){" +
                "vec3 pos = aPosition;" +
                "gl_Position = uMVPMatrix * vec4(pos, 1);" +
                "gl_PointSize = 10.0;" +
                "}";
        String fragment = "#version 300 es\n"
                + "precision mediump float;"
                + "out vec4 fragColor;"
                + "void main() {"
                + "vec4 color = vec4(1.0, 0.0, 0.0, 1.0);"
                + "fragColor = color;" +
                "}";

        mProgram = MapGLUtils.createProgram(vertex, fragment);

        muMVPMatrixHandle = GLES30.glGetUniformLocation(mProgram, "uMVPMatrix");
        maPositionHandle = GLES30.glGetAttribLocation(mProgram, "aPosition");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Re-uploading segmentVertices each frame is what makes new results from either
        // updateVertices path visible on the next frame.
        updateData();

        if (segmentVertices == null || segmentVertices.length == 0) {
            return;
        }

        GLES30.glUseProgram(mProgram);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);
        // Three tightly packed floats per vertex (stride 0), starting at offset 0 of the bound
        // VBO.
        GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT, false, 0, 0);

        // The attribute index enabled here comes from MapGLUtils.availableVertexAttrArrayPointer,
        // and that same index is disabled after drawing.
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);

        GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getMVPMatrix(), 0);
        // One point per xyz triple; for example, 4 slope points give 12 floats and 4 points.
        GLES30.glDrawArrays(GLES30.GL_POINTS, 0, segmentVertices.length / 3);

        // Unbinding the buffer and program stops other renderers sharing the context from
        // inheriting them.
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glUseProgram(0);
    }

    /**
     * Pull variant: reads the current segment index from the session, then gets fine points and
     * length from the route and slope points from a DSegment built from the segment id.
     */
    public void updateVertices() {
        RouteBase routeBase = MapCameraManager.getInstance().getRouteBase();
        if (routeBase != null) {
            NaviDataManager naviDataManager = NaviDataManager.getInstance();
            NaviSessionData naviSessionData = naviDataManager.getNaviSessionData();
            if (naviSessionData != null) {
                int segmentIndex = naviSessionData.currentSegmentIndex;
                int segmentLength = routeBase.getSegmentLength(segmentIndex);
                Point[] segmentFinePoints = routeBase.getSegmentFinePoints(segmentIndex);
                long dSegmentId = routeBase.getDSegmentIdByIndex(segmentIndex);
                DSegment dSegment = new DSegment(dSegmentId);
                SlopePoint[] slopePoints = dSegment.getSlopePoints();
                if (slopePoints != null && segmentFinePoints != null && segmentFinePoints.length != 0 && tempSegmentIndex != segmentIndex) {
                    updataComputeDSegmentPoints(slopePoints, naviDataManager, segmentFinePoints, segmentLength);
                    tempSegmentIndex = segmentIndex;
                }
            }
        }
    }

    /**
     * Builds world points with cumulative distances, then maps each slope point onto that
     * polyline. Only the mapped slope points end up in segmentVertices.
     */
    private void updataComputeDSegmentPoints(SlopePoint[] slopePoints, NaviDataManager naviDataManager, Point[] segmentFinePoints, int segmentLength) {
        ArrayList<Float> segmentVerticesArray = new ArrayList<>();
        ArrayList<SegmentWorldPoint> worldPoints = new ArrayList<>();
        for (Point point : segmentFinePoints) {
            float[] worldCoord = naviDataManager.ndsToWorldCoord(new NdsPoint(point));
            float wX = worldCoord[0];
            float wY = worldCoord[1];
            // Vertices use (x, 0, y), placing the route on the plane where the world y axis is up.
            float wZ = 0.0f;
            segmentVerticesArray.add(wX);
            segmentVerticesArray.add(wZ);
            segmentVerticesArray.add(wY);

            SegmentWorldPoint worldPoint = new SegmentWorldPoint(wX, wY);
            worldPoints.add(worldPoint);
        }

        int size = worldPoints.size();
        if (size < 1) {
            return;
        }

        float sWStartX = worldPoints.get(0).x;
        float sWStartY = worldPoints.get(0).y;
        // Each step length is truncated to int before it is added. Steps of 3.7 and 2.9 give
        // distances 3 and then 5. The first point gets 0 because it is measured against itself.
        int sWDistance = 0;
        float sWEndX;
        float sWEndY;
        for (int i = 0; i < worldPoints.size(); i++) {
            SegmentWorldPoint p = worldPoints.get(i);
            float wX1 = p.x;
            float wY1 = p.y;
            sWEndX = wX1;
            sWEndY = wY1;
            float sWDistX = Math.abs(sWEndX - sWStartX);
            float sWDistY = Math.abs(sWEndY - sWStartY);
            double sWDistSqrt = Math.sqrt(sWDistX * sWDistX + sWDistY * sWDistY);
            sWDistance += (int) sWDistSqrt;
            p.distance = sWDistance;
            sWStartX = sWEndX;
            sWStartY = sWEndY;
        }

        ArrayList<SlopeCoordPoint> scPoints = new ArrayList<>();
        // 找出累加距离
        int sWCount = worldPoints.size();
        float sWLastDistance;
        // With a single point there is no line to place slope points on, so scPoints stays empty
        // and the method returns below.
        if (sWCount > 1) {
            sWLastDistance = worldPoints.get(sWCount - 1).distance;
            // A zero total would make sWK a division by zero. Because callers still record
            // segmentIndex afterwards, the old vertices remain until the segment changes.
            if (sWLastDistance == 0) {
                Log.i(TAG, "sWLastDistance == 0");
                return;
            }
            // 对照系数
            float sWK = segmentLength / sWLastDistance;

            //按照坡路段计算坐坐标
            for (SlopePoint slopePoint : slopePoints) {
                //建立一个计算完毕之后的坡度点源结构
                SlopeCoordPoint scPoint = new SlopeCoordPoint(slopePoint);
                //缩放
                float slopeDistance = slopePoint.distance;
                float sWSlopeDistance = slopeDistance / sWK;
                //计算当前坡度点使用的那一条线段
                for (int i = 0; i < sWCount - 1; i++) {
                    SegmentWorldPoint endPoint = worldPoints.get(i + 1);
                    SegmentWorldPoint startPoint = worldPoints.get(i);
                    float endDistance = endPoint.distance;
                    float startDistance = startPoint.distance;
                    //如果与两端点中有想等的距离，直接使用
                    if (endDistance == sWSlopeDistance) {
                        scPoint.x = endPoint.x;
                        scPoint.y = endPoint.y;
                        scPoints.add(scPoint);
                        break;
                    } else if (startDistance == sWSlopeDistance) {
                        scPoint.x = startPoint.x;
                        scPoint.y = startPoint.y;
                        scPoints.add(scPoint);
                        break;
                    }
                    //如果夹在两个坡页面，插值计算其坐标点
                    else if (startDistance < sWSlopeDistance && sWSlopeDistance < endDistance) {
                        //计算插值
                        float sWStartPointX = startPoint.x;
                        float sWStartPointY = startPoint.y;
                        float sWEndPointX = endPoint.x;
                        float sWEndPointY = endPoint.y;
                        float sWDiffX = sWEndPointX - sWStartPointX;
                        float sWDiffY = sWEndPointY - sWStartPointY;
                        float sWDiffDistance = endDistance - startDistance;
                        float scDiffDistance = sWSlopeDistance - startDistance;
                        if (sWDiffDistance == 0) {
                            Log.i(TAG, "sWDiffDistance == 0");
                            return;
                        }
                        //向量移动的距离
                        scPoint.x = (sWDiffX / sWDiffDistance) * scDiffDistance + startPoint.x;
                        scPoint.y = (sWDiffY / sWDiffDistance) * scDiffDistance + startPoint.y;
                        scPoints.add(scPoint);
                        break;
                    }
                }
            }
        }

        if (scPoints == null || scPoints.size() == 0) {
            return;
        }

        // The slope and segment point dumps are only for logging and do not affect rendering.
        StringBuffer slopePointDataPrint = new StringBuffer();
        slopePointDataPrint.append("坡度计算点输出：");
        slopePointDataPrint.append("  路段长度: " + segmentLength + " ---- 开始输出 ---- \n: ");
        // Only the computed slope points are drawn
        ArrayList<Float> slopeVerticesArray = new ArrayList<>();
        for (SlopeCoordPoint scPoint : scPoints) {
            slopeVerticesArray.add(scPoint.x);
            slopeVerticesArray.add(0.0f);
            slopeVerticesArray.add(scPoint.y);

            slopePointDataPrint.append("  距离: " + scPoint.distance);
            slopePointDataPrint.append("  坡度: " + scPoint.slope);
            slopePointDataPrint.append("  X: " + scPoint.x);
            slopePointDataPrint.append("  Y: " + scPoint.y);
            slopePointDataPrint.append("    ");
        }
        slopePointDataPrint.append("\n  ---- 输出结束 ---- ");
        Log.i(TAG, slopePointDataPrint.toString());

        StringBuffer segmentPointDataPrint = new StringBuffer();
        segmentPointDataPrint.append("Segment点输出：");
        segmentPointDataPrint.append(" ---- 开始输出 ---- \n: ");
        for (SegmentWorldPoint point : worldPoints) {
            segmentPointDataPrint.append("  X: " + point.x);
            segmentPointDataPrint.append("  Y: " + point.y);
            segmentPointDataPrint.append("    ");
        }
        segmentPointDataPrint.append("\n  ---- 输出结束 ---- ");
        Log.i(TAG, segmentPointDataPrint.toString());

        // A new array replaces segmentVertices, and the next onDrawFrame uploads it.
        segmentVertices = new float[slopeVerticesArray.size()];
        for (int i = 0; i < slopeVerticesArray.size(); i++) {
            segmentVertices[i] = slopeVerticesArray.get(i);
        }
    }

    protected void initData() {
        // One buffer name is generated. If vertices were computed before this surface existed,
        // they are uploaded straight away.
        int[] tempBuffer = new int[1];
        GLES30.glGenBuffers(1, tempBuffer, 0);
        vboVertexNew = tempBuffer[0];
        updateData();
    }

    private void updateData() {
        if (segmentVertices != null && segmentVertices.length > 0) {
            // Uploads the data into the buffer name created in initData instead of generating a
            // new one.
            MapGLUtils.createVBO(segmentVertices, vboVertexNew);
        }
    }


    /**
     * 获取MVP矩阵
     *
     * @return MVP矩阵
     */
    @Override
    protected float[] getMVPMatrix() {
        // Identity model matrix, view matrix from NaviDataManager.getLookAtTest, and a fixed
        // perspective frustum. The product is passed unchanged to the shader as uMVPMatrix.
        float[] modelMatrix = new float[16];
        float[] viewMatrix = NaviDataManager.getInstance().getLookAtTest();
        float[] projectionMatrix = new float[16];

        Matrix.setIdentityM(modelMatrix, 0);

        float cameraZNear = 0.1f;
        float cameraZFar = 300.0f;

        float cameraFov = 20;

        // top = 0.1 * tan(20°) ≈ 0.0364 and right = 16/9 * top ≈ 0.0647. This fixes a 40° vertical
        // field of view and a 16:9 aspect whatever the surface size, since onSurfaceChanged does
        // nothing.
        float top = cameraZNear * (float) Math.tan(Math.toRadians(cameraFov));
        float bottom = -top;
        float right = 16.0f * top / 9.0f;
        float left = -right;

        Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, cameraZNear, cameraZFar);

        float[] tempMVPMatrix = MatrixState.multiply(modelMatrix, viewMatrix);
        tempMVPMatrix = MatrixState.multiply(tempMVPMatrix, projectionMatrix);
        return tempMVPMatrix;
    }

    /**
     * A slope point's distance and slope plus the world x,y found on the polyline. The
     * single-argument constructor leaves x and y at 0 until the mapping loop sets them.
     */
    public class SlopeCoordPoint {
        public int distance;
        public float slope;
        public float x;
        public float y;

        public SlopeCoordPoint(int distance, float slope, float x, float y) {
            this.distance = distance;
            this.slope = slope;
            this.x = x;
            this.y = y;
        }

        public SlopeCoordPoint(SlopePoint slopePoint, float x, float y) {
            this.distance = slopePoint.distance;
            this.slope = slopePoint.slope;
            this.x = x;
            this.y = y;
        }

        public SlopeCoordPoint(SlopePoint slopePoint) {
            this.distance = slopePoint.distance;
            this.slope = slopePoint.slope;
        }
    }

    /**
     * A world-space polyline vertex. Its distance is the truncated cumulative length from the
     * first vertex, filled in by the accumulation loop.
     */
    public class SegmentWorldPoint {
        public float x;
        public float y;
        public float distance;

        public SegmentWorldPoint() {
        }

        public SegmentWorldPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public SegmentWorldPoint(float x, float y, float distance) {
            this.x = x;
            this.y = y;
            this.distance = distance;
        }
    }

    /**
     * Same shader sources as the local strings in initProgram, exposed as public constants.
     */
    public static final String VERTEX = "#version 300 es\n" +
            "uniform mat4 uMVPMatrix;" +
            "in vec3 aPosition;" +
            "void main(){" +
            "vec3 pos = aPosition;" +
            "gl_Position = uMVPMatrix * vec4(pos, 1);" +
            "gl_PointSize = 10.0;" +
            "}";

    public static final String FRAGMENT = "#version 300 es\n"
            + "precision mediump float;"
            + "out vec4 fragColor;"
            + "void main() {"
            + "vec4 color = vec4(1.0, 0.0, 0.0, 1.0);"
            + "fragColor = color;" +
            "}";
}
