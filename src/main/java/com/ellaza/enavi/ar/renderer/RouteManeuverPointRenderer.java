/*
 * Marks the current maneuver position as a single green 10-pixel point on the ground plane. The
 * first onSurfaceCreated registers a maneuver listener whose updateVertices turns the maneuver's
 * position into world x and z at height 0. Each onDrawFrame uploads the latest vertices into the
 * buffer from initData before drawing, so a position that arrives between frames shows on the next
 * frame. The camera view comes from NaviDataManager's getLookAtTest with a narrow 20° frustum.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.MatrixState;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.Maneuver;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RouteManeuverPointRenderer extends ObjectRenderer {
    private static final String TAG = RouteManeuverPointRenderer.class.getSimpleName();

    public static final String VERTEX = "" +
            "#version 300 es\n" +
            "uniform mat4 uMVPMatrix;" +
            "in vec3 aPosition;" +
            "void main(){" +
            "vec3 pos = aPosition;" +
            "gl_Position = uMVPMatrix * vec4(pos, 1);" +
            "gl_PointSize = 10.0;" +
            "}";

    public static final String FRAGMENT = "" +
            "#version 300 es\n" +
            "precision mediump float;" +
            "out vec4 fragColor;" +
            "void main() {" +
            "vec4 color = vec4(0.0, 1.0, 0.0, 1.0);" +
            "fragColor = color;" +
            "}";


    private int mProgram;
    private int muMVPMatrixHandle;
    private int maPositionHandle;

    private int vboVertexNew = 0;

    private float[] vertices;

    private NaviDataManager.ManeuverMapListener mManeuverListener;

    public RouteManeuverPointRenderer(Context context) {
        super(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The null check registers the listener once, so a recreated surface doesn't add a second
        // one.
        if (mManeuverListener == null) {
            mManeuverListener = new NaviDataManager.ManeuverMapListener() {
                @Override
                public void onManeuverData(Maneuver maneuver) {
                    updateVertices(maneuver);
                }
            };
            NaviDataManager.getInstance().addManeuverMapListener(mManeuverListener);
        }
        initProgram();
        initData();
    }

    private void initProgram() {
        mProgram = MapGLUtils.createProgram(VERTEX, FRAGMENT);

        muMVPMatrixHandle = GLES30.glGetUniformLocation(mProgram, "uMVPMatrix");
        maPositionHandle = GLES30.glGetAttribLocation(mProgram, "aPosition");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }


    @Override
    public void onDrawFrame(GL10 gl) {
        // Uploads every frame, because the listener sets vertices outside drawing and can do so
        // before the buffer exists.
        updateData();

        if (vertices == null || vertices.length == 0) {
            return;
        }

        // renderer VBO
        GLES30.glUseProgram(mProgram);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);

        int stride = 3 * 4;
        GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT, false, stride, 0);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);

        GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getMVPMatrix(), 0);

        // Three floats per point, so one maneuver gives one point.
        GLES30.glDrawArrays(GLES30.GL_POINTS, 0, vertices.length / 3);

        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

        GLES30.glUseProgram(0);
    }

    /**
     * ndsToWorldCoord returns ground x and z, stored as x, 0, z. A null maneuver keeps the
     * previous point.
     */
    private void updateVertices(Maneuver maneuver) {
        if (maneuver != null) {
            List<Float> pointList = new ArrayList<>();
            NdsPoint po = new NdsPoint(maneuver.pos);
            float[] location = NaviDataManager.getInstance().ndsToWorldCoord(po);
            float px = location[0];
            float pz = location[1];
            pointList.add(px);
            pointList.add(0f);
            pointList.add(pz);

            int size1 = pointList.size();
            vertices = new float[size1];

            for (int q = 0; q < size1; q++) {
                vertices[q] = pointList.get(q);
            }
        }
    }

    protected void initData() {
        int buffers[] = new int[1];
        GLES30.glGenBuffers(1, buffers, 0);
        vboVertexNew = buffers[0];
        // Uploads here too, so a maneuver that arrived before the surface existed is drawn as soon
        // as the buffer is made.
        updateData();
    }

    private void updateData() {
        // Vertices
        if (vertices != null && vertices.length > 0) {
            MapGLUtils.createVBO(vertices, vboVertexNew);
        }
    }

    @Override
    protected float[] getMVPMatrix() {
        float[] translate = new float[16];
        float[] view = NaviDataManager.getInstance().getLookAtTest();
        float[] project = new float[16];

        Matrix.setIdentityM(translate, 0);
        float z = 0.1f;
        // Half-height 0.1 * tan 20°, about 0.036, gives a narrow view; the far plane at 300
        // reaches farther than the direction renderer's 200.
        float heightP = z * (float) Math.tan(Math.toRadians(20));
        float widthP = heightP * 16 / 9;
        Matrix.frustumM(project, 0, -widthP, widthP, -heightP, heightP, z, 300);
        float[] mvp = MatrixState.multiply(MatrixState.multiply(translate, view), project);
        return mvp;
    }
}
