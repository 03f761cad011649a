/*
 * Debug overlay, drawn only when ConfigUtil reports debug mode, that marks horizontal positions
 * with thin full-height vertical bars. On each frame updateVertex reads three turn values from
 * NaviDataManager, rebuilds a buffer with bars at the first and third values, and chooses blue or
 * red from the second. onDrawFrame draws those bars and then two fixed yellow reference bars that
 * onSurfaceChanged builds at plus and minus one third of screenScale. onSurfaceChanged must run
 * before a frame is drawn, because it fills vertex2, its buffer and the matrix.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.config.ConfigUtil;
import com.ellaza.enavi.ar.util.MapGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TestTurnRenderer extends ObjectRenderer {
    private final String TAG = "TestTurnRenderer";

    private int mProgram;
    private int aPositionH;
    private int mMvpMatrixH;
    private int mRedFlagH;
    /**
     * Set by mvp once per surface size; it does not change from frame to frame.
     */
    private float[] mMVPMatrix = new float[16];

    /**
     * Moving bars, rebuilt each frame from the turn values; null until the first valid reading,
     * and drawing is skipped while it is null.
     */
    private float[] vertex;
    private float[] vertex2;

    private int vertexVBO;
    private int vertexVBO2;

    /**
     * True when the middle turn value is outside 0 to 20; it selects red over blue.
     */
    private boolean redFlag;

    public TestTurnRenderer(Context context) {
        super(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        mProgram = MapGLUtils.createProgram(VERTEX_SHADER, FRAG_SHADER);
        checkGlError(TAG + 0);
        GLES30.glUseProgram(mProgram);
        aPositionH = GLES30.glGetAttribLocation(mProgram, "aPosition");
        mMvpMatrixH = GLES30.glGetUniformLocation(mProgram, "mMVPMatrix");
        mRedFlagH = GLES20.glGetUniformLocation(mProgram, "redFlag");
        // Cleared so that createVBO has no earlier buffer handle to delete after a new surface is
        // created.
        vertexVBO = 0;
        checkGlError(TAG + "00");
        GLES30.glUseProgram(0);
        setVisible(true);
    }

    /**
     * Uploads the fixed bars once per surface change; it returns without making a buffer if
     * vertex2 is empty.
     */
    private void createVBOFinal() {
        if (vertex2 == null || vertex2.length == 0) {
            return;
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect(vertex2.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer buffer1 = buffer.asFloatBuffer();
        buffer1.put(vertex2);
        buffer1.position(0);
        int[] vbos = new int[1];
        GLES30.glGenBuffers(1, vbos, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbos[0]);
        GLES30.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer1.capacity() * 4, buffer1, GLES20.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        vertexVBO2 = vbos[0];
    }

    /**
     * Called on every frame that brings a valid reading; it deletes the previous buffer before
     * making a new one, so buffers do not pile up.
     */
    private void createVBO() {
        if (vertex == null || vertex.length == 0) {
            return;
        }

        ByteBuffer buffer = ByteBuffer.allocateDirect(vertex.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer buffer1 = buffer.asFloatBuffer();
        buffer1.put(vertex);
        buffer1.position(0);
        int[] vbos = new int[1];
        if (vertexVBO != 0) {
            GLES30.glDeleteBuffers(1, new int[]{vertexVBO}, 0);
        }
        GLES30.glGenBuffers(1, vbos, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbos[0]);
        GLES30.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer1.capacity() * 4, buffer1, GLES20.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        vertexVBO = vbos[0];
    }

    public void show() {
        if (!isVisible()) {
            setVisible(true);
        }
    }

    public void hide() {
        if (isVisible()) {
            setVisible(false);
        }
    }

    private float screenScale = 0f;

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        screenScale = ((float) width) / ((float) height);

        // Each bar is 0.02 wide and spans y from -1 to 1, drawn as two triangles: lower-left,
        // lower-right, upper-left, then upper-left, lower-right, upper-right.
        vertex2 = new float[]{
                -screenScale / 3.0f, -1.0f, 0.0f,//左下
                -screenScale / 3.0f + 0.02f, -1.0f, 0.0f,//右下
                -screenScale / 3.0f, 1.0f, 0.0f,//左上

                -screenScale / 3.0f, 1.0f, 0.0f,//左上
                -screenScale / 3.0f + 0.02f, -1.0f, 0.0f,//右下
                -screenScale / 3.0f + 0.02f, 1.0f, 0.0f,//右上


                screenScale / 3.0f, -1.0f, 0.0f,//左下
                screenScale / 3.0f + 0.02f, -1.0f, 0.0f,//右下
                screenScale / 3.0f, 1.0f, 0.0f,//左上

                screenScale / 3.0f, 1.0f, 0.0f,//左上
                screenScale / 3.0f + 0.02f, -1.0f, 0.0f,//右下
                screenScale / 3.0f + 0.02f, 1.0f, 0.0f,//右上


        };

        createVBOFinal();
        mvp();
    }

    /**
     * The eye is 0.1 from the plane z 0, exactly the near distance, and there the frustum spans
     * ±screenScale in x and ±1 in y, so model x divided by screenScale is the normalised screen
     * position. The fixed bars at ±screenScale/3 therefore fall at one third and two thirds of the
     * width.
     */
    private void mvp() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);

        float[] projectMatrix1 = new float[16];
        Matrix.frustumM(projectMatrix1, 0, -screenScale, screenScale, -1.0f, 1.0f, 0.1f, 100);

        float[] mVMatrix = new float[16];
        Matrix.setLookAtM(mVMatrix, 0,
                0, 0, 0.1f,
                0.0f, 0.0f, 0.0f,
                0f, 1.0f, 0.0f);
        float[] tempMatrix = new float[16];
        Matrix.multiplyMM(tempMatrix, 0, mVMatrix, 0, m, 0);

        Matrix.multiplyMM(mMVPMatrix, 0, projectMatrix1, 0, tempMatrix, 0);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Outside debug mode nothing is read or drawn.
        if (!ConfigUtil.getInstance().isDebug()) {
            return;
        }

        attributeCount = 0;

        updateVertex();

        // When updateVertex gets no usable reading, the bars from the last good reading are drawn
        // again; before any reading there is nothing to draw.
        if (vertex == null || vertex.length == 0) {
            return;
        }

        GLES30.glUseProgram(mProgram);
        GLES30.glUniformMatrix4fv(mMvpMatrixH, 1, false, mMVPMatrix, 0);
        // The shader maps 0 to blue, 1 to red and 2 to yellow.
        GLES20.glUniform1f(mRedFlagH, redFlag ? 1f : 0f);

        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexVBO);
        enableAttribArray();
        GLES30.glVertexAttribPointer(aPositionH, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES30.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertex.length / 3);

        // Switches the same program to yellow for the reference bars.
        GLES20.glUniform1f(mRedFlagH, 2f);

        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexVBO2);
        enableAttribArray();
        GLES30.glVertexAttribPointer(aPositionH, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES30.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertex2.length / 3);

        disableAttribArray();

        GLES30.glUseProgram(0);
    }

    /**
     * Expects at least three values: the first and third are horizontal positions scaled by
     * screenScale, so 0.5 puts a bar's left edge three quarters of the way across and -1 at the
     * left edge; the second only sets the colour.
     */
    private void updateVertex() {
        float[] value2D = NaviDataManager.getInstance().getTurnValue2D();
        if (value2D == null || value2D.length < 3) {
            Log.i("DebugAngle", value2D == null ? "null" : "" + value2D.length);
            return;
        }

        redFlag = false;
        Log.i("DebugAngle", "" + value2D[1]);
        if (value2D[1] < 0 || value2D[1] > 20) {
            redFlag = true;
        }

        vertex = new float[]{
                (value2D[0]) * screenScale, -1.0f, 0.0f,//左下
                (value2D[0]) * screenScale + 0.02f, -1.0f, 0.0f,//右下
                (value2D[0]) * screenScale, 1.0f, 0.0f,//左上

                (value2D[0]) * screenScale, 1.0f, 0.0f,//左上
                (value2D[0]) * screenScale + 0.02f, -1.0f, 0.0f,//右下
                (value2D[0]) * screenScale + 0.02f, 1.0f, 0.0f,//右上


                (value2D[2]) * screenScale, -1.0f, 0.0f,//左下
                (value2D[2]) * screenScale + 0.02f, -1.0f, 0.0f,//右下
                (value2D[2]) * screenScale, 1.0f, 0.0f,//左上

                (value2D[2]) * screenScale, 1.0f, 0.0f,//左上
                (value2D[2]) * screenScale + 0.02f, -1.0f, 0.0f,//右下
                (value2D[2]) * screenScale + 0.02f, 1.0f, 0.0f,//右上


        };

        createVBO();
    }

    private static final String VERTEX_SHADER = "attribute vec4 aPosition;" +
            "uniform mat4 mMVPMatrix;" +
            "void main(){" +
            "   gl_Position = mMVPMatrix*aPosition;" +
            "   gl_PointSize = 15.0;" +
            "}";

    /**
     * Colours are chosen by exact float comparison, which holds because onDrawFrame only ever sets
     * redFlag to 0, 1 or 2.
     */
    private static final String FRAG_SHADER = "precision mediump float;" +
            "uniform float redFlag;" +
            "void main(){" +
            "   if(redFlag==0.0){" +
            "     gl_FragColor =vec4(0,0,1,0.6);" +
            "   }else if(redFlag==2.0){" +
            "     gl_FragColor =vec4(1,1,0,0.5);" +
            "   }else{" +
            "     gl_FragColor =vec4(1,0,0,0.6);" +
            "   }" +
            "}";
}
