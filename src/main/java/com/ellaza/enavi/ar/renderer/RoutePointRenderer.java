/*
 * Draws the navigation route and several camera reference positions as coloured GL points for one
 * shared shader program. Each frame, onDrawFrame first rebuilds the CPU arrays from
 * NaviDataManager in updateVertices, then re-uploads them to their buffers in updateData, then
 * issues one point draw per non-null array. The route buffer is interleaved, and its uv.s value
 * picks the colour. The other buffers hold positions only, and a flag uniform sets their colour.
 * onSurfaceCreated must run first, because it builds the program, looks up the handles and creates
 * the buffer names.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.MatrixState;
import com.ellaza.navi.NaviSessionData;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RoutePointRenderer extends ObjectRenderer {
    /**
     * Projects each point with uMVPMatrix, draws it as a fixed 10-pixel point and passes aUV on to
     * the fragment stage.
     */
    public static final String VERTEX =
            "#version 300 es\n" +
                    "uniform mat4 uMVPMatrix;" +
                    "in vec3 aPosition;" +
                    "in vec2 aUV;" +
                    "out vec2 uv;" +
                    "void main(){" +
                    "vec3 pos = aPosition;" +
                    "gl_Position = uMVPMatrix * vec4(pos, 1);" +
                    "gl_PointSize = 10.0;" +
                    "uv = aUV;" +
                    "}";

    /**
     * Picks a colour from uv.s by descending thresholds, so uv.s = 4.5 gives green (0, 1, 0.3).
     * Any flag from 1 to 5 then replaces that colour, and flag 0 keeps it.
     */
    public static final String FRAGMENT =
            "#version 300 es\n" +
                    "precision mediump float;" +
                    "in vec2 uv;\n" +
                    "uniform float flag;\n" +
                    "out vec4 fragColor;" +
                    "void main() {" +
                    "vec4 color = vec4(1, 1, 1, 1);" +
                    "if (uv.s > 5.0)" +
                    "{ color = vec4(0.0, 0.3, 1.0, 1.0);" +
                    "} else if (uv.s > 4.0)" +
                    "{ color = vec4(0.0, 1.0, 0.3, 1.0);" +
                    "} else if (uv.s > 3.0)" +
                    "{ color = vec4(0.0, 1.0, 1.0, 1.0);" +
                    "} else if (uv.s > 2.0)" +
                    "{ color = vec4(1.0, 0.3, 0.3, 1.0);" +
                    "} else if (uv.s > 1.0)" +
                    "{ color = vec4(1, 0, 0, 1);" +
                    "}" +
                    "if(flag==1.0){" +
                    "color = vec4(1, 1, 1, 1);" +
                    "}else if(flag==2.0){" +
                    "color = vec4(1, 0, 0, 1);" +
                    "}else if(flag==3.0){" +
                    "color = vec4(1, 1, 0, 1);" +
                    "}else if(flag==4.0){" +
                    "color = vec4(0, 0, 0, 0.5);" +
                    "}else if(flag==5.0){" +
                    "color = vec4(1, 1, 0, 1);" +
                    "}" +
                    "fragColor = color;}";

    /**
     * Floats per route vertex: 3 position, 2 UV and one more that no attribute reads, giving the
     * 24-byte stride used in onDrawFrame.
     */
    public static final int VERTEX_STRIDE = 6;

    /**
     * Route vertices from NaviDataManager with one extra vertex appended at the origin.
     */
    private float[] vertices;
    /**
     * Two points on the y = 0 plane: the camera position, then the camera target.
     */
    private float[] cameraVertex;
    /**
     * Adjusted camera point from getCameraAdjust. It is null whenever that call returns nothing,
     * and the draw is then skipped.
     */
    private float[] cameraVertex2;
    private float[] cameraTargetVertex2;

    private int vboVertexNew = 0;
    private int cameraVBO = 0;
    private int cameraVBO2 = 0;
    private int cameraTargetVBO2 = 0;

    private int muMVPMatrixHandle;

    private int maPositionHandle;
    private int maUVHandle;
    private int mFlagH;
    private int mProgram;


    /**
     * Turn points fetched fresh in every updateData call and drawn with the turn matrix.
     */
    private float[] vertice;
    private int verticeVBO = 0;

    public RoutePointRenderer(Context context) {
        super(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The program and handles must exist before any upload or draw. initData generates the
        // buffers and uploads whatever updateVertices has just gathered.
        initProgram();
        updateVertices();
        initData();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    /**
     * Combines the shared look-at matrix with a fixed 16:9 perspective frustum. It ignores the
     * surface size, since onSurfaceChanged does nothing.
     */
    @Override
    protected float[] getMVPMatrix() {
        float[] matrix1 = NaviDataManager.getInstance().getLookAtTest();
        float[] matrix2 = new float[16];
        float[] matrix5 = new float[16];

        Matrix.setIdentityM(matrix5, 0);

        float near = 0.1f, far = 500f;
        float fov = 20;
        // top = 0.1 × tan(20°) ≈ 0.0364, so 20° is the half-angle and the vertical field is 40°.
        // left ≈ 0.0647 keeps the 16:9 ratio.
        float top = near * (float) Math.tan(Math.toRadians(fov));
        float bottom = -top;
        float left = 16 * top / 9.0f;
        float right = -left;
        Matrix.frustumM(matrix2, 0, right, left, bottom, top, near, far);

        float[] matrix3 = MatrixState.multiply(matrix5, matrix1);
        float[] matrix4 = MatrixState.multiply(matrix3, matrix2);

        return matrix4;
    }

    /**
     * Same projection as getMVPMatrix, except that the model matrix may carry an x/z offset from
     * getTranslateXZ.
     */
    protected float[] getTurnMVPMatrix() {
        float[] matrix1 = NaviDataManager.getInstance().getLookAtTest();
        float[] matrix2 = new float[16];
        float[] matrix5 = new float[16];

        Matrix.setIdentityM(matrix5, 0);
        float[] translateXZ = NaviDataManager.getInstance().getTranslateXZ();

        NaviSessionData naviSessionData = NaviDataManager.getInstance().getNaviSessionData();
        if (naviSessionData != null) {
            // The offset applies near a turn or just after a maneuver starts. For example,
            // distanceToTurn 35 qualifies, and so does length 120 with 100 remaining (20 < 30).
            // Length 500 with 100 remaining does not.
            if ((naviSessionData.distanceToTurn <= 40 || (naviSessionData.curManeuverLength - naviSessionData.distanceToTurn < 30)) && translateXZ != null) {
                Matrix.translateM(matrix5, 0, translateXZ[0], 0, translateXZ[1]);
            }
        }

        float near = 0.1f, far = 500f;
        float fov = 20;
        float top = near * (float) Math.tan(Math.toRadians(fov));
        float bottom = -top;
        float left = 16 * top / 9.0f;
        float right = -left;
        Matrix.frustumM(matrix2, 0, right, left, bottom, top, near, far);

        float[] matrix3 = MatrixState.multiply(matrix5, matrix1);
        float[] matrix4 = MatrixState.multiply(matrix3, matrix2);

        return matrix4;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Arrays are rebuilt and buffers re-uploaded every frame, so the points follow the latest
        // navigation data.
        updateVertices();
        updateData();

        // Without route vertices nothing is drawn at all, not even the camera or turn points.
        if ( vertices == null || ( vertices != null && vertices.length == 0 ) ) {
            return;
        }

        attributeCount = 0;

        // Use a user shader program.
        GLES30.glUseProgram(mProgram);
        GLES20.glUniform1f(mFlagH, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);

        // Position is read from byte 0 and UV from byte 12 of each 24-byte vertex.
        GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT, false, 24, 0);
        enableAttribArray();

        GLES30.glVertexAttribPointer(maUVHandle, 2, GLES30.GL_FLOAT, false, 24, 12);

        enableAttribArray();

        GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getMVPMatrix(), 0);

        // The count includes the appended origin vertex.
        GLES30.glDrawArrays(GLES30.GL_POINTS, 0, vertices.length / VERTEX_STRIDE);

        // For these position-only buffers, the nonzero flag overrides the colour, so whatever uv
        // holds does not affect the result. Each draw covers length / 3 points, for example 2 for
        // cameraVertex.
        if (cameraVertex != null) {
            GLES20.glUniform1f(mFlagH, 1);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, cameraVBO);
            enableAttribArray();
            GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT, false, 0, 0);
            GLES30.glDrawArrays(GLES30.GL_POINTS, 0, cameraVertex.length / 3);
        }

        if (cameraVertex2 != null) {
            // Flag 2 draws the adjusted camera point in red.
            GLES20.glUniform1f(mFlagH, 2);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, cameraVBO2);
            enableAttribArray();
            GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT, false, 0, 0);
            GLES30.glDrawArrays(GLES30.GL_POINTS, 0, cameraVertex2.length / 3);
        }

        if (cameraTargetVertex2 != null) {
            // Flag 3 draws the adjusted target in yellow.
            GLES20.glUniform1f(mFlagH, 3);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, cameraTargetVBO2);
            enableAttribArray();
            GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT, false, 0, 0);
            GLES30.glDrawArrays(GLES30.GL_POINTS, 0, cameraTargetVertex2.length / 3);
        }

        if (vertice != null) {
            // The turn points use the possibly translated turn matrix, and this replaces the
            // uniform only after the other draws are done.
            GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getTurnMVPMatrix(), 0);
            GLES20.glUniform1f(mFlagH, 3);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, verticeVBO);
            enableAttribArray();
            GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT, false, 0, 0);
            GLES30.glDrawArrays(GLES30.GL_POINTS, 0, vertice.length / 3);
        }

        disableAttribArray();
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

        GLES30.glUseProgram(0);
    }

    /**
     * Creates one buffer name for each of the five point sets. The route data is uploaded right
     * after its buffer exists.
     */
    protected void initData() {
        int[] tmp = new int[1];
        GLES30.glGenBuffers(1, tmp, 0);
        vboVertexNew = tmp[0];
        updateData();

        int[] tmpCamera = new int[1];
        GLES20.glGenBuffers(1, tmpCamera, 0);
        cameraVBO = tmpCamera[0];

        int[] tmpCamera2 = new int[1];
        GLES20.glGenBuffers(1, tmpCamera2, 0);
        cameraVBO2 = tmpCamera2[0];

        int[] tmpCameraTarget2 = new int[1];
        GLES20.glGenBuffers(1, tmpCameraTarget2, 0);
        cameraTargetVBO2 = tmpCameraTarget2[0];

        int[] tmpvertice = new int[1];
        GLES20.glGenBuffers(1, tmpvertice, 0);
        verticeVBO = tmpvertice[0];
    }

    /**
     * Uploads only the arrays that are non-null and non-empty. A buffer keeps its previous
     * contents when its array is missing.
     */
    private void updateData() {
        //画五原色
        if (vertices != null && vertices.length > 0) {
            MapGLUtils.createVBO(vertices, vboVertexNew);
        }

        if (cameraVertex != null && cameraVertex.length > 0) {
            MapGLUtils.createVBO(cameraVertex, cameraVBO);
        }

        if (cameraVertex2 != null && cameraVertex2.length > 0) {
            MapGLUtils.createVBO(cameraVertex2, cameraVBO2);
        }

        if (cameraTargetVertex2 != null && cameraTargetVertex2.length > 0) {
            MapGLUtils.createVBO(cameraTargetVertex2, cameraTargetVBO2);
        }

        vertice = NaviDataManager.getInstance().getTurnVertex();
        if (vertice != null && vertice.length > 0) {
            MapGLUtils.createVBO(vertice, verticeVBO);
        }
    }


    private void initProgram() {
        mProgram = MapGLUtils.createProgram(VERTEX, FRAGMENT);
        muMVPMatrixHandle = GLES30.glGetUniformLocation(mProgram, "uMVPMatrix");
        maPositionHandle = GLES30.glGetAttribLocation(mProgram, "aPosition");
        maUVHandle = GLES30.glGetAttribLocation(mProgram, "aUV");
        mFlagH = GLES30.glGetUniformLocation(mProgram, "flag");
    }

    /**
     * Copies the route vertices and rebuilds the camera point arrays from NaviDataManager.
     */
    private void updateVertices() {
        float[] originalVertices = NaviDataManager.getInstance().getVertices();
        // An empty or null route returns early and leaves all arrays from the previous frame in
        // place.
        if (originalVertices == null || (originalVertices != null && originalVertices.length == 0)) {
            return;
        }

        int len = originalVertices.length;
        // Grows the array by one vertex (6 floats) to make room for the origin point.
        vertices = new float[len + VERTEX_STRIDE];
        System.arraycopy(originalVertices, 0, vertices, 0, len);
        vertices[len++] = 0;
        vertices[len++] = 0;
        vertices[len++] = 0;
        // This is uv.s = 2. It fails the > 2.0 test and passes > 1.0, so the origin point draws
        // red.
        vertices[len++] = 2;
        vertices[len++] = 0;
        vertices[len++] = 0;

        // Both positions are indexed at [0] and [1], so each call must return at least two values.
        float[] carpos = NaviDataManager.getInstance().getCameraPos();
        float[] carpos2 = NaviDataManager.getInstance().getCameraTargetPos();
        cameraVertex = new float[]{carpos[0], 0.0f, carpos[1], carpos2[0], 0.0f, carpos2[1]};
        int adjustCameraDis = NaviDataManager.getInstance().getAdjustCameraDis();
        float[] ads = NaviDataManager.getInstance().getCameraAdjust(adjustCameraDis);

        // A non-empty result must hold at least four values: camera x, camera z, target x, target
        // z.
        if (ads != null && ads.length != 0) {
            cameraVertex2 = new float[]{ads[0], 0.0f, ads[1]};
            cameraTargetVertex2 = new float[]{ads[2], 0.0f, ads[3]};
        } else {
            cameraVertex2 = null;
            cameraTargetVertex2 = null;
        }
    }
}
