/*
 * Draws an AR turn hint: a textured quad on the ground with the turn icon above it, seen by a
 * camera that moves toward them as the vehicle travels. show() picks the icon code and puts the
 * camera back at 15 units away. onDrawFrame then shortens that distance using the elapsed time and
 * the session speed from NaviDataManager. It rebuilds the icon texture and quad when they are
 * flagged, and it stops drawing once the distance is at or below 0.9. onSurfaceCreated must run
 * before onSurfaceChanged, which loads the background texture, creates the buffers and hides the
 * hint.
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

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 增强现实下，转向提示语的渲染
 */
public class EnhancedTurnRenderer extends ObjectRenderer {
    /**
     * Samples the bound texture. In the icon pass (isIcon 1.0), texels with alpha at most 0.5 keep
     * their alpha but take a fixed RGB color. Every texel's alpha is then scaled by 0.9, and
     * fragments whose clip-space z is zero or less become fully transparent.
     */
    private static final String FRAG_SHADER = "precision mediump float;uniform sampler2D vTexture;varying vec2 aCoordinate;varying vec4 aColor;varying vec4 toFPosition;varying float aIsIcon;varying float aInterval;void main(){   vec4 tempColor = texture2D(vTexture,aCoordinate);   if(aIsIcon==1.0&&tempColor.a<=0.5){       tempColor.a=tempColor.a;       tempColor.r=0.0;       tempColor.g=0.980;       tempColor.b=0.8745;   }   tempColor.a = tempColor.a*0.9;       if(toFPosition.z<=0.0){           tempColor.a=0.0;       }   gl_FragColor = tempColor;}";
    /**
     * Projects each vertex with mMVPMatrix and hands the clip position to the fragment stage for
     * its z test. It also forwards the isIcon flag and the texture coordinate.
     */
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;uniform mat4 mMVPMatrix;uniform vec4 mColor;attribute vec2 mCoordinate;uniform float isIcon;varying vec4 aColor;varying vec2 aCoordinate;varying vec4 toFPosition;varying float aIsIcon;varying float aInterval;void main(){   gl_Position = mMVPMatrix*aPosition;   toFPosition = gl_Position;   aIsIcon = isIcon;   aInterval = 1.0/0.5;   gl_PointSize = 2.0;   aColor = vec4(mColor.r,mColor.g,mColor.b,1.0);   aCoordinate = mCoordinate;}";
    private final String TAG = "EnhancedTurnRenderer";
    private int mProgram;
    private int aPositionH;
    private int mMvpMatrixH;
    /**
     * Projection × view × model, recomputed by mvp() on every frame that is drawn.
     */
    private float[] mMVPMatrix = new float[16];
    /**
     * Texture coordinates for the four triangle-strip corners, in the same order as the quad
     * vertices; the background pass and the icon pass share them.
     */
    private float[] coordinate = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Icon quad as x,y,z triples. createVBO uploads these placeholder values, and rebuildTexture()
     * replaces them on the first drawn frame, because rebuildTexture starts true.
     */
    private float[] vertex = {-0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.5f, 0.0f, -0.5f, 0.0f, 0.0f, -0.5f};
    /**
     * Background quad; onSurfaceChanged overwrites these values before createVBO uploads them.
     */
    private float[] vertexBg = {-0.5f, -0.5f, -0.0f, 0.75f, -0.5f, -0.0f, 0.5f, 0.5f, -0.0f, 0.75f, 0.5f, -0.0f};
    /**
     * Surface width divided by height, used as the horizontal half-extent of the frustum so the
     * picture keeps its proportions.
     */
    private float screenScale = 0.0f;
    private int mColorH;
    private int mCoordinateH;
    private FloatBuffer vertexBuffer;
    private FloatBuffer vertexBufferBg;
    private FloatBuffer coordinateBuffer;
    private int vertexVBO;
    private int vertexVBOBg;
    private int coordinateVBO;
    private int textureid;
    private int mIsIcon;
    private int textureidBg;
    private float[] mColor = {1.0F, 0.0F, 0.0F, 1.0F};
    /**
     * Camera distance at which every new hint begins its approach.
     */
    private final float farthestDistance = 15.0F;
    /**
     * Wall-clock time of the previous distance update; 0 means there is none, so the next update
     * only records the time.
     */
    private volatile long lastTimestamp;
    /**
     * Current camera z. updateDistance() lowers it, and show() with a new icon or hide() puts it
     * back to farthestDistance.
     */
    private volatile float dis3DInterval = farthestDistance;
    private volatile NaviSessionData naviSessionData;
    /**
     * Tells the GL thread to rebuild the icon texture and quad; it starts true so the first drawn
     * frame builds them.
     */
    private boolean rebuildTexture = true;

    /**
     * Current turn code; hide() sets it to -1.
     */
    private volatile int turnIcon;


    public EnhancedTurnRenderer(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Compiles the shader pair and caches the attribute and uniform locations by the names used in
     * the shader sources, so renaming a shader variable means changing the matching string here
     * too.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.mProgram = MapGLUtils.createProgram(VERTEX_SHADER, FRAG_SHADER);
        GLES30.glUseProgram(this.mProgram);
        this.aPositionH = GLES30.glGetAttribLocation(this.mProgram, "aPosition");
        this.mMvpMatrixH = GLES30.glGetUniformLocation(this.mProgram, "mMVPMatrix");
        this.mColorH = GLES30.glGetUniformLocation(this.mProgram, "mColor");
        this.mCoordinateH = GLES30.glGetAttribLocation(this.mProgram, "mCoordinate");
        this.mIsIcon = GLES30.glGetUniformLocation(this.mProgram, "isIcon");
    }

    /**
     * Uploads the current vertex, vertexBg and coordinate arrays into three new GL_STATIC_DRAW
     * buffers. Each size is the float count times 4 bytes, e.g. 12 floats → 48 bytes. The direct
     * buffers use native byte order because GL reads them as raw memory, and the array buffer is
     * unbound after each upload.
     */
    private void createVBO() {
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(this.vertex.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBytes.asFloatBuffer();
        this.vertexBuffer.put(this.vertex);
        this.vertexBuffer.position(0);
        int[] vertexIds = new int[1];
        GLES30.glGenBuffers(1, vertexIds, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexIds[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, this.vertexBuffer.capacity() * 4, this.vertexBuffer, GLES30.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        this.vertexVBO = vertexIds[0];
        ByteBuffer bgBytes = ByteBuffer.allocateDirect(this.vertexBg.length * 4);
        bgBytes.order(ByteOrder.nativeOrder());
        this.vertexBufferBg = bgBytes.asFloatBuffer();
        this.vertexBufferBg.put(this.vertexBg);
        this.vertexBufferBg.position(0);
        int[] bgIds = new int[1];
        GLES30.glGenBuffers(1, bgIds, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, bgIds[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, this.vertexBufferBg.capacity() * 4, this.vertexBufferBg, GLES30.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        this.vertexVBOBg = bgIds[0];
        ByteBuffer coordinateBytes = ByteBuffer.allocateDirect(this.coordinate.length * 4);
        coordinateBytes.order(ByteOrder.nativeOrder());
        this.coordinateBuffer = coordinateBytes.asFloatBuffer();
        this.coordinateBuffer.put(this.coordinate);
        this.coordinateBuffer.position(0);
        int[] coordinateIds = new int[1];
        GLES30.glGenBuffers(1, coordinateIds, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, coordinateIds[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, this.coordinateBuffer.capacity() * 4, this.coordinateBuffer, GLES30.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        this.coordinateVBO = coordinateIds[0];
    }

    /**
     * Re-uploads only the icon quad after rebuildTexture() has replaced vertex, deleting the
     * previous buffer first so each rebuild keeps a single icon buffer.
     */
    private void createIconVBO() {
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(this.vertex.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBytes.asFloatBuffer();
        this.vertexBuffer.put(this.vertex);
        this.vertexBuffer.position(0);
        int[] vertexIds = new int[1];
        if (this.vertexVBO != 0) {
            GLES30.glDeleteBuffers(1, new int[]{this.vertexVBO}, 0);
        }
        GLES30.glGenBuffers(1, vertexIds, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexIds[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, this.vertexBuffer.capacity() * 4, this.vertexBuffer, GLES30.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        this.vertexVBO = vertexIds[0];
    }

    /**
     * Makes the hint visible. If the code differs from the current one, or a rebuild is already
     * pending, it stores the code, flags a rebuild and restarts the approach from 15 units with no
     * timestamp. Sending the same code again with no rebuild pending leaves the distance running,
     * so an icon that has finished its approach is not drawn again.
     */
    @Subscribe
    public void show(int turnIcon) {
        if (!isVisible()) {
            setVisible(true);
        }

        if (this.turnIcon == turnIcon && !this.rebuildTexture) {
            this.rebuildTexture = false;
        } else {
            this.turnIcon = turnIcon;
            this.rebuildTexture = true;
            this.dis3DInterval = farthestDistance;
            this.lastTimestamp = 0L;
        }
    }

    /**
     * Hides the hint and resets the code to -1 along with the approach state, so the next show()
     * with any code other than -1 counts as a change and starts again from 15 units.
     */
    public void hide() {
        setVisible(false);
        this.turnIcon = -1;
        this.dis3DInterval = farthestDistance;
        this.lastTimestamp = 0L;
    }

    /**
     * Runs on every size change. It stores the aspect ratio (e.g. 1080×1920 gives 0.5625), loads
     * the background texture, uploads all buffers and then hides the hint until show() is called.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.screenScale = (float) width / (float) height;
        Bitmap bgBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.ar_turn_enhanced_bg);
        this.textureidBg = MapGLUtils.initImageTexture(bgBitmap, true, false);
        // Set before createVBO(), which copies this array into the buffer. The quad is 3×3 on the
        // y = 0 plane, x −1.5..1.5 and z 0..3, with its corners in triangle-strip order, the z = 3
        // row first.
        this.vertexBg = new float[]{-1.5f, -0.0f, 3.0f, 1.5f, -0.0f, 3.0f, -1.5f, -0.0f, -0.0f, 1.5f, -0.0f, -0.0f};
        this.createVBO();
        hide();
    }

    /**
     * Puts the camera at height 1.5 and z = dis3DInterval, looking along −z at (0, 1.5, 0) with y
     * up. The quads on the y = 0 plane therefore lie 1.5 below eye level and grow larger as the
     * distance shrinks. The frustum spans ±screenScale by ±1 at near plane 1, with far plane 100,
     * and the model matrix is identity.
     */
    private void mvp() {
        float[] modelMatrix = new float[16];
        float[] viewMatrix = new float[16];
        float[] modelViewMatrix = new float[16];
        float[] projectionMatrix = new float[16];
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setLookAtM(viewMatrix, 0, 0.0F, 1.5F, dis3DInterval, 0.0F, 1.5F, 0.0F, 0.0F, 1.0F, 0.0F);
        Matrix.frustumM(projectionMatrix, 0, -this.screenScale, this.screenScale, -1.0F, 1.0F, 1.0F, 100.0F);
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(this.mMVPMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
    }


    //更新3D转向提示图标到转向点的距离
    private void updateDistance() {
        // Reads the latest session from NaviDataManager on every call. With no session the
        // distance stays the same but the timestamp still advances, so time spent without data is
        // never counted later.
        naviSessionData = NaviDataManager.getInstance().getNaviSessionData();
        if (naviSessionData != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // The first update after a reset only records the time, because there is no interval
            // to measure yet.
            if (lastTimestamp == 0) {
                //第一次启动，不执行逻辑
                lastTimestamp = currentTimeMillis;
                return;
            }

            // Moves the camera by 0.4 × elapsed ms × speed / 1000. For example, speed 10 over a
            // 100 ms frame gives 100 × 0.01 × 0.4 = 0.4 units; starting from 15, the 0.9 cutoff is
            // reached once 14.1 units have been taken off. Zero speed or zero elapsed time leaves
            // the distance unchanged.
            long intervalTime = currentTimeMillis - lastTimestamp;
            float speedMps = naviSessionData.speed / 1000F;
            float newDisInterval = (intervalTime * speedMps) * 0.4F;
            dis3DInterval = dis3DInterval - newDisInterval;

        }

        // Taken after the update so the next interval starts at this frame.
        lastTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Once the camera is within 0.9 of the quads, nothing is drawn and the distance stops
        // updating. The hint stays off until show() with a new code, or hide(), resets the
        // distance.
        if (this.dis3DInterval <= 0.9) {
            return;
        }
        // The distance is advanced before the matrix is built, so this frame already uses the new
        // camera position.
        updateDistance();
        this.mvp();
        GLES30.glUseProgram(this.mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureidBg);
        GLES30.glUniformMatrix4fv(this.mMvpMatrixH, 1, false, this.mMVPMatrix, 0);
        // Background pass: isIcon 0 keeps the background texture's own colors.
        GLES30.glUniform1f(this.mIsIcon, 0.0F);
        GLES30.glUniform4fv(this.mColorH, 1, this.mColor, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.vertexVBOBg);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glVertexAttribPointer(this.aPositionH, 3, GLES30.GL_FLOAT, false, 0, 0);
        // glVertexAttribPointer records the buffer that is bound when it is called, so the array
        // buffer can be unbound right after each pointer is set.
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.coordinateVBO);
        // The texture-coordinate pointer set here stays in effect for the icon pass below, which
        // replaces only the position pointer.
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
        GLES30.glVertexAttribPointer(this.mCoordinateH, 2, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, this.vertex.length / 3);
        // Done between the two draws, so the icon drawn below already uses the new texture and
        // quad.
        if (this.rebuildTexture) {
            this.rebuildTexture();
        }

        // Icon pass: isIcon 1 turns on the shader's recoloring of low-alpha texels. It is drawn
        // after the background, so it lies over it in draw order.
        GLES30.glUniform1f(this.mIsIcon, 1.0F);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.vertexVBO);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glVertexAttribPointer(this.aPositionH, 3, GLES30.GL_FLOAT, false, 0, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureid);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, this.vertexBg.length / 3);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
        GLES30.glUseProgram(0);
    }

    /**
     * Deletes the previous icon texture, decodes the drawable chosen by getTurnIcon() and uploads
     * it. It then sizes the quad to the bitmap's proportions: width = w/h × 1.5 against a fixed
     * depth of 1.5 (z 0.95..2.45). For example, a 200×100 icon gives width 3.0, so x runs from
     * −1.5 to 1.5, on y = 0 inside the background's z span of 0..3.
     */
    private void rebuildTexture() {
        if (this.textureid != 0) {
            this.deleteTextures(new int[]{this.textureid});
        }

        Bitmap bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), this.getTurnIcon(turnIcon));
        this.textureid = MapGLUtils.initImageTexture(bitmap, true, false);
        float iconWidth = (float) bitmap.getWidth() / (float) bitmap.getHeight() * 1.5F;
        // Cleared here so later frames rebuild again only when show() flags it.
        this.rebuildTexture = false;
        this.vertex = new float[]{-iconWidth / 2.0F, -0.0F, 2.45F, iconWidth / 2.0F, -0.0F, 2.45F, -iconWidth / 2.0F, -0.0F, 0.95F, iconWidth / 2.0F, -0.0F, 0.95F};
        this.createIconVBO();
    }

    /**
     * Codes up to 1020 are looked up as given, e.g. 1015 → its own drawable. Codes above 1020
     * have 1012 subtracted first. Negative codes, such as the -1 set by hide(), fall to the default.
     */
    public int getTurnIcon(int turnIcon) {
        // For example, 1025 → 13 and 1032 → 20, so offset codes reuse the low-range drawables.
        return turnIcon <= 52 ? getResourceId(turnIcon) :
                (turnIcon > 1020 ? getResourceId(turnIcon - 1012) : getResourceId(turnIcon));
    }


    /**
     * Maps a code to a drawable id. Codes 2..30, 32..40 and 43..48 each have their own drawable,
     * as do 1002, 1004, 1007 and 1012..1020. Codes 0, 31, 41 and every value without a case, 42
     * included, return the start drawable.
     */
    private static int getResourceId(int turnIcon) {
        switch (turnIcon) {
            case 0:
                //起点图标
                return R.drawable.navi_big_start;
            case 1:
                //终点图标
                return R.drawable.navi_big_end;
            case 2:
                //0表示直走
                return R.drawable.navi_big_turn_icons2;
            case 3:
                //1表示左转
                return R.drawable.navi_big_turn_icons3;
            case 4:
                //2表示左前方行
                return R.drawable.navi_big_turn_icons4;
            case 5:
                //3表示左后方行
                return R.drawable.navi_big_turn_icons5;
            case 6:
                //4表示右转
                return R.drawable.navi_big_turn_icons6;
            case 7:
                //5表示右前方行
                return R.drawable.navi_big_turn_icons7;
            case 8:
                //6表示右后方行
                return R.drawable.navi_big_turn_icons8;
            case 9:
                //7表示左转调头
                return R.drawable.navi_big_turn_icons9;
            case 10:
                //8表示右转调头
                return R.drawable.navi_big_turn_icons10;
            case 11:
                //9表示绕行
                return R.drawable.navi_big_turn_icons11;
            case 12:
                //10表示直行收费站
                return R.drawable.navi_big_turn_icons12;
            case 13:
                //11表示靠左行驶
                return R.drawable.navi_big_turn_icons13;
            case 14:
                //12表示靠右行驶
                return R.drawable.navi_big_turn_icons14;
            case 15:
                //13表示靠中间行驶
                return R.drawable.navi_big_turn_icons15;
            case 16:
                //14表示右转收费站
                return R.drawable.navi_big_turn_icons16;
            case 17:
                //15表示左转收费站
                return R.drawable.navi_big_turn_icons17;
            case 18:
                //16表示匝道出口转向左
                return R.drawable.navi_big_turn_icons18;
            case 19:
                //17表示匝道出口转向右
                return R.drawable.navi_big_turn_icons19;
            case 20:
                //18表示转盘出口转向左
                return R.drawable.navi_big_turn_icons20;
            case 21:
                //19表示转盘出口转向右
                return R.drawable.navi_big_turn_icons21;
            case 22:
                //20 起点在桥上，走高架，过桥到地面
                return R.drawable.navi_big_turn_icons22;
            case 23:
                //21起点在桥上，走高架，走上桥
                return R.drawable.navi_big_turn_icons23;
            case 24:
                //22 起点在桥下，走地面，过桥
                return R.drawable.navi_big_turn_icons24;
            case 25:
                //23 起点在桥下，走地面，走桥
                return R.drawable.navi_big_turn_icons25;
            case 26:
                //24 起点在地面，走上桥
                return R.drawable.navi_big_turn_icons26;
            case 27:
                //25 过掉头过桥
                return R.drawable.navi_big_turn_icons27;
            case 28:
                //26表示高架进出口靠近左道
                return R.drawable.navi_big_turn_icons28;
            case 29:
                //27 进入地面辅路
                return R.drawable.navi_big_turn_icons29;
            case 30:
                //28 上匝道
                return R.drawable.navi_big_turn_icons30;
            case 31:
                //正常导航时，虚拟引导点显示成起点
                return R.drawable.navi_big_start;
            case 32:
                //29表示下匝道
                return R.drawable.navi_big_turn_icons32;
            case 33:
                return R.drawable.navi_big_turn_icons33;
            case 34:
                //31表示进入辅路右
                return R.drawable.navi_big_turn_icons34;
            case 35:
                //32出高架直行;33入高架直行
                return R.drawable.navi_big_turn_icons35;
            case 36:
                //32出高架直行;33入高架直行
                return R.drawable.navi_big_turn_icons36;
            case 37:
                //34出高架左转
                return R.drawable.navi_big_turn_icons37;
            case 38:
                //34出高架左转
                return R.drawable.navi_big_turn_icons38;
            case 39:
                //35出高架右转
                return R.drawable.navi_big_turn_icons39;
            case 40:
                //35出高架右转
                return R.drawable.navi_big_turn_icons40;
            case 41:
                //正常导航时，起终点图标显示成虚拟引导点
                return R.drawable.navi_big_start;
            case 43:
                //41 隧道行驶
                return R.drawable.navi_big_turn_icons43;
            case 44:
                //42 高速出入口居中
                return R.drawable.navi_big_turn_icons44;
            case 45:
                //43 辅路出口转左
                return R.drawable.navi_big_turn_icons45;
            case 46:
                //44辅路出口转右
                return R.drawable.navi_big_turn_icons46;
            case 47:
                //45 出入口直行
                return R.drawable.navi_big_turn_icons47;
            case 48:
                //46加油站
                return R.drawable.navi_big_turn_icons48;
            case 1002:
                //直左方向图标
                return R.drawable.navi_big_turn_icons1002;
            case 1004:
                //直右方向图标
                return R.drawable.navi_big_turn_icons1004;
            case 1007:
                //左右方向图标
                return R.drawable.navi_big_turn_icons1007;
            case 1012:
                //途经图标
                return R.drawable.navi_big_turn_icons1012;
            case 1013:
                //一个安全、一个红绿灯等
                return R.drawable.navi_big_turn_icons1013;
            case 1014:
                //两个安全、两个红绿灯等
                return R.drawable.navi_big_turn_icons1014;
            case 1015:
                //两个安全、一个红绿灯等
                return R.drawable.navi_big_turn_icons1015;
            case 1016:
                //一个安全、两个红绿灯等
                return R.drawable.navi_big_turn_icons1016;
            case 1017:
                //三个安全、三个红绿灯等
                return R.drawable.navi_big_turn_icons1017;
            case 1018:
                //四个安全、四个红绿灯等
                return R.drawable.navi_big_turn_icons1018;
            case 1019:
                //三个安全、四个红绿灯等
                return R.drawable.navi_big_turn_icons1019;
            case 1020:
                //四个安全、三个红绿灯等
                return R.drawable.navi_big_turn_icons1020;
            default:
                //未知图标显示成起点
                return R.drawable.navi_big_start;
        }
    }
}
