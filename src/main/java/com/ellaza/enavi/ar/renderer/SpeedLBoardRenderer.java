/*
 * Draws a speed-limit sign in the right third of the screen that seems to move closer as a camera
 * with a limit is approached. Speed events from EventBus reach onSpeedUpdated, which reads the
 * CameraSystem cameras and, through setSpeedLimit, sets isShow, speedLimit and the starting
 * distance dis3DInterval. onDrawFrame then lowers that distance by elapsed time times speed, moves
 * the eye with mvp, and draws a textured board quad followed by a quad holding the limit as text.
 * onSurfaceChanged must run before the first visible frame, since it builds the board texture,
 * broadRect and the vertex buffers that drawing and text layout rely on.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.TextToBitmap;
import com.ellaza.navi.CameraData;
import com.ellaza.navi.CameraSystem;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpeedLBoardRenderer extends ObjectRenderer {
    private final String TAG = "SpeedLBoardRenderer";

    private int mProgram;
    private int aPositionH;
    private int mMvpMatrixH;
    private int mColorH;
    private int mCoordinateH;
    /**
     * Rebuilt by mvp on every visible frame.
     */
    private float[] mMVPMatrix = new float[16];
    /**
     * Texture coordinates for the four strip vertices in the order bottom-left, bottom-right,
     * top-left, top-right; v runs from 1 at the bottom to 0 at the top, so a bitmap whose first
     * row is its top appears upright. Both the board and the text quad use this buffer.
     */
    private float[] coordinate = new float[]{
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };
    /**
     * Placeholder board quad; onSurfaceChanged replaces it with one sized from the screen and the
     * bitmap aspect before any buffer is built.
     */
    private float[] vertex = new float[]{
            0.5f, -0.5f, -0.0f,
            0.75f, -0.5f, -0.0f,
            0.5f, 0.5f, -0.0f,
            0.75f, 0.5f, -0.0f
    };
    /**
     * Placeholder text quad; updateTextVertex replaces it using broadRect and the rendered text
     * size.
     */
    private float[] vertexText = new float[]{
            7f / 12, 0.13858695f, -0.0f,
            8f / 12, 0.13858695f, -0.0f,
            7f / 12, 0.36141303f, -0.0f,
            8f / 12, 0.36141303f, -0.0f
    };
    /**
     * Surface width over height, used as the x half-extent of the frustum, so x in [-screenScale,
     * screenScale] spans the screen at unit depth.
     */
    private float screenScale = 0f;
    private int textureid;
    /**
     * 0 means no text texture exists, which makes updateText build one and lets onDrawFrame skip
     * the delete.
     */
    private int textTextureid;

    private float[] mColor = new float[]{1.0f, 0.0f, 0.0f, 1.0f};

    private FloatBuffer vertexBuffer;
    private int vertexVBO;
    private FloatBuffer vertexTextBuffer;
    private int vertexTextVBO;
    private FloatBuffer coordinateBuffer;
    private int coordinateVBO;

    private int mWidth;
    private int mHeight;

    public SpeedLBoardRenderer(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        mProgram = MapGLUtils.createProgram(VERTEX_SHADER, FRAG_SHADER);
        GLES30.glUseProgram(mProgram);
        aPositionH = GLES30.glGetAttribLocation(mProgram, "aPosition");
        mMvpMatrixH = GLES30.glGetUniformLocation(mProgram, "mMVPMatrix");
        mColorH = GLES30.glGetUniformLocation(mProgram, "mColor");
        mCoordinateH = GLES30.glGetAttribLocation(mProgram, "mCoordinate");
    }

    /**
     * Uploads the board quad, the text quad and the shared texture coordinates into three static
     * buffers, each filled from a direct, native-order float buffer because GL reads the data
     * outside the Java heap; sizes are in bytes, four per float. It reads the current vertex and
     * vertexText, so it must run after they are set.
     */
    private void createVBO() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(vertex.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        vertexBuffer = buffer.asFloatBuffer();
        vertexBuffer.put(vertex);
        vertexBuffer.position(0);
        int[] vbos = new int[1];
        GLES30.glGenBuffers(1, vbos, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbos[0]);
        GLES30.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        vertexVBO = vbos[0];

        buffer = ByteBuffer.allocateDirect(vertexText.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        vertexTextBuffer = buffer.asFloatBuffer();
        vertexTextBuffer.put(vertexText);
        vertexTextBuffer.position(0);
        vbos = new int[1];
        GLES30.glGenBuffers(1, vbos, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbos[0]);
        GLES30.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexTextBuffer.capacity() * 4, vertexTextBuffer, GLES20.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        vertexTextVBO = vbos[0];


        buffer = ByteBuffer.allocateDirect(coordinate.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        coordinateBuffer = buffer.asFloatBuffer();
        coordinateBuffer.put(coordinate);
        coordinateBuffer.position(0);
        vbos = new int[1];
        GLES30.glGenBuffers(1, vbos, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbos[0]);
        GLES30.glBufferData(GLES20.GL_ARRAY_BUFFER, coordinateBuffer.capacity() * 4, coordinateBuffer, GLES20.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        coordinateVBO = vbos[0];
    }

    /**
     * Uploads only the recomputed text quad into a new buffer after updateTextVertex; the board
     * and coordinate buffers are left as they are.
     */
    private void createTextVBO() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(vertexText.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        vertexTextBuffer = buffer.asFloatBuffer();
        vertexTextBuffer.put(vertexText);
        vertexTextBuffer.position(0);
        int[] vbos = new int[1];
        GLES30.glGenBuffers(1, vbos, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbos[0]);
        GLES30.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexTextBuffer.capacity() * 4, vertexTextBuffer, GLES20.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        vertexTextVBO = vbos[0];
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        mWidth = width;
        mHeight = height;

        // For a 1920 by 1080 surface this is about 1.778.
        screenScale = ((float) width) / ((float) height);

        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.speed_limitation_board);
        float boardH1 = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
        textureid = createTexture(bitmap);

        // The board width is one third of screenScale and its height follows the bitmap aspect:
        // with screenScale 1.778 and a square bitmap the board is 0.593 by 0.593.
        float boardH = (screenScale / 3 / boardH1);
        // The quad spans x from two thirds of screenScale to screenScale, the right third of the
        // view at unit depth, and is centred vertically on y 0.
        vertex = new float[]{
                screenScale / 3 * 2, -boardH / 2,
                -0.0f,
                screenScale, -boardH / 2,
                -0.0f,
                screenScale / 3 * 2, boardH / 2,
                -0.0f,
                screenScale, boardH / 2,
                -0.0f
        };
        // Top is the positive y edge because y grows upward here; updateTextVertex reads this
        // rectangle, so it must exist before the first text layout.
        broadRect = new RectF(screenScale / 3 * 2, boardH / 2, screenScale, -boardH / 2);

        createVBO();
    }

    /**
     * Dead-reckons the remaining distance with speed taken per second: at speed 20 and 50 ms since
     * the last frame it subtracts 1.0. It runs on every frame, shown or not, so while hidden the
     * value keeps falling until setSpeedLimit resets it from the camera distance when the sign
     * appears.
     */
    private void updateDistance() {
        float speed1 = (float) (System.currentTimeMillis() - lastTimestamp) * (speed / 1000);
        dis3DInterval = dis3DInterval - speed1;
        lastTimestamp = System.currentTimeMillis();
    }

    /**
     * Acts only on the shown-to-hidden change, clearing the limit and moving the distance back to
     * farthestDistance; repeated hides do nothing.
     */
    private void hideBroad() {
        if (isShow) {
            isShow = false;
            speedLimit = 0;
            dis3DInterval = farthestDistance;
        }
    }

    /**
     * Puts the eye on the z axis at one tenth of the remaining distance, looking at the origin, so
     * the sign grows as the distance drops: at 100 the eye is 10 away, at 20 it is 2 away. The
     * model is shifted 2 in x and 0.3 in y, and the frustum keeps x within ±screenScale at the
     * near plane of 1.
     */
    private void mvp() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);

        float[] mVMatrix = new float[16];
        Matrix.setLookAtM(mVMatrix, 0,
                0, 0, 0.1f * dis3DInterval,
                0.0f, 0.0f, 0.0f,
                0f, 1.0f, 0.0f);

        Matrix.translateM(m, 0, 2.0f, 0, 0.0f);
        Matrix.translateM(m, 0, 0.0f, .3f, 0.0f);

        float[] projectMatrix1 = new float[16];
        Matrix.frustumM(projectMatrix1, 0, -screenScale, screenScale, -1.0f, 1.0f, 1, 100);
        float[] tempMatrix = new float[16];
        Matrix.multiplyMM(tempMatrix, 0, mVMatrix, 0, m, 0);

        Matrix.multiplyMM(mMVPMatrix, 0, projectMatrix1, 0, tempMatrix, 0);
    }

    /**
     * Shared between onSpeedUpdated and onDrawFrame, which may run on different threads; volatile
     * makes each write visible to the other.
     */
    private volatile float speed;
    private volatile boolean isShow;
    private volatile long lastTimestamp;
    private RectF broadRect;

    @Subscribe
    public void onSpeedUpdated(Float[] ints) {
        // Only two-element arrays whose first entry is -30003 count as speed reports; any other
        // Float[] posted on the bus is ignored.
        if (ints != null && ints.length == 2 && ints[0] == -30003) {
            //速度回调
            speed = ints[1];
            Log.i(TAG, "onSpeedUpdated speed=" + speed);
            // Each speed report also checks the nearest camera again, so showing and hiding follow
            // the rate of speed events, not the frame rate.
            setSpeedLimit(CameraSystem.getCameras());
        }
    }

    /**
     * Captured when the sign first appears and drawn as text; it stays fixed while the sign is
     * shown.
     */
    private short speedLimit = 0;
    private final float farthestDistance = 100f;
    private volatile float dis3DInterval = farthestDistance;

    /**
     * Looks only at the first camera. A type 1 camera within 100 shows the sign; the limit and
     * distance are copied only when the sign was hidden, so later reports for the same camera do
     * not reset the dead-reckoned distance. Any other case hides it.
     */
    private void setSpeedLimit(CameraData[] datas) {
        if (!isCameraDataValid(datas)) {
            hideBroad();
            return;
        }

        CameraData data = datas[0];
        if (data.type == 1 && data.distance <= 100) {
            if (!isShow) {
                speedLimit = data.speedLimit;
                dis3DInterval = data.distance;
            }

            isShow = true;
        } else {
            hideBroad();
        }
    }

    private boolean isCameraDataValid(CameraData[] datas) {
        // A camera whose reportDistance equals its distance counts as invalid, which hides the
        // sign.
        if (datas == null || datas.length == 0 || datas[0].reportDistance == datas[0].distance) {
            return false;
        }
        return true;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        updateDistance();
        // While hidden, the text texture is freed so that the next showing renders the newly
        // captured limit.
        if (!isShow) {
            if (textTextureid != 0) {
                GLES30.glDeleteTextures(1, new int[]{textTextureid}, 0);
                textTextureid = 0;
            }
            return;
        }

        // At 10 or less the eye sits at z 1 or closer, so the board plane at z 0 is at or in front
        // of the near plane of 1 and would be clipped; the frame draws nothing.
        if (dis3DInterval <= 10f) {
            return;
        }

        // Builds the text texture only when none exists, so this happens once per showing.
        updateText();

        mvp();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureid);

        GLES30.glUseProgram(mProgram);
        GLES30.glUniformMatrix4fv(mMvpMatrixH, 1, false, mMVPMatrix, 0);
        GLES30.glUniform4fv(mColorH, 1, mColor, 0);

        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexVBO);
        GLES30.glEnableVertexAttribArray(aPositionH);
        GLES30.glVertexAttribPointer(aPositionH, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, coordinateVBO);
        GLES30.glEnableVertexAttribArray(mCoordinateH);
        GLES30.glVertexAttribPointer(mCoordinateH, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES30.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertex.length / 3);

        // The text quad uses the same program and matrix, and the coordinate attribute is still
        // enabled from the board draw, so it reuses the same texture coordinates.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textTextureid);

        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexTextVBO);
        GLES30.glEnableVertexAttribArray(aPositionH);
        GLES30.glVertexAttribPointer(aPositionH, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES30.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexText.length / 3);

        GLES30.glDisableVertexAttribArray(aPositionH);
        GLES30.glDisableVertexAttribArray(mCoordinateH);
        GLES30.glDisableVertexAttribArray(2);
        GLES30.glUseProgram(0);
    }

    /**
     * The bitmap's size is read before createTexture, because createTexture recycles the bitmap.
     */
    private void updateText() {
        if (textTextureid == 0) {
            Bitmap textbmp = TextToBitmap.tvTB(getContext(),
                    String.valueOf(speedLimit), Color.BLACK, 48);
            updateTextVertex(textbmp.getWidth(), textbmp.getHeight());
            textTextureid = createTexture(textbmp);
        }
    }

    /**
     * Insets the text by 0.20744681 of the board width on each side, then takes the quad height
     * from the bitmap aspect so the text is not stretched: a board 0.593 wide gives a text width
     * of about 0.347, and a 2:1 bitmap gives a height of 0.173. bottom1 is measured from 0, the
     * board's vertical centre.
     */
    private void updateTextVertex(int width, int height) {
        float left = broadRect.left;
        float right = broadRect.right;
        float top = broadRect.top;
        float boardWidth = right - left;
        float left1 = left + (boardWidth * 0.20744681f);
        float right1 = right - (boardWidth * 0.20744681f);
        float boardHeight = right1 - left1;
        float textHeight = boardHeight / ((float) width / height);
        // the text is centred in the upper half of the board
        float bottom1 = 0.0f + (top - textHeight) / 2;
        float top1 = top - (top - textHeight) / 2;
        vertexText = new float[]{
                left1, bottom1, -0.0f,
                right1, bottom1, -0.0f,
                left1, top1, -0.0f,
                right1, top1, -0.0f,
        };

        createTextVBO();
    }

    /**
     * Uploads the bitmap to a new 2D texture with clamped edges and then recycles it, so callers
     * must not use the bitmap afterwards. The new texture is left bound to GL_TEXTURE_2D on
     * return.
     */
    private int createTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        //S轴的拉伸方式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        //t轴的拉伸方式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        return textures[0];
    }

    /**
     * Passes the texture coordinates through; the fragment shader samples vTexture, which is never
     * set and so stays on unit 0, where onDrawFrame binds each texture.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;" +
            "uniform mat4 mMVPMatrix;" +
            "attribute vec2 mCoordinate;" +
            "varying vec2 aCoordinate;" +
            "void main(){" +
            "   gl_Position = mMVPMatrix*aPosition;" +
            "   gl_PointSize = 2.0;" +
            "   aCoordinate = mCoordinate;" +
            "}";

    private static final String FRAG_SHADER = "precision mediump float;" +
            "uniform sampler2D vTexture;" +
            "varying vec2 aCoordinate;" +
            "void main(){" +
            "   gl_FragColor = texture2D(vTexture,aCoordinate);" +
            "}";
}
