/*
 * Draws the route direction arrow as a textured strip that scrolls along the ground, in one of two
 * modes chosen by updateVertices: lane mode builds the strip from a detected lane, and map mode
 * takes NaviDataManager's route vertices. updateVertices uploads geometry into the buffer made in
 * initData, so onSurfaceCreated must run first. Each frame onDrawFrame sets the camera from
 * getMVPMatrix, advances the texture offset by the frame time, and passes up to four car
 * rectangles from updateRectfilter so the shader can hide the arrow behind them. EventBus touch
 * events shift the camera's look-at height through intervalY.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.entity.ArCar;
import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.entity.ArLane;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.MatrixState;
import com.ellaza.navi.NaviSessionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RouteDirectRenderer extends ObjectRenderer {
    private static final String TAG = RouteDirectRenderer.class.getSimpleName();

    /**
     * Counts floats per vertex, so the draw call's vertices.length / VERTEX_STRIDE is the vertex
     * count; 3 * 2 is 6, the same as the 3 + 2 + 1 floats named in the comment.
     */
    public static final int VERTEX_STRIDE = 3 * 2; // 每个VERTEX points大小，3(xyz) + 2(uv) + 1(distance)，在VBO里面





    /**
     * Projects each vertex, passes its screen position for the rectangle test, shifts U by
     * uOffsetU to scroll the repeating texture, and makes the distance relative to the car.
     */
    public static final String VERTEX = "" +
            "#version 300 es\n" +
            "uniform mat4 uMVPMatrix;" +
            "uniform float uCarDistance;" +
            "uniform float uOffsetU;" +

            "in vec3 aPosition;" +
            "in vec2 aUV;" +
            "in float aDistance;" +

            "out vec2 position;" +
            "out vec2 uv;" +
            "out float rDistance;" +

            "void main(){" +
                "vec4 pos = uMVPMatrix * vec4(aPosition, 1);" +
                "gl_Position = pos;" +
                "position = vec2(pos.x / pos.w, pos.y / pos.w);" +
                "uv = vec2(aUV.s + uOffsetU, aUV.t);" +
                "rDistance = aDistance - uCarDistance;"+
            "}";







    /**
     * Fades by distance ahead of the car: fully shown from 1 to 30, fading out to 0 at 50 and at
     * -3, so rDistance 40 gives 1 - (40 - 30) / 20 = 0.5 and -1 gives (-1 + 3) / 4 = 0.5. A
     * fragment inside any of the four screen rectangles is made fully transparent; an all-zero
     * slot hides nothing, because x > 0 and x < 0 can't both hold.
     */
    public static final String FRAGMENT = "" +
            "#version 300 es\n" +
            "precision highp float;" +
            "uniform sampler2D s_texture;\n" +
            "uniform float uRectFilter[16];" +
            "in vec2 position;\n" +
            "in vec2 uv;\n" +
            "in float rDistance;\n" +
            "out vec4 fragColor;" +
            "void main() {" +
                "float alpha = 1.0;" +
                "float maxShow = 50.0;" +
                "float maxShowShadow = 30.0;" +
                "float minShow = -3.0;" +
                "float minShowShadow = 1.0;" +
                "if (rDistance >= maxShow || rDistance <= minShow){" +
                    "alpha = 0.0;" +
                "} else if (rDistance > maxShowShadow){" +
                    "alpha = 1.0 - (rDistance - maxShowShadow) / (maxShow - maxShowShadow);" +
                "} else if (rDistance < minShowShadow && rDistance > minShow){" +
                    "alpha = (rDistance - minShow) / (minShowShadow - minShow);" +
                "}" +
                "for (int i = 0; i < 4; i++){" +
                    "if (position.x > uRectFilter[i * 4] && position.x < uRectFilter[i * 4] + uRectFilter[i * 4 + 2] " +
                    "    && position.y < uRectFilter[i * 4 + 1] && position.y > uRectFilter[i * 4 + 1] - uRectFilter[i * 4 + 3]){" +
                        "alpha = 0.0;" +
                        "break;" +
                    "}" +
                "}" +
                "vec4 color = texture( s_texture, uv );\n" +
                "fragColor = vec4(color.r, color.g, color.b, alpha * color.a);" +
            "}";

    private int mProgram;
    private int mTextureId;

    private int muMVPMatrixHandle;
    private int muCarDistance;
    private int muOffsetU;
    private int muRectFilter;
    private float[] mRectfilter = new float[16]; //每个矩形：左上 xy、宽、高

    private int maPositionHandle;
    private int maUVHandle;

    private int vboVertexNew = 0;

    private float[] vertices;
    private int maDistanceHandle;
    private boolean isLaneDetected;
    /**
     * Milliseconds since the previous frame finished, which drives the texture scroll speed.
     */
    private long detalTime = 0;
    private long lastTime = System.currentTimeMillis();
    private float mOffsetU = 0;
    /**
     * Camera look-at height offset set by touch events; lane mode subtracts it from the target's
     * y, and map mode passes it to getDirectLookAt.
     */
    private float intervalY = -0f;
    private float screenCenter;

    public RouteDirectRenderer(Context context) {
        super(context);
        // Half the screen height in pixels, the point from which touch y is measured.
        screenCenter = context.getResources().getDisplayMetrics().heightPixels / 2;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        initProgram();
        initData();
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.route_arrow_direct);
        mTextureId = MapGLUtils.initRepeatImageTexture(bitmap, true, GLES30.GL_REPEAT, GLES30.GL_REPEAT);
        // Resets the frame clock so the first frame's delta doesn't include the setup time.
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Measured before the empty check, so the clock still counts through frames that draw
        // nothing.
        detalTime = System.currentTimeMillis() - lastTime;
        if (vertices == null || vertices.length == 0) {
            return;
        }

        // renderer VBO
        GLES30.glUseProgram(mProgram);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mTextureId);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);

        // Each vertex is 6 floats of 4 bytes: position at byte 0, UV at byte 12, distance at byte
        // 20.
        int stride = (3 + 2 + 1) * 4;

        // vertex 顶点坐标
        GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT, false, stride, 0);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);

        GLES30.glVertexAttribPointer(maUVHandle, 2, GLES30.GL_FLOAT, false, stride, 3 * 4);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);

        GLES30.glVertexAttribPointer(maDistanceHandle, 1, GLES30.GL_FLOAT, false, stride, 5 * 4);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 2);

        float[] matrixMVP = getMVPMatrix();
        GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, matrixMVP, 0);
        // In lane mode the distances are used as they stand, with no car distance subtracted.
        GLES30.glUniform1f(muCarDistance, isLaneDetected ? 0 : NaviDataManager.getInstance().getCarDistance());
        updateOffsetU();
        GLES30.glUniform1f(muOffsetU, mOffsetU);
        GLES30.glUniform1fv(muRectFilter, 16, mRectfilter, 0);

        // Every 3 vertices form one triangle of the strip.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertices.length / VERTEX_STRIDE);

        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 2);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

        GLES30.glUseProgram(0);
        // Taken after drawing, so the next delta spans from the end of this frame.
        lastTime = System.currentTimeMillis();
    }

    protected void initData() {
        int buffers[] = new int[1];
        GLES30.glGenBuffers(1, buffers, 0);
        vboVertexNew = buffers[0];
    }

    private void updateData() {
        // Vertices
        if (vertices != null && vertices.length > 0) {
            // Stores the vertices in the buffer from initData, which therefore has to exist before
            // any update.
            MapGLUtils.createVBO(vertices, vboVertexNew);
        }
    }

    private void initProgram() {
        mProgram = MapGLUtils.createProgram(VERTEX, FRAGMENT);

        muMVPMatrixHandle = GLES30.glGetUniformLocation(mProgram, "uMVPMatrix");
        muCarDistance = GLES30.glGetUniformLocation(mProgram, "uCarDistance");
        muOffsetU = GLES30.glGetUniformLocation(mProgram, "uOffsetU");
        muRectFilter = GLES30.glGetUniformLocation(mProgram, "uRectFilter");

        maPositionHandle = GLES30.glGetAttribLocation(mProgram, "aPosition");
        maUVHandle = GLES30.glGetAttribLocation(mProgram, "aUV");
        maDistanceHandle = GLES30.glGetAttribLocation(mProgram, "aDistance");
    }

    /**
     * Moves the texture in lane mode by speed times seconds divided by 4, so speed 20 over 50 ms
     * adds 0.25. It wraps at 1 to keep the value small, which the GL_REPEAT texture makes
     * seamless; map mode holds it at 0.
     */
    private void updateOffsetU () {
        if (isLaneDetected) {
            NaviSessionData data = NaviDataManager.getInstance().getNaviSessionData();
            if (data != null) {
                mOffsetU += data.speed * detalTime / 1000f / 4f;
                if (mOffsetU > 1.0f) {
                    mOffsetU -= 1.0f;
                }
            }
        } else {
            mOffsetU = 0;
        }
    }

    /**
     * Sets the mode flag even when no vertices come back. The previous geometry then stays and is
     * drawn with the new mode's camera and car distance. Non-empty input is copied into a fresh
     * array before upload.
     */
    public void updateVertices(boolean isAr) {
        float[] hideVertices = null;
        if (isAr) {
            hideVertices = updateLanePoint();
            isLaneDetected = true;
        } else {
            hideVertices = NaviDataManager.getInstance().getVertices();
            isLaneDetected = false;
        }
        if (hideVertices != null && hideVertices.length != 0) {
            vertices = new float[hideVertices.length];
            System.arraycopy(hideVertices, 0, vertices, 0, hideVertices.length);
            updateData();
        }
    }

    /**
     * Builds a two-point center line from the lane's left and right edges: the midpoint of the
     * start x values at the bottom image row (y 720), and the midpoint of the end points. Returns
     * null when there is no lane data or no lane.
     */
    private float[] updateLanePoint () {
        float[] hideVertices = null;
        ArData laneData = mArDataController.pullMessage(3);
        if (laneData != null) {
            ArLane lane = laneData.getLane();
            if (lane != null) {
                List<PointF> hidePoint = new ArrayList<PointF>();
                float leftX = (lane.getLeftStartX() + lane.getRightStartX()) / 2f;
                PointF startPoint = to3DPoint(leftX, 720);
                hidePoint.add(startPoint);
                float leftTopY = (lane.getLeftEndY() + lane.getRightEndY()) / 2f;
                float leftTopX = (lane.getLeftEndX() + lane.getRightEndX()) / 2f;
                PointF topPoint = to3DPoint(leftTopX, leftTopY);
                hidePoint.add(topPoint);
                hideVertices = NaviDataManager.getInstance().getVertices(hidePoint);
            }
        }
        return hideVertices;
    }

    // 1280x720 图像坐标映射到地面坐标
    private PointF to3DPoint (float x, float y) {
        float depth = 100;
        float offset = 6;
        float initZ = 8;
        float fov = 60;
        float real = (y / 720 - 1) * depth + offset;
        float realx = (x / 1280 - 0.5f) * 6 * Math.abs((real - initZ) * (float) Math.tan(fov) * 2);
        return new PointF(realx, real);
    }

    // 触摸事件：[类型, x, y]
    @Subscribe
    public void onTouchEvent (Integer[] x) {
        if (x != null && x.length == 3) {
            // Type -30001 adds the touch y's distance from screen centre and scales the sum by
            // -0.015; from 0 with centre 360 and y 460 it becomes -1.5. Type -30002 resets it.
            if (x[0] == -30001) {
                float f1 = x[2];
                intervalY += f1 - screenCenter;
                intervalY *= -0.015f;
            } else if (x[0] == -30002) {
                intervalY = 0;
            }
        }
    }

    @Override
    public float[] getMVPMatrix() {
        float[] translate = new float[16];
        float[] view = new float[16];
        float[] project = new float[16];

        Matrix.setIdentityM(translate, 0);
        if (isLaneDetected) {
            // Lane mode uses a fixed eye at (0, 2, 6) that looks toward the origin, with its
            // target raised or lowered by intervalY.
            Matrix.setLookAtM(view, 0, 0, 2, 6, 0, 3 - intervalY, 0, 0, 1, 0);
        } else {
            view = NaviDataManager.getInstance().getDirectLookAt(intervalY);
        }
        float z = 0.1f;
        // Near plane 0.1 with half-height 0.1 * tan 60°, about 0.173, and a 16:9 half-width of
        // about 0.308; the far plane is 200.
        float heightP = z * (float) Math.tan(Math.toRadians(60));
        float widthP = heightP * 16 / 9;
        Matrix.frustumM(project, 0, -widthP, widthP, -heightP, heightP, z, 200);
        float[] mvp = MatrixState.multiply(MatrixState.multiply(translate, view), project);
        return mvp;
    }

    /**
     * Converts up to four car boxes from 1280x720 image pixels to the shader's top-left, width and
     * height in normalized screen units, so startX 640 gives x 0 and startY 0 gives y 1. Cars past
     * the fourth are ignored, and slots left unfilled stay zero.
     */
    public void updateRectfilter (List<ArCar> sources) {
        Arrays.fill(mRectfilter, 0);
        if (sources != null) {
            for (int i = 0; i < Math.min(sources.size(), 4); i++) {
                ArCar car = sources.get(i);

                mRectfilter[i * 4 + 0] = car.getStartX() / 1280f * 2 - 1;
                mRectfilter[i * 4 + 1] = 1f - car.getStartY() / 720f * 2;
                mRectfilter[i * 4 + 2] = car.getWidth() / 1280f * 2;
                mRectfilter[i * 4 + 3] = car.getHeight() / 720f * 2;
            }
        }
    }
}
