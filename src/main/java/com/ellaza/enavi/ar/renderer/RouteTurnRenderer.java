/*
 * Draws an animated turn arrow on a GLES 3.0 surface, with a repeating texture that scrolls along
 * the route and fades with distance. updateVertices pulls packed vertex data from NaviDataManager
 * and uploads it to one VBO. Each onDrawFrame nudges the camera when a turn is active, rebuilds
 * the MVP matrix, advances the texture offset by the elapsed time and draws the buffer as
 * triangles. show and hide reset the camera adjustment and either toggle visibility or flip the
 * inherited fade direction when blending is on. onSurfaceCreated must run first, because it
 * creates the program, buffers and texture that drawing uses.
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
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.MatrixState;
import com.ellaza.enavi.ar.util.TurnValueUtil;
import com.ellaza.navi.NaviSessionData;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.Subscribe;

/**
 * 转向路径渲染器
 *
 */
public class RouteTurnRenderer extends ObjectRenderer {

    private static final String TAG = "RouteTurnRenderer";

    private int mTextureId = 0;

    private int mProgram = 0;

    private int vboVertexNew = 0;

    private int muMVPMatrixHandle;

    private int muOffsetUHandle;

    private int muMaxAlpha;

    private int maPositionHandle;

    private int maDistanceHandle;

    private int maUVHandle;

    /**
     * Floats per vertex: 3 position, 2 UV and 1 distance, so one vertex takes 24 bytes.
     */
    public final static int VERTEX_STRIDE = 6;

    /**
     * Milliseconds for the texture to scroll one full repeat; at 16 ms per frame the offset moves
     * by about 0.053.
     */
    public final static int DURATION = 300; // 纹理滚动一个周期的时间ms

    /**
     * Outside test mode, passes the UV and distance through unchanged and projects the position
     * with uMVPMatrix.
     */
    public static final String VERTEX = "#version 300 es\n"
            + "uniform mat4 uMVPMatrix;"
            + "uniform float isTest;" // 测试绘制三角形
            + "in vec3 aPosition;"
            + "in vec2 aUV;"
            + "in float aDistance;"
            + "out float transferIsTest;"
            + "out vec2 position;"
            + "out vec2 uv;"
            + "out float rDistance;"
            + "void main(){" +
            "if(isTest==1.0){" +
            "   gl_Position = vec4(aPosition, 1);" + // 测试绘制三角形
            "}else{" +
            "   uv = aUV;" +
            "   vec4 pos = uMVPMatrix * vec4(aPosition, 1);" +
            "   gl_Position = pos;" +
            "   position = vec2(pos.x / pos.w, pos.y / pos.w);" +
            "   rDistance = aDistance;" +
            "}" +
            "transferIsTest = isTest;" +
            "}"; // The vertex shader.


    /**
     * Alpha is 0 at or beyond 50 m and at or below 0 m, and ramps linearly in the 30–50 m and 0–2
     * m bands. For example, a distance of 40 gives 1-(40-30)/20 = 0.5, and a distance of 1 gives
     * 0.5. The result is then multiplied by texture alpha, uMaxAlpha and alphaRatio.
     */
    public static final String FRAGMENT = "#version 300 es\n"
            + "precision highp float;"
            + "uniform sampler2D s_texture;\n"
            + "uniform float uOffsetU;"
            + "uniform float alphaRatio;"
            + "uniform float uMaxAlpha;"
            + "in vec2 position;\n"
            + "in float transferIsTest;"
            + "in vec2 uv;\n"
            + "in float rDistance;\n"
            + "out vec4 fragColor;"
            + "void main() {"
            + "if(transferIsTest==1.0){" // 这里判断transferIsTest，如果是测试绘制，着色器中也直接输出红色。
            + "fragColor = vec4(1.0, 0.0, 0.0, 0.5);"
            + "}else{" // 不是测试绘制，直接执行原有逻辑
            + "float alpha = 1.0;"
            + "float maxShow = 50.0;"
            + "float maxShowShadow = 30.0;"
            + "float minShow = 0.0;"
            + "float minShowShadow = 2.0;"
            + "if (rDistance >= maxShow || rDistance <= minShow)"
            + "{alpha = 0.0;}"
            + "else if (rDistance > maxShowShadow)"
            + "{alpha = (1.0 - (rDistance - maxShowShadow) / (maxShow - maxShowShadow));}" // 距离车需要处于最大显示范围和最大显示阴影范围之间，越往最大显示范围，越透明
            + "else if (rDistance < minShowShadow && rDistance > minShow)"
            + "{alpha = (rDistance - minShow) / (minShowShadow - minShow);}" // 距离车需要处于最小显示范围和最小显示阴影范围之间，越往最小显示范围，越透明
            + "vec4 color = texture( s_texture, vec2(uv.s + uOffsetU, uv.t));\n"
            + "vec4 color2 = vec4(color.r, color.g, color.b, alpha * color.a * uMaxAlpha);"
            + "color2.a = color2.a*alphaRatio;"
            + "fragColor  = color2;"
            + "}"
            + "}";
    /**
     * 渐隐渐出alpha
     */
    private int mAlphaRatioH;

    /**
     * Surface width divided by height, for example 1920/1080 ≈ 1.78, which adjustCamera passes to
     * TurnValueUtil.
     */
    private float screenScale;

    /**
     * Camera adjustment accumulated over the frames of a turn; it goes back to 0 when no turn is
     * active, when data is missing, and on show or hide.
     */
    private int laseAdjust;

    private boolean isTurnLeft;

    /**
     * 渲染时间间隔ms
     */
    private long deltaTime = 0L;

    /**
     * Reset on surface creation and change so that the first frame does not apply a long elapsed
     * time to the scroll.
     */
    private long lastTime = System.currentTimeMillis();// 用来保存上一帧的时间

    /**
     * Packed vertex array, VERTEX_STRIDE floats per vertex; it is replaced, never edited in place.
     */
    private float[] vertices;

    /**
     * 贴图沿着U轴偏移量
     */
    private float mOffsetU = 0f;

    private float mMaxAlpha = 1f;

    // *****************************************TEST*******************************************

    /**
     * 测试绘制三角形VBO
     */
    private int testVertexVbo = 0;

    /**
     * 测试绘制三角形顶点数据
     */
    private float[] testVertex = {0f, -0.5f, -0f,//
            0.5f, -0.5f, -0f, //
            0f, 0.5f, -0f, //
            0.5f, 0.5f, -0f};// 测试使用

    /**
     * MVP matrix from the latest getMVPMatrix call, uploaded to uMVPMatrix on each draw.
     */
    private float[] matrix = new float[16];

    public RouteTurnRenderer(Context context) {
        super(context);
        setBlendTrans(true);
        // The child renderer is drawn through super.onDrawFrame after this arrow.
        addChild(new TestTurnRenderer(context));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The program and buffers are created before the texture, and the clock is reset before
        // the base class sets up its children.
        initProgram();
        initData();
        Bitmap bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.route_arrow_direct);
        mTextureId = MapGLUtils.initRepeatImageTexture(bitmap, true, GLES30.GL_REPEAT, GLES30.GL_REPEAT);
        lastTime = System.currentTimeMillis();
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        lastTime = System.currentTimeMillis();
        screenScale = (float) width / (float) height;
        super.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Measured before the empty check, while lastTime is only updated after a draw, so time
        // from skipped frames accumulates into the next drawn frame's scroll.
        deltaTime = System.currentTimeMillis() - lastTime;
        if (vertices == null || vertices.length == 0) {
            Log.i(TAG, "vertices is null.");
            return;
        }
        // 调整相机
        adjustCamera();//调整角度
        // 更新alpha系数
        if (isBlendTrans()) {
            // The fade state is updated before the program is bound, so alphaRatio already holds
            // this frame's value when it is uploaded.
            updateAlpha();
            realHide();
        }
        GLES30.glUseProgram(mProgram);
        // 更新alpha系数
        if (isBlendTrans()) {
            GLES20.glUniform1f(this.mAlphaRatioH, alphaRatio);
        } else {
            GLES20.glUniform1f(this.mAlphaRatioH, 1.0f);
        }
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mTextureId);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);
        // position: format 3
        GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT, false, 4 * (VERTEX_STRIDE), 0);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        // uv: format 2
        GLES30.glVertexAttribPointer(maUVHandle, 2, GLES30.GL_FLOAT, false, 4 * (VERTEX_STRIDE), 3 * 4);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
        // distance: format 1
        GLES30.glVertexAttribPointer(maDistanceHandle, 1, GLES30.GL_FLOAT, false, 4 * (VERTEX_STRIDE), 5 * 4);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 2);
        GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, matrix, 0);
        // 将纹理沿着轴偏移一定的量
        mOffsetU -= (float) deltaTime / (float) DURATION;
        if (mOffsetU < -1f) {
            mOffsetU = mOffsetU + 1f;
        }
        GLES30.glUniform1f(muOffsetUHandle, mOffsetU);
        GLES30.glUniform1f(muMaxAlpha, mMaxAlpha);
        // Draw the turn arrow.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertices.length / VERTEX_STRIDE);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 2);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        GLES30.glUseProgram(0);
        // Taken after the draw, so the next deltaTime covers one frame interval.
        lastTime = System.currentTimeMillis();
        super.onDrawFrame(gl);
    }

    /**
     * 根据车前方的路况调整相机，转弯时转一个小角度
     */
    private void adjustCamera() {
        NaviSessionData data = NaviDataManager.getInstance().getNaviSessionData();
        if (data == null) {
            laseAdjust = 0;
        } else {
            // 是否处于转弯中 true=处于转弯中 false没有转弯
            boolean isTurning = data.turnIcon == 8 || data.turnIcon == 9;
            if (isTurning) {
                // 按屏幕宽高比微调镜头
                TurnValueUtil.updateTurnValue2D(screenScale, laseAdjust);
                int adjust = TurnValueUtil.adjustTurn(isTurnLeft, laseAdjust);
                // The per-frame step from TurnValueUtil adds up over consecutive turning frames.
                laseAdjust += adjust;
                Log.i("DebugAdjust", "adjust=" + adjust + ",laseAdjust=" + laseAdjust);
            } else {
                laseAdjust = 0;
            }
        }
        // Published on every frame, including the reset value 0, before the matrix is rebuilt with
        // it.
        NaviDataManager.getInstance().setAdjustCameraDis(laseAdjust);
        getMVPMatrix();
    }

    protected void initData() {
        // 初始化顶点数据
        int[] names = new int[1];
        GLES30.glGenBuffers(1, names, 0);
        vboVertexNew = names[0];

        // 测试初始化三角形
        int[] testNames = new int[1];
        GLES30.glGenBuffers(1, testNames, 0);
        testVertexVbo = testNames[0];
        // The test buffer is filled once here; the route buffer is filled later by updateData.
        MapGLUtils.createVBO(testVertex, testVertexVbo);
    }

    /**
     * 直接更新VBO
     */
    private void updateData() {
        if (vertices != null && vertices.length > 0) {
            // The same array is handed to NaviDataManager and uploaded, so both hold the latest
            // geometry.
            NaviDataManager.getInstance().setTurnVertex(vertices);
            MapGLUtils.createVBO(vertices, vboVertexNew);
        }
    }

    /**
     * 初始化program
     */
    private void initProgram() {
        // Uniform and attribute locations are cached once and stay tied to this program for its
        // lifetime.
        mProgram = MapGLUtils.createProgram(VERTEX, FRAGMENT);
        muMVPMatrixHandle = GLES30.glGetUniformLocation(mProgram, "uMVPMatrix");
        muOffsetUHandle = GLES30.glGetUniformLocation(mProgram, "uOffsetU");
        muMaxAlpha = GLES30.glGetUniformLocation(mProgram, "uMaxAlpha");
        maPositionHandle = GLES30.glGetAttribLocation(mProgram, "aPosition");
        maUVHandle = GLES30.glGetAttribLocation(mProgram, "aUV");
        maDistanceHandle = GLES30.glGetAttribLocation(mProgram, "aDistance");
        mAlphaRatioH = GLES30.glGetUniformLocation(mProgram, "alphaRatio");
    }

    /**
     * 更新顶点数据
     *
     * @param distance 可见距离,m
     */
    public void updateVertices(float distance, boolean turnLeft, boolean leftType) {
        isTurnLeft = turnLeft;
        // 紧凑格式数据
        float[] temp = NaviDataManager.getInstance().getVertices(distance, turnLeft, leftType);

        if (temp == null || temp.length == 0) {
            // Empty or missing data becomes one zero vertex rather than null; onDrawFrame then
            // still runs but draws nothing.
            this.vertices = new float[VERTEX_STRIDE];
        } else {
            this.vertices = new float[temp.length];
            System.arraycopy(temp, 0, vertices, 0, temp.length);
        }
        updateData();
    }

    /**
     * 更新界面上渐隐渐现组件的最大Alpha值
     *
     * @param totalDis 当前位置距离路线终点距离
     */
    public void updateMaxAlpha(float totalDis) {
        // The result goes to the uMaxAlpha uniform, which scales the arrow's alpha in every draw.
        if (totalDis < 150 && totalDis > 0) {
            mMaxAlpha = 1f;
        } else if (totalDis <= 0) {
            mMaxAlpha = 1f;
        } else {
            mMaxAlpha = 1f;
        }
    }

    @Override
    public float[] getMVPMatrix() {
        float[] model = new float[16];

        // 获取视图矩阵
        float[] view = NaviDataManager.getInstance().getTurnLookAt(laseAdjust);

        float[] projection = new float[16];
        Matrix.setIdentityM(model, 0);
        // 垂直视角20度
        float yDegree = 20.0f;
        float tan = (float) Math.tan(Math.toRadians(yDegree));
        float near = 0.1f;

        // top = near × tan(20°) ≈ 0.1 × 0.364 = 0.0364, so 20° is the half-angle from the centre
        // to the top edge.
        float top = near * tan;
        float bottom = -top;
        // The width is fixed at 16:9 (right ≈ 0.0647) whatever screenScale is; the far plane is
        // 200.
        float right = 16 * top / 9;
        float left = -right;
        Matrix.frustumM(projection, 0, left, right, bottom, top, near, 200);
        matrix = MatrixState.multiply(MatrixState.multiply(model, view), projection);
        return matrix;
    }

    @Subscribe
    public void show() { // 显示箭头
        // Resetting here means the camera adjustment starts from zero on each new arrow.
        laseAdjust = 0;
        // A show during a blended fade-out turns it back into a fade-in.
        if (!isVisible()) {
            setVisible(true);
        }
        // Setting the direction after the visibility check lets a show during a fade-out reverse
        // it into a fade-in.
        alphaDirection = true;
    }

    public void hide() {
        // Clears the stored turn value so that the next turn starts fresh.
        NaviDataManager.getInstance().setTurnValue2D(null);
        laseAdjust = 0;
        if (isVisible()) {
            if (isBlendTrans()) {// hide
                // With blending, the arrow stays visible while it fades out; without blending, it
                // disappears at once.
                alphaDirection = false;
            } else {
                setVisible(false);
            }
        }
    }

}
