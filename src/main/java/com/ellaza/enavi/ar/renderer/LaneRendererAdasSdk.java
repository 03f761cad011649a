/*
 * Draws a lane-departure warning with OpenGL ES: on each frame it pulls lane data from the AR data
 * controller, and when the car is drifting toward the left or right lane line it fills a thin
 * strip along that line in a red warning color that fades out toward the line's far end. Data
 * flows from update(), which filters by speed, closeness to a maneuver and departure state, to
 * buildLine (endpoints and offset curb points in 1280×720 space), then buildVertex and
 * buildLineVertex (clip space), buildUV, vertexToBuffer and finally the draw calls in onDrawFrame.
 * The stages share state only through fields, so updateLane must run them in order, and
 * onSurfaceCreated must have compiled the program and cached its handles before any frame is
 * drawn. Each side is drawn at most once per 200 ms.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.entity.ArLane;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.ui.util.DensityUtil;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.mapdal.MapbarGpsInfo;
import com.ellaza.navi.NaviSessionData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Extends ObjectRenderer, which supplies getContext() and the mArDataController that update()
 * pulls lane messages and GPS fixes from.
 */
public class LaneRendererAdasSdk extends ObjectRenderer {

    private static final String TAG = "LaneRendererAdasSdk";
    private FloatBuffer vertexBuffer;
    private FloatBuffer leftVertexBuffer;
    private FloatBuffer rightVertexBuffer;
    private FloatBuffer leftVertexBufferAll;
    private FloatBuffer rightVertexBufferAll;
    private FloatBuffer uvBuffer;
    private FloatBuffer leftUVBuffer;
    private FloatBuffer rightUVBuffer;
    private int mProgram;
    private int mPositionHandler;
    private int mUVHandler;
    private int mMVPMatrixHandler;
    private int mColorHandler;
    private int mFirstUVHandler;
    private int mLastUVHandler;
    private int departureH;
    private int departureColorH;
    private int pointSizeH;
    /**
     * This initializer runs before the constructor body, which always recomputes pointSize and
     * replaces this value.
     */
    private float pointSize = DensityUtil.dip2px(getContext(), (float) 10 / 3 / 3) ; //线宽
    /**
     * Fraction of the strip's far end (texture s above 1 - cutUV) that the fragment shader makes
     * fully transparent.
     */
    private float cutUV = 0.15f;
    private int cutUVH;
    private int attributeCount = 0;
    /**
     * Static, so shared by every instance; lastUV is the span of s over which alpha fades from 1
     * to 0 just before the cut, and the DEBUG branch of updateLane overwrites both values.
     */
    private static float firstUV = 0.0f;
    private static float lastUV = 0.3f;
    /**
     * Starting UVs only; buildUV replaces this array on every successful update before
     * vertexToBuffer uploads it.
     */
    private float[] uv = new float[]{
            0.0f, 1.0f, //1
            0.0f, 0.0f, //3

            0.5f, 1.0f, //2
            0.5f, 0.0f, //4

            0.5f, 1.0f, //5
            0.75f, 0.0f,//7

            0.5f, 1.0f, //6
            1.0f, 0.0f, //8
    };

    // 顶点坐标表
    private float[] vertex = new float[]{
            -1.0f, -1.0f, 0.0f,//1
            1.0f, -1.0f, 0.0f,//2

            -1.0f, -0.5f, 0.0f,//3
            1.0f, -0.5f, 0.0f,//4

            -1.0f, 0.0f, 0.0f,//5
            1.0f, 0.0f, 0.0f,//6

            -1.0f, 0.5f, 0.0f,//7
            1.0f, 0.5f, 0.0f,//8

            -1.0f, 1.0f, 0.0f,//9
            1.0f, 1.0f, 0.0f,//10
    };

    private float[] leftVertex;
    private float[] rightVertex;
    private float[] leftVertexAll;
    private float[] rightVertexAll;
    /**
     * Copied from the lane data each update: -1 selects the left strip, 1 the right one; update()
     * rejects 0.
     */
    private int departure = -1;
    private float[] leftUV;
    private float[] rightUV;

    /**
     * -1 means no texture yet, which makes testTexture create one instead of updating it.
     */
    private int textureId = -1;
    private ArrayList<PointF> leftLane = new ArrayList<>();
    /**
     * Curb points: each point of leftLane/rightLane shifted along x by the computed thickness,
     * kept index-aligned with their lane lists.
     */
    private ArrayList<PointF> leftLane2 = new ArrayList<>();
    private ArrayList<PointF> rightLane = new ArrayList<>();
    private ArrayList<PointF> rightLane2 = new ArrayList<>();
    private boolean DEBUG = false;
    private float[] mLaneColor = {0x1b / 255.0f, 0x8b / 255.0f, 0x58 / 255.0f, 1.0f};
    private float[] testColor = {1.0f, 0.0f, 0.0f, 1.0f};
    private float[] lrLaneColor = {0.0f, 250.0f / 255f, 223.0f / 255f, 1.0f};
    private float[] departureColor = {255f / 255f, 66 / 255f, 66 / 255f, 1.0f};
    private float[] mMVPMatrix = new float[16];
    private Bitmap mBitmap;
    private boolean isShow = true;
    private ArData ardata;
    /**
     * Timestamp of the last ArData drawn, used with the 200 ms staleness rule in onDrawFrame.
     */
    private long lastDataTimestamp;
    /**
     * leftLaneLock and rightLaneLock hold the wall-clock millis of that side's last draw, limiting
     * each side to one draw per 200 ms.
     */
    private long leftLaneLock;
    private int leftLength;
    private int rightLength;
    private long rightLaneLock;

    public LaneRendererAdasSdk(Context context) {
        super(context);
        // 适配高分屏
        float scale = context.getResources().getDisplayMetrics().density;
        float width = context.getResources().getDisplayMetrics().widthPixels;
        float height = context.getResources().getDisplayMetrics().heightPixels;
        Log.e("DebugSize", "DisplayMetrics=" + context.getResources().getDisplayMetrics().toString());
        Log.e("DebugSize", "scale=" + scale);
        // This density-based value is only logged; the width-based formula below replaces it.
        pointSize = scale * ((float) 10 / 3 / 3) + 0.5f;
        Log.e("DebugSize", "(float) 10 / 3 / 3=1.111111");
        Log.e("DebugSize", "pointSize=" + pointSize);
        //按图片宽2678调整比例：width/2678*5
        pointSize = 5;
        // Scales a width of 5 for a 2678-pixel-wide image: a 3840-pixel-wide screen gives about
        // 7.17, while 1080 gives about 2.02 and is raised to 4 by the clamp.
        pointSize = width / 2678 * 5;
        Log.e("DebugSize", "after pointSize=" + pointSize);
        if (pointSize < 4) {
            pointSize = 4;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        //创建着色器程序
        mProgram = MapGLUtils.createProgram(VERTEX_SHADER, FRAG_SHADER);
        //使用着色器程序
        GLES30.glUseProgram(mProgram);
        // Each lookup name must match a declaration in VERTEX_SHADER or FRAG_SHADER.
        mPositionHandler = GLES30.glGetAttribLocation(mProgram, "aPosition");
        mUVHandler = GLES30.glGetAttribLocation(mProgram, "uv");
        mMVPMatrixHandler = GLES30.glGetUniformLocation(mProgram, "mMVPMatrix");
        mColorHandler = GLES30.glGetUniformLocation(mProgram, "mColor");
        mFirstUVHandler = GLES30.glGetUniformLocation(mProgram, "mFirstUV");
        mLastUVHandler = GLES30.glGetUniformLocation(mProgram, "mLastUV");
        departureH = GLES30.glGetUniformLocation(mProgram, "departure");
        departureColorH = GLES30.glGetUniformLocation(mProgram, "departureColor");
        pointSizeH = GLES30.glGetUniformLocation(mProgram, "pointSize");
        cutUVH = GLES30.glGetUniformLocation(mProgram, "cutUV");
        // The bitmap is decoded only in DEBUG mode, where testTexture uploads it.
        if (DEBUG)
            mBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.navi_car);
    }

    public void show() {
        isShow = true;
    }

    public void hide() {
        isShow = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mvp(width, height);
    }

    /**
     * Builds an orthographic view spanning -ratio..ratio by -1..1 with the camera at z = 100
     * looking at the origin; a 1920×1080 surface gives ratio ≈ 1.78. The product lands in
     * mMVPMatrix, which onDrawFrame uploads each frame.
     */
    private void mvp(int width, int height) {
        float ratio = (float) width / height;
        float[] mModelMatrix = new float[16];
        float[] mViewMatrix = new float[16];
        float[] mVMatrix = new float[16];
        float[] mProjectionMatrix = new float[16];
        //设置为单位矩阵
        Matrix.setIdentityM(mModelMatrix, 0);
        //设置正交投影
        Matrix.orthoM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 1, 100);
        //设置摄像机位置
        Matrix.setLookAtM(
                mViewMatrix, 0,
                0, 0, 100,//摄像机位于z=100处
                0, 0, 0, //以目标物体的位置为原点
                0.0f, 1.0f, 0.0f);
        Matrix.multiplyMM(mVMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mVMatrix, 0);
    }

    /**
     * Two vertical lines at x = -1 and x = 1, already in clip space, which is why transferPointX/Y
     * return raw values in DEBUG mode.
     */
    private void buildTest() {
        leftLane.clear();
        rightLane.clear();
        leftLane.add(new PointF(-1, -1));
        leftLane.add(new PointF(-1, -0.5f));
        leftLane.add(new PointF(-1, 0.0f));
        leftLane.add(new PointF(-1, 0.5f));
        leftLane.add(new PointF(-1, 1.0f));
        rightLane.add(new PointF(1, -1));
        rightLane.add(new PointF(1, -0.5f));
        rightLane.add(new PointF(1, 0.0f));
        rightLane.add(new PointF(1, 0.5f));
        rightLane.add(new PointF(1, 1.0f));
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // While hidden, no GL calls are made at all.
        if (!isShow) return;
        // Reset to 1 because slot 0 (the base slot enabled below) is counted; enableAttrib raises
        // it so disableAttrib turns off every slot enabled during this frame.
        attributeCount = 1;
        //数据更新
        if (!updateLane()) return;
        if (DEBUG)
            testTexture();
        // Data with an unchanged timestamp is drawn again only while it is at most 200 ms old:
        // with timestamp 1000, a frame at 1150 draws and one at 1250 returns.
        if (lastDataTimestamp == ardata.getTimestamp() && System.currentTimeMillis() - lastDataTimestamp > 200L)
            return;
        lastDataTimestamp = ardata.getTimestamp();
        //开始画图
        GLES30.glUseProgram(mProgram);
        //传递矩阵变换总矩阵
        GLES30.glUniformMatrix4fv(mMVPMatrixHandler, 1, false, mMVPMatrix, 0);
        //传递偏离方向 左-右
        GLES30.glUniform1i(departureH, departure);
        //传递线宽
        GLES30.glUniform1f(pointSizeH, pointSize);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glUniform4fv(departureColorH, 1, departureColor, 0);
        //传递起点UV
        GLES30.glUniform1f(mFirstUVHandler, firstUV);
        //传递终点UV
        GLES30.glUniform1f(mLastUVHandler, lastUV);
        //传递切割
        GLES30.glUniform1f(cutUVH, cutUV);
        GLES30.glLineWidth(pointSize);
        GLES30.glUniform4fv(mColorHandler, 1, lrLaneColor, 0);
        // The left strip is drawn only if more than 200 ms have passed since its last draw, and
        // the lock is reset just after drawing.
        if (departure == -1 && ((System.currentTimeMillis() - leftLaneLock) > 200L)) {
            GLES30.glUniform4fv(mColorHandler, 1, departureColor, 0);
            GLES30.glUniform4fv(mColorHandler, 1, departureColor, 0);
            enableAttrib();
            GLES30.glVertexAttribPointer(mPositionHandler, 3, GLES30.GL_FLOAT, false, 0, leftVertexBufferAll);
            enableAttrib();
            GLES30.glVertexAttribPointer(mUVHandler, 2, GLES30.GL_FLOAT, false, 0, uvBuffer);
            // Two lane points give 12 floats in leftVertexAll, so 4 vertices and two triangles.
            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, leftVertexAll.length / 3);
            leftLaneLock = System.currentTimeMillis();
        } else if (departure == 1 && ((System.currentTimeMillis() - rightLaneLock) > 200L)) {
            GLES30.glUniform4fv(mColorHandler, 1, departureColor, 0);
            enableAttrib();
            GLES30.glVertexAttribPointer(mPositionHandler, 3, GLES30.GL_FLOAT, false, 0, rightVertexBufferAll);
            enableAttrib();
            GLES30.glVertexAttribPointer(mUVHandler, 2, GLES30.GL_FLOAT, false, 0, uvBuffer);
            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, rightVertexAll.length / 3);
            rightLaneLock = System.currentTimeMillis();
        }
        // Turns off the base slot plus every slot enabled this frame, leaving the attribute state
        // as it was for other renderers.
        disableAttrib();
        GLES30.glUseProgram(0);
    }

    private void drawSingleLine() {
        GLES30.glUniform4fv(mColorHandler, 1, testColor, 0);
        enableAttrib();
        GLES30.glVertexAttribPointer(mPositionHandler, 3, GLES30.GL_FLOAT, false, 0, leftVertexBuffer);
        enableAttrib();
        GLES30.glVertexAttribPointer(mUVHandler, 2, GLES30.GL_FLOAT, false, 0, uvBuffer);
        GLES30.glDrawArrays(GLES30.GL_LINE_STRIP, 0, leftVertex.length / 3);
        enableAttrib();
        GLES30.glVertexAttribPointer(mPositionHandler, 3, GLES30.GL_FLOAT, false, 0, rightVertexBuffer);
        enableAttrib();
        GLES30.glVertexAttribPointer(mUVHandler, 2, GLES30.GL_FLOAT, false, 0, uvBuffer);
        GLES30.glDrawArrays(GLES30.GL_LINE_STRIP, 0, rightVertex.length / 3);
    }

    /**
     * Enables the next attribute slot after MapGLUtils' base slot and advances the counter that
     * disableAttrib later walks.
     */
    private void enableAttrib() {
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + (attributeCount++));
    }

    private void disableAttrib() {
        for (int i = 0; i < attributeCount; i++)
            GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + i);
    }

    /**
     * Reads and discards the pending GL error code, which clears that flag.
     */
    private void checkGlError(int glError) {
        GLES30.glGetError();
    }

    //获取数据 生成对应的点数组对象，转录到buffer
    private boolean updateLane() {
        // Order matters: buildLine fills the lane lists used by buildVertex and buildLineVertex,
        // buildUV reads leftVertexAll, buildSingleLineUV reads leftVertex and rightVertex, and
        // vertexToBuffer copies all of them last.
        if (!DEBUG) {
            if (!update()) {
                return false;
            }
            // Cached here for onDrawFrame, which picks the left or right strip from it.
            departure = ardata.getLane().getDeparture();
            buildLine();
            if (leftLane == null || leftLane.isEmpty() || rightLane == null || rightLane.isEmpty())
                return false;
            buildVertex();
            buildLineVertex();
        } else {
            buildTest();
            buildLineVertex();
            firstUV = 0.2F;
            lastUV = 0.2F;
        }
        buildUV();
        buildSingleLineUV();
        vertexToBuffer();
        return true;
    }

    /**
     * 以 leftLane rightLane 的点数，创建UV数组
     * leftUV rightUV
     */
    private void buildSingleLineUV() {
        // With two lane points each array holds two UV pairs, s = 0 and s = 1; t is 1 for the left
        // line and 0 for the right.
        leftUV = new float[leftVertex.length / 3 * 2];
        for (int i = 0; i < leftUV.length / 2; i++) {
            leftUV[i * 2] = i * (1.0f / (leftUV.length / 2 - 1));
            leftUV[i * 2 + 1] = 1.0f;
        }
        rightUV = new float[rightVertex.length / 3 * 2];
        for (int i = 0; i < rightUV.length / 2; i++) {
            rightUV[i * 2] = i * (1.0f / (rightUV.length / 2 - 1));
            rightUV[i * 2 + 1] = 0f;
        }
    }

    /**
     * glVertexAttribPointer needs direct buffers in native byte order; position(0) makes GL read
     * from the first float. Fresh buffers are allocated on every call, which means once per
     * updated frame.
     */
    private void vertexToBuffer() {
        ByteBuffer bb = ByteBuffer.allocateDirect(vertex.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertex);
        vertexBuffer.position(0);
        // Each array is checked for null because the path taken through updateLane may not have
        // built it yet.
        if (leftVertex != null) {
            ByteBuffer leftBB = ByteBuffer.allocateDirect(leftVertex.length * 4);
            leftBB.order(ByteOrder.nativeOrder());
            leftVertexBuffer = leftBB.asFloatBuffer();
            leftVertexBuffer.put(leftVertex);
            leftVertexBuffer.position(0);
        }
        if (rightVertex != null) {
            ByteBuffer rightBB = ByteBuffer.allocateDirect(rightVertex.length * 4);
            rightBB.order(ByteOrder.nativeOrder());
            rightVertexBuffer = rightBB.asFloatBuffer();
            rightVertexBuffer.put(rightVertex);
            rightVertexBuffer.position(0);
        }
        if (leftVertexAll != null) {
            ByteBuffer bb2 = ByteBuffer.allocateDirect(leftVertexAll.length * 4);
            bb2.order(ByteOrder.nativeOrder());
            leftVertexBufferAll = bb2.asFloatBuffer();
            leftVertexBufferAll.put(leftVertexAll);
            leftVertexBufferAll.position(0);
        }
        if (rightVertexAll != null) {
            ByteBuffer bb3 = ByteBuffer.allocateDirect(rightVertexAll.length * 4);
            bb3.order(ByteOrder.nativeOrder());
            rightVertexBufferAll = bb3.asFloatBuffer();
            rightVertexBufferAll.put(rightVertexAll);
            rightVertexBufferAll.position(0);
        }
        ByteBuffer uvBB = ByteBuffer.allocateDirect(uv.length * 4);
        uvBB.order(ByteOrder.nativeOrder());
        uvBuffer = uvBB.asFloatBuffer();
        uvBuffer.put(uv);
        uvBuffer.position(0);
        if (leftUV != null) {
            ByteBuffer leftUVBB = ByteBuffer.allocateDirect(leftUV.length * 4);
            leftUVBB.order(ByteOrder.nativeOrder());
            leftUVBuffer = leftUVBB.asFloatBuffer();
            leftUVBuffer.put(leftUV);
            leftUVBuffer.position(0);
        }
        if (rightUV != null) {
            ByteBuffer rightUVBB = ByteBuffer.allocateDirect(rightUV.length * 4);
            rightUVBB.order(ByteOrder.nativeOrder());
            rightUVBuffer = rightUVBB.asFloatBuffer();
            rightUVBuffer.put(rightUV);
            rightUVBuffer.position(0);
        }
    }

    /**
     * 构造车道
     */
    private void buildLine() {
        // Lane endpoints are in 1280×720 screen pixels, the space that transferPointX/Y convert
        // from.
        ArLane lane = ardata.getLane();
        float startX = lane.getLeftStartX();
        float startY = lane.getLeftStartY();
        float endX = lane.getLeftEndX();
        float endY = lane.getLeftEndY();
        // Pixel length of the left segment, truncated to an int.
        leftLength = (int) Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2));
        if (leftLane == null)
            leftLane = new ArrayList<>();
        leftLane.clear();
        float k = (startX - endX) / (startY - endY);//取相邻之间的斜率
        leftLane.add(new PointF(startX, startY));
        leftLane.add(new PointF(endX, endY));
        leftLane2.clear();
        // Horizontal shift that makes the strip pointSize pixels wide measured across the line:
        // shift = pointSize * length / dy. For start (400,700), end (600,400) and pointSize 4, dy
        // = -300 and length ≈ 360.6, so the curb sits 4.81 pixels to the left; equal start and end
        // Y make the divisor zero and the shift infinite or NaN.
        double thickness = pointSize / (endY - startY) * (Math.sqrt(Math.pow(endY - startY, 2) + Math.pow(endX - startX, 2)));//平分线宽
        leftLane2.add(new PointF((float) (startX + thickness), startY));//curb
        leftLane2.add(new PointF((float) (endX + thickness), endY));//curb

        startX = lane.getRightStartX();
        startY = lane.getRightStartY();
        endX = lane.getRightEndX();
        endY = lane.getRightEndY();
        rightLength = (int) Math.sqrt(Math.pow((endX - startX), 2) + Math.pow((endY - startY), 2));
        if (rightLane == null) rightLane = new ArrayList<>();
        rightLane.clear();
        rightLane.add(new PointF(startX, startY));
        rightLane.add(new PointF(endX, endY));
        rightLane2.clear();
        // The divisor is reversed compared with the left side, so the same segment shifts its curb
        // the other way: +4.81 in that example.
        thickness = pointSize / (startY - endY) * (Math.sqrt(Math.pow(startY - endY, 2) + Math.pow(startX - endX, 2)));//平分线宽
        rightLane2.add(new PointF((float) (startX + thickness), startY));//curb
        rightLane2.add(new PointF((float) (endX + thickness), endY));//curb
    }

    /**
     * DEBUG-only texture path: create on first call, then re-upload the bitmap.
     */
    private void testTexture() {
        if (textureId == -1) {
            textureId = createTexture();
        } else {
            updateTexture();
        }
    }

    /**
     * Two lane points give leftVertexAll 12 floats, uv 8 floats and two loop passes with s = 0 and
     * 1, so (0,1),(0,0),(1,1),(1,0): t is 1 on the lane line and 0 on the curb. The right strip
     * draws with the same uvBuffer, so it needs as many points as the left one; buildLine gives
     * each two.
     */
    private void buildUV() {
        uv = new float[leftVertexAll.length / 3 * 2];//每个顶点都对应一个UV
        for (int i = 0; i < uv.length / 4; i++) {
            uv[i * 4] = i * (1.0f / (leftVertexAll.length / 6 - 1));
            uv[i * 4 + 1] = 1.0f;
            uv[i * 4 + 2] = i * (1.0f / (leftVertexAll.length / 6 - 1));
            uv[i * 4 + 3] = 0;
        }
    }

    /**
     * Interleaves each lane point with its curb point (L0, C0, L1, C1), so GL_TRIANGLE_STRIP fills
     * the quad between the line and the curb; left2 and right2 are read by the same index, so
     * their sizes must match left and right.
     */
    private void buildVertex() {
        ArrayList<PointF> left = leftLane;
        ArrayList<PointF> left2 = leftLane2;
        int size = left.size();
        leftVertexAll = new float[size * 6];
        for (int j = 0; j < size; j++) {
            leftVertexAll[j * 6 + 0] = transferPointX(left.get(j).x);
            leftVertexAll[j * 6 + 1] = transferPointY(left.get(j).y);
            leftVertexAll[j * 6 + 2] = 0.0f;
            leftVertexAll[j * 6 + 3] = transferPointX(left2.get(j).x);
            leftVertexAll[j * 6 + 4] = transferPointY(left2.get(j).y);
            leftVertexAll[j * 6 + 5] = 0.0f;
        }
        ArrayList<PointF> right = rightLane;
        ArrayList<PointF> right2 = rightLane2;
        int size2 = right.size();
        rightVertexAll = new float[size2 * 6];
        for (int j = 0; j < size2; j++) {
            rightVertexAll[j * 6 + 0] = transferPointX(right.get(j).x);
            rightVertexAll[j * 6 + 1] = transferPointY(right.get(j).y);
            rightVertexAll[j * 6 + 2] = 0.0f;
            rightVertexAll[j * 6 + 3] = transferPointX(right2.get(j).x);
            rightVertexAll[j * 6 + 4] = transferPointY(right2.get(j).y);
            rightVertexAll[j * 6 + 5] = 0.0f;
        }
    }

    /**
     * One clip-space vertex per lane point; drawSingleLine draws these as line strips, and
     * buildSingleLineUV sizes its arrays from them.
     */
    private void buildLineVertex() {
        leftVertex = new float[leftLane.size() * 3];
        rightVertex = new float[rightLane.size() * 3];
        for (int j = 0; j < leftLane.size(); j++) {
            leftVertex[j * 3 + 0] = transferPointX(leftLane.get(j).x);
            leftVertex[j * 3 + 1] = transferPointY(leftLane.get(j).y);
            leftVertex[j * 3 + 2] = 0.0f;
        }
        for (int j = 0; j < rightLane.size(); j++) {
            rightVertex[j * 3 + 0] = transferPointX(rightLane.get(j).x);
            rightVertex[j * 3 + 1] = transferPointY(rightLane.get(j).y);
            rightVertex[j * 3 + 2] = 0.0f;
        }
    }

    /**
     * 1280*720 坐标转换到openGL坐标 -1~1
     */
    private float transferPointX(float x) {
        // Maps 0..1280 to -1..1: x = 0 gives -1, 640 gives 0, 1280 gives 1.
        return DEBUG ? x : (x / 1280f) * 2 - 1;
    }

    private float transferPointY(float y) {
        // Maps 0..720 to 1..-1, flipping the axis because screen y grows downward: y = 0 gives 1,
        // 360 gives 0, 720 gives -1.
        return DEBUG ? y : (y / 720f) * (-2) + 1;
    }

    private boolean update() {
        if (mArDataController == null) {
            return false;
        }
        ArData data = mArDataController.pullMessage(3);
        if (data == null) {
            return false;
        }
        // Stored before the lane check, so ardata always refers to the latest message, even one
        // this method rejects.
        ardata = data;
        if (data.getLane() == null) return false;
        MapbarGpsInfo gpsInfo = mArDataController.getGpsInfo();
        // Rejects a fix of at most 5 km/h (speed * 3.6, per the comment's unit) that is less than
        // 3 s old: speed 1.2 gives 4.32 km/h, so a 1-second-old fix is skipped.
        if (gpsInfo != null) {
            //速度不超过5km/h且定位时间在3秒内时不处理
            if (gpsInfo.speed * 3.6f <= 5 && (System.currentTimeMillis() / 1000 - gpsInfo.dateTime.toTimestamp()) < 3)
                return false;
        }
        NaviSessionData naviSessionData = NaviDataManager.getInstance().getNaviSessionData();
        // Suppressed within 80 m of the turn or within the first 70 m of the maneuver: with length
        // 500 and distanceToTurn 450 only 50 m are covered, so it is rejected; distanceToTurn 300
        // passes both tests.
        if (naviSessionData != null) {
            float distanceToTurn = naviSessionData.distanceToTurn;//当前（机动/转弯）距离，单位米
            float curManeuverLength = naviSessionData.curManeuverLength;//当前机动的总长度，单位米
            if (distanceToTurn <= 80 || (curManeuverLength - distanceToTurn) <= 70) {
                return false;
            }
        }
        // 0 means no departure, so there is nothing to draw.
        int departure = data.getLane().getDeparture();
        if (departure == 0) {
            return false;
        } else {
            Log.i(TAG, "departure:" + departure);
        }
        return true;
    }


    /**
     * Creates one 2D texture with nearest minification, linear magnification and edge clamping,
     * then uploads mBitmap as its base level.
     */
    private int createTexture() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);//缩小采用最近点 GL_NEAREST
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);//放大采用线性插值
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);
        return texture[0];
    }

    /**
     * Rebinds the texture and replaces its pixels with the current mBitmap without reallocating
     * storage.
     */
    private void updateTexture() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, mBitmap);
    }


    /**
     * aPosition goes straight to gl_Position, so the clip-space values from transferPointX/Y
     * decide where the strip lands. lastUVAVG = 1 / mLastUV is the slope of the fade: 0.3 gives
     * about 3.33.
     */
    private static final String VERTEX_SHADER = "" +
            "attribute vec4 aPosition;" +
            "attribute vec2 uv;" +
            "uniform int departure;" +
            "uniform float mFirstUV;" +
            "uniform float pointSize;" +
            "uniform float mLastUV;" +
            "uniform mat4 mMVPMatrix;" +
            "uniform vec4 mColor;" +
            "uniform vec4 departureColor;" +
            "varying vec4 aColor;" +
            "varying vec2 aUV;" +
            "varying float aLastUV;" +
            "varying float aLastUVAVG;" +
            "void main()" +
            "{" +
            "   float lastUVAVG;" +
            "   if(mLastUV>0.0){" +
            "       lastUVAVG = 1.0/mLastUV;" +
            "   }" +
            "   aColor = mColor;" +
            "   gl_Position = aPosition;" +
            "   aUV = uv;" +
            "   aLastUV = mLastUV;" +
            "   aLastUVAVG = lastUVAVG;" +
            "   gl_PointSize = pointSize;" +
            "}";

    /**
     * Alpha along s with lastUV 0.3 and cutUV 0.15: opaque up to s = 0.55, then a linear fade (s =
     * 0.7 gives 3.33 * 0.15 = 0.5), and transparent above 0.85. The fade formula also gives 1 at s
     * = 0.55, so there is no jump where it starts.
     */
    private static final String FRAG_SHADER = "" +
            "precision mediump float;" +
            "uniform sampler2D vTexture;" +
            "uniform float cutUV;" +
            "varying vec4 aColor;" +
            "varying float aLastUV;" +
            "varying float aLastUVAVG;" +
            "varying vec2 aUV;" +
            "void main()" +
            "{" +
            "   float alpha;" +
            "   if(aUV.s<=(1.0-aLastUV-cutUV)){" +
            "       alpha = 1.0;" +
            "   }else if(aUV.s>(1.0-cutUV)){" +
            "        alpha = 0.0;" +
            "   } else{" +
            "       alpha = aLastUVAVG*(1.0-cutUV-aUV.s);" +
            "   }" +
            "   gl_FragColor = vec4(aColor.r,aColor.g,aColor.b,alpha);" +
            "}";
}
