/*
 * Draws a textured lane-change arrow lying on the ground plane and animates it by moving the
 * camera toward it at a rate tied to the current navigation speed. onSurfaceCreated builds the
 * shader program and looks up its handles. onSurfaceChanged then loads the left and right arrow
 * textures, uploads the vertex and texture-coordinate buffers and hides the arrow, so show events
 * only take effect after it has run. An EventBus Integer event selects the left or right texture,
 * vertices and buffer. Each onDrawFrame then moves the camera closer, rebuilds the MVP matrix and
 * draws one quad, until the camera is near enough and hide() resets the state for the next event.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.navi.NaviSessionData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LaneChangeRenderer extends ObjectRenderer {

    private int mProgram;
    /**
     * 操作uniform变量需要
     */
    private int mMvpMatrixH;
    /**
     * Combined projection × view × model matrix, rebuilt by mvp() on every drawn frame and
     * uploaded as the mMVPMatrix uniform.
     */
    private float[] mMVPMatrix = new float[16];
    private int mColorH;
    private int aPositionH;
    private int mCoordinateH;
    /**
     * Texture coordinates paired in order with the four quad vertices: the two near corners (z =
     * 3.0) get t = 1 and the two far corners get t = 0.
     */
    private float[] coordinate = new float[]{
            0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    /**
     * This array and vertexRight are replaced in onSurfaceChanged before createVBO uploads them,
     * so these initial values never reach the GPU.
     */
    private float[] vertexLeft = new float[]{
            -0.5f, -0.5f, -0.0f,
            0.75f, -0.5f, -0.0f,
            0.5f, 0.5f, -0.0f,
            0.75f, 0.5f, -0.0f
    };
    private float[] vertexRight = new float[]{
            0.5f, -0.5f, -0.0f,
            0.75f, -0.5f, -0.0f,
            0.5f, 0.5f, -0.0f,
            0.75f, 0.5f, -0.0f
    };

    /**
     * Currently selected quad; onDrawFrame reads only its length, to get the vertex count (12 / 3
     * = 4).
     */
    private float[] vertex = new float[]{
            -0.5f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f,
            -0.5f, 0.0f, -0.5f,
            0.0f, 0.0f, -0.5f
    };
    /**
     * Starts true, but onSurfaceChanged calls hide(). It is volatile because show() may run on the
     * thread that posts the event while onDrawFrame reads it on the GL thread.
     */
    private volatile boolean isShow = true;

    private FloatBuffer vertexBuffer;
    private FloatBuffer coordinateBuffer;
    private int vertexVBO;
    private int vertexVBOLeft;
    private int vertexVBORight;
    private int coordinateVBO;
    private FloatBuffer vertexBufferLeft;
    private FloatBuffer vertexBufferRight;
    /**
     * Opaque red, passed as the mColor uniform on each draw.
     */
    private float[] mColor = new float[]{1.0f, 0.0f, 0.0f, 1.0f};
    /**
     * 根据屏幕比例计算透视投影
     */
    private float screenScale = 0f;
    /**
     * Starting camera z that hide() restores for each new show.
     */
    private final float farthestDistance = 9.5f;
    /**
     * Camera z used by mvp(). updateDistance lowers it as distance is travelled, and onDrawFrame
     * hides the arrow once it is 0.9 or less; from 9.5 that takes 8.6 / 0.4 = 21.5 units of
     * travel.
     */
    private volatile float dis3DInterval = farthestDistance;
    private volatile NaviSessionData naviSessionData;
    /**
     * Time of the previous distance update in ms; 0 means there is none yet, so the first frame
     * after hide() only records the time.
     */
    private volatile long lastTimestamp;
    private int textureidLeft;
    private int textureidRight;
    private int textureid;


    /**
     * Registers with EventBus so that show(Integer) receives lane-change side events.
     */
    public LaneChangeRenderer(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        mProgram = MapGLUtils.createProgram(VERTEX_SHADER, FRAG_SHADER);
        GLES30.glUseProgram(mProgram);
        aPositionH = GLES30.glGetAttribLocation(mProgram, "aPosition");
        mMvpMatrixH = GLES30.glGetUniformLocation(mProgram, "mMVPMatrix");
        mColorH = GLES30.glGetUniformLocation(mProgram, "mColor");
        mCoordinateH = GLES30.glGetAttribLocation(mProgram, "mCoordinate");

    }

    /**
     * Copies the left quad, the right quad and the texture coordinates into direct buffers and
     * uploads each to its own GL array buffer with GL_STATIC_DRAW. The same tmp array is reused by
     * every glGenBuffers call, so each id is saved before the next call overwrites it. Needs a
     * current GL context.
     */
    private void createVBO() {
        //VBO 绑定
        //	顶点数据
        ByteBuffer bb_left = ByteBuffer.allocateDirect(vertexLeft.length * 4);
        // GL reads the bytes in the platform's order, so the buffer must use native byte order.
        bb_left.order(ByteOrder.nativeOrder());
        vertexBufferLeft = bb_left.asFloatBuffer();
        vertexBufferLeft.put(vertexLeft);
        ((Buffer) vertexBufferLeft).position(0);
        int[] tmp = new int[1];
        GLES30.glGenBuffers(1, tmp, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, tmp[0]);
        ////将顶点数据发送到VBO中
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vertexBufferLeft.capacity() * 4, vertexBufferLeft, GLES30.GL_STATIC_DRAW);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        vertexVBOLeft = tmp[0];
        //VBO 绑定
        //	顶点数据
        ByteBuffer bb_right = ByteBuffer.allocateDirect(vertexRight.length * 4);
        bb_right.order(ByteOrder.nativeOrder());
        vertexBufferRight = bb_right.asFloatBuffer();
        vertexBufferRight.put(vertexRight);
        ((Buffer) vertexBufferRight).position(0);
        GLES30.glGenBuffers(1, tmp, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, tmp[0]);
        ////将顶点数据发送到VBO中
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vertexBufferRight.capacity() * 4, vertexBufferRight, GLES30.GL_STATIC_DRAW);
        //解绑
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        vertexVBORight = tmp[0];
        ByteBuffer bb2 = ByteBuffer.allocateDirect(coordinate.length * 4);
        bb2.order(ByteOrder.nativeOrder());
        coordinateBuffer = bb2.asFloatBuffer();
        coordinateBuffer.put(coordinate);
        ((Buffer) coordinateBuffer).position(0);
        GLES30.glGenBuffers(1, tmp, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, tmp[0]);
        ////将顶点数据发送到VBO中
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, coordinateBuffer.capacity() * 4, coordinateBuffer, GLES30.GL_STATIC_DRAW);
        ////解绑
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        coordinateVBO = tmp[0];
    }

    /**
     * 1 selects the left arrow and 2 the right; any other value is ignored. Events that arrive
     * while an arrow is showing are dropped, so a running animation is never switched mid-way.
     */
    @Subscribe
    public void show(Integer miSide) {
        if (!isShow) {
            if (miSide.intValue() == 1) {
                showLeft();
            } else if (miSide.intValue() == 2) {
                showRight();
            }
        }
    }

    /**
     * Swaps in the left texture, vertices, buffer and VBO. dis3DInterval is not touched here, so
     * the animation starts from the farthestDistance that hide() left.
     */
    private void showLeft() {
        isShow = true;
        textureid = textureidLeft;
        vertex = vertexLeft;
        vertexBuffer = vertexBufferLeft;
        vertexVBO = vertexVBOLeft;
    }

    private void showRight() {
        isShow = true;
        textureid = textureidRight;
        vertex = vertexRight;
        vertexBuffer = vertexBufferRight;
        vertexVBO = vertexVBORight;
    }

    /**
     * Stops drawing and resets the camera distance and timestamp, so the next show starts at 9.5
     * and counts no time from before it.
     */
    public void hide() {
        isShow = false;
        this.dis3DInterval = farthestDistance;
        this.lastTimestamp = 0;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // For example, 1920 × 1080 gives about 1.78, which mvp() uses as the frustum's horizontal
        // half-width.
        screenScale = (float) width / (float) height;
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.lane_change_to_left);
        Bitmap bmp1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.lane_change_to_right);

        // Texture ids need the GL context, which is current here on the GL thread.
        textureidLeft = MapGLUtils.initImageTexture(bmp, true, false);
        textureidRight = MapGLUtils.initImageTexture(bmp1, true, false);

        //左
        vertexLeft = new float[]{
                /*moveDirection-to--left*/
                -3.0f, -0.0f, 3.0f,
                0.6f, -0.0f, 3.0f,
                -3.6f, -0.0f, -0.6f,
                0.6f, -0.0f, -0.6f
        };
        //右
        vertexRight = new float[]{
                -0.6f, -0.0f, 3.0f,
                3.0f, -0.0f, 3.0f,
                -0.6f, -0.0f, -0.6f,
                3.0f, -0.0f, -0.6f
        };
        // Must follow the array replacement above, since the GPU buffers take the values as they
        // are at upload time.
        createVBO();
        // Starts hidden with a reset animation state; show events take effect from here on.
        hide();
    }

    /**
     * The camera sits at height 1.5 and z = dis3DInterval, looking along -z at (0, 1.5, 0), so the
     * quad on y = 0 lies below the view centre and grows as the camera approaches. The frustum
     * spans ±screenScale by ±1 at near plane 1, with far plane 100. The model matrix is identity.
     */
    private void mvp() {
        float[] modeMatrix = new float[16];

        float[] vewMatrix = new float[16];

        float[] modelViewMatrix = new float[16];

        float[] projectionMatrix = new float[16];
        //模型矩阵
        Matrix.setIdentityM(modeMatrix, 0);
        //取视图矩阵
        Matrix.setLookAtM(vewMatrix, 0,
                //摄像机视点，摄像机透镜中点所在位置
                0, 1.5f, dis3DInterval,
                //选择哪个点来放大 中点位置
                0, 1.5f, 0,
                //视图向上的方向
                0, 1, 0);

        //计算透视投影矩阵
        Matrix.frustumM(projectionMatrix, 0, -screenScale, screenScale, -1f, 1, 1f, 100);
        //视图矩阵 * 模型矩阵 ，产生模型视图矩阵
        Matrix.multiplyMM(modelViewMatrix, 0, vewMatrix, 0, modeMatrix, 0);
        //投影Projection*模型视图矩阵
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);

    }

    /**
     * Moves the camera forward by 0.4 of the distance covered since the last call, as elapsed ms ×
     * speed / 1000. For example, 50 ms at speed 20 gives 1.0, so dis3DInterval drops by 0.4.
     * Without session data the camera stays still, but the timestamp is still refreshed, so no
     * elapsed time builds up.
     */
    private void updateDistance() {
        naviSessionData = NaviDataManager.getInstance().getNaviSessionData();
        if (naviSessionData != null) {
            long currentTimestamp = System.currentTimeMillis();
            if (lastTimestamp == 0) {
                lastTimestamp = currentTimestamp;
                return;
            }
            float length = (currentTimestamp - lastTimestamp) * (naviSessionData.speed / 1000f);
            this.dis3DInterval -= (length * 0.4f);
        }
        this.lastTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (isShow) {
            // Checked before the update, so the frame in which the distance crosses 0.9 is still
            // drawn and the next frame hides the arrow.
            if (dis3DInterval <= 0.9) {
                hide();
                return;
            }
            updateDistance();
            mvp();
            GLES30.glUseProgram(mProgram);
            // vTexture is never assigned, so the sampler keeps its default of unit 0, which is why
            // the texture is bound to unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureid);
            //给uniform的mat 赋值
            GLES30.glUniformMatrix4fv(mMvpMatrixH, 1, false, mMVPMatrix, 0);
            //给uniform的颜色变量赋值
            GLES30.glUniform4fv(mColorH, 1, mColor, 0);

            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexVBO);
            ////启用顶点的句柄
            GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
            //指定顶点数据格式
            GLES30.glVertexAttribPointer(aPositionH, 3,
                    GLES30.GL_FLOAT, false,
                    0, 0);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, coordinateVBO);
            ////启用顶点的句柄
            GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
            //指定纹理坐标数据格式
            GLES30.glVertexAttribPointer(mCoordinateH, 2,
                    GLES30.GL_FLOAT, false,
                    0, 0);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
            // Four vertices drawn as a strip form two triangles (0,1,2 and 1,2,3) that cover the
            // quad.
            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertex.length / 3 /*个点*/);
            GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
            GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
            // Leaves no program bound after the draw.
            GLES30.glUseProgram(0);
        }

    }


    /**
     * 顶点着色器
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;" +
            "uniform mat4 mMVPMatrix;" +
            "uniform vec4 mColor;" +
            "attribute vec2 mCoordinate;" +
            "varying vec4 aColor;" +
            "varying vec2 aCoordinate;" +
            "varying vec4 toFPosition;" +
            "varying float aInterval;" +
            "void main()" +
            "{" +
            "   gl_Position = mMVPMatrix*aPosition;" +
            "   toFPosition = gl_Position;" +
            "   aInterval = 1.0/0.5;" +
            "   gl_PointSize = 2.0;" +
            "   aColor = vec4(mColor.r,mColor.g,mColor.b,1.0);" +
            "   aCoordinate = mCoordinate;" +
            "}";

    /**
     * 片元着色器
     */

    private static final String FRAG_SHADER = "precision mediump float;" +
            "uniform sampler2D vTexture;" +
            "varying vec2 aCoordinate;" +
            "varying vec4 aColor;" +
            "varying vec4 toFPosition;" +
            "varying float aInterval;" +
            "void main()" +
            "{" +
            "   vec4 tempColor = texture2D(vTexture,aCoordinate);" +
            "   float tempColorA = tempColor.a;" +
            "   if(tempColor.r<0.9&&tempColor.g<0.9&&tempColor.b<0.9){" +
            "   }else{" +
            "       if(toFPosition.z<=0.0){" +
            "           tempColor.a=1.0-(-toFPosition.z)*(aInterval);" +
            "       }" +
            "   }" +
            "   if( aCoordinate.t<0.8){" +
            "       gl_FragColor = vec4(tempColor.r,tempColor.g,tempColor.b,tempColor.a);" +
            "   }else {" +
            "       float tempAlpha = 1.0/0.2*(1.0-aCoordinate.t);" +
            "       gl_FragColor = vec4(tempColor.r,tempColor.g,tempColor.b,tempColor.a);" +
            "   }" +
            "}";
}
