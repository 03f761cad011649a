/*
 * Draws a row of lane-direction signs with OpenGL ES. Each lane gets a shared background quad and
 * an icon quad textured from its LaneType picture, and the quads sit above the ground in the z=0
 * plane. show() stores the lane types and raises volatile flags that any thread may set. The next
 * onDrawFrame on the GL thread reads them, rebuilds buffers and textures in updata(), and then
 * draws. Each frame the camera, which starts 15 units away, moves closer in step with elapsed time
 * and navigation speed, and the signs hide once it comes within 0.9.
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
import com.ellaza.enavi.ar.ui.manager.RoadLineManager;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.navi.NaviSessionData;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Extends ObjectRenderer and uses its visibility flag, texture deletion and attribute-array
 * helpers, together with the GL callbacks onSurfaceCreated, onSurfaceChanged and onDrawFrame.
 */
public class LanePassDirectionRenderer extends ObjectRenderer {
    private final String TAG = "LanePassDirectionRenderer";
    private final float farthestDistance = 15f;
    private int aPositionH;
    private int mMvpMatrixH;
    RoadLineManager.LaneType[] laneTypes;
    int[] vertexVBOs;
    int[] vertexBgVBOs;
    private int coordinateVBO;
    /**
     * Sign geometry in world units: quads start 6 above the ground, each background is 1.5 wide
     * and 2 high, and neighbouring backgrounds are 1 apart.
     */
    private float fromGroundHeight = 6;
    private float dirBgWidth = 1.5F;
    private float dirBgHeight = 2F;
    private float dirSpaceWidth = 1F;
    ArrayList<float[]> vertexBgList = new ArrayList<>();//背景图片的顶点集合
    ArrayList<float[]> vertexList = new ArrayList<>();//箭头图片放大后的顶点集合
    private int mProgram;
    private int mCoordinateH;
    private float[] mMVPMatrix = new float[16];
    /**
     * Texture coordinates in the a, b, c, d vertex order used by every quad: the bottom vertices
     * take t=1 and the top ones t=0.
     */
    private float[] coordinate = {0, 1, 1, 1, 0, 0, 1, 0};
    private int textureidBg;

    /**
     * Filled at the start of each frame and read by updateDistance for the current speed.
     */
    private volatile NaviSessionData naviSessionData;

    /**
     * Written by show() before rebuildTexture is set, so a draw thread that sees the flag also
     * sees the new array.
     */
    private volatile RoadLineManager.LaneType[] pendingLaneTypes;

    private volatile long lastTimestamp;
    /**
     * Width over height, which sets the horizontal extent of the frustum so that x and y are
     * scaled alike.
     */
    private float screenScale = 0;

    public LanePassDirectionRenderer(Context context) {
        super(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Attribute and uniform handles must be looked up again for every new program.
        mProgram = MapGLUtils.createProgram(VERTEX_SHADER, FRAG_SHADER);
        GLES30.glUseProgram(mProgram);
        aPositionH = GLES30.glGetAttribLocation(mProgram, "aPosition");
        mMvpMatrixH = GLES30.glGetUniformLocation(mProgram, "mMVPMatrix");
        mCoordinateH = GLES30.glGetAttribLocation(mProgram, "mCoordinate");
        // Buffer names from an earlier context are not valid in this one.
        vertexVBOs = null;
        vertexBgVBOs = null;

        // Only onShow(true) acts: it pulls the current lane types from RoadLineManager and passes
        // them to show(); onShow(false) is ignored here.
        RoadLineManager.getInstance().setListener(new RoadLineManager.LineEvent() {
            @Override
            public void onShow(boolean isShow) {
                Log.i(TAG, "RoadLineManager.LineEvent --onShow isShow:" + isShow);
                if (isShow) {
                    RoadLineManager.LaneType[] types = RoadLineManager.getInstance().getlaneInfo().getLaneTypes();
                    show(types);
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Example: a 1920x1080 surface gives 1.778, so the frustum spans -1.778 to 1.778 in x and
        // -1 to 1 in y.
        screenScale = (float) width / (float) height;
        initData();
        // Also clears the initial true value of rebuildTexture, so no rebuild runs before show()
        // supplies lane types.
        hide();
    }

    int[] textureIDs;

    /**
     * Uploads the texture coordinates shared by all quads and decodes the common background image
     * once per surface change.
     */
    private void initData() {
        int[] vbos = new int[1];
        GLES30.glGenBuffers(1, vbos, 0);
        coordinateVBO = vbos[0];
        MapGLUtils.createVBO(coordinate, coordinateVBO);
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ar_icon_lane_pass_direction);
        textureidBg = MapGLUtils.initImageTexture(bitmap, true, false);
        bitmap.recycle();
    }

    /**
     * May be called off the GL thread, so it only records state; all GL work waits for the next
     * onDrawFrame.
     */
    public void show(RoadLineManager.LaneType[] laneTypes) {

        //若收到的车道数少于2条不绘制车道3D线
        if (laneTypes.length < 2) {
            return;
        }

        if (!isVisible()) {
            setVisible(true);
        }

        // Each call replaces pendingLaneTypes; only the array present when the next frame starts
        // gets built.
        pendingLaneTypes = laneTypes;
        rebuildTexture = true;
        // Moves the camera back to its farthest position, and a zero timestamp makes the next
        // updateDistance only record the time.
        dis3DInterval = 15f;
        lastTimestamp = 0l;
    }

    /**
     * 重新设置纹理
     */
    private void updata() {
        // Runs on the GL thread and replaces every per-lane texture and vertex buffer with new
        // ones built from laneTypes.
        int LaneSum = laneTypes.length;

        vertexBgList = new ArrayList<>();
        vertexList = new ArrayList<>();
        deleteTextures(textureIDs);
        textureIDs = new int[LaneSum];
        for (int i = 0; i < laneTypes.length; i++) {

            RoadLineManager.LaneType laneType = laneTypes[i];
            // A null entry ends the build with the lists shorter than laneTypes; the length check
            // in onDrawFrame then sees the mismatch and hides the signs.
            if (laneType == null) {
                Log.e(TAG, "路牌数组取第: " + i + " 个元素的路牌icon是空");
                return;
            }
            ArrayList<Float> vertex = new ArrayList<>();
            // Equals (2i - N + 1) * (width + gap) / 2, so centres are 2.5 apart and symmetric
            // about x=0; with N=3 they fall at -2.5, 0 and 2.5.
            float currentCenter = ((-LaneSum + 1 + 2 * i) * dirBgWidth) / 2 + ((-LaneSum + 1 + 2 * i) * dirSpaceWidth) / 2;

            float bgLeftV = currentCenter - dirBgWidth / 2;
            float bgRightV = currentCenter + dirBgWidth / 2;
            float bgUpV = fromGroundHeight + dirBgHeight;
            float bgDownV = fromGroundHeight;

            //图片顶点集合 按a b c d的顺序
            //-1, 0, 0   1, 0, 0   -1, 2, 0   1, 2, 0   y与x不必为1:1, 看图片长度来定
            //a
            vertex.add(bgLeftV);
            vertex.add(bgDownV);
            vertex.add(0f);

            //b
            vertex.add(bgRightV);
            vertex.add(bgDownV);
            vertex.add(0f);

            //c
            vertex.add(bgLeftV);
            vertex.add((bgUpV));
            vertex.add(0f);

            //d
            vertex.add(bgRightV);
            vertex.add(bgUpV);
            vertex.add(0f);

            float[] f = new float[vertex.size()];
            for (int i1 = 0; i1 < f.length; i1++) {
                f[i1] = vertex.get(i1);
            }
            vertexBgList.add(f);
            Log.i(TAG, "laneType.getPicId: " + laneType.getPicId());
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), laneType.getPicId());
            int textureId = MapGLUtils.initImageTexture(bitmap, true, false);
            textureIDs[i] = textureId;
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();

            // The icon is scaled to 75% of the background height, with a 12.5% margin above and
            // below. A 100x200 bitmap gives img_h 1.5 and img_w 0.75, spanning y 6.25 to 7.75.
            float downSpace = (dirBgHeight * 0.125f);
            float img_h = dirBgHeight * 0.75f;
            float img_w = w / h * img_h;

            //经过中心坐标系转换之后单位向量的值
            float leafLeftV = currentCenter - img_w / 2;
            float leafRightV = currentCenter + img_w / 2;
            float leafUpV = fromGroundHeight + img_h + downSpace;
            float leafDownV = fromGroundHeight + downSpace;

            ArrayList<Float> leafVertex = new ArrayList<>();
            //图片顶点集合 按a b c d的顺序
            //-1, 0, 0   1, 0, 0   -1, 2, 0   1, 2, 0   y与x不必为1:1, 看图片长度来定

            //a
            leafVertex.add(leafLeftV);
            leafVertex.add(leafDownV);
            leafVertex.add(0f);

            //b
            leafVertex.add(leafRightV);
            leafVertex.add(leafDownV);
            leafVertex.add(0f);

            //c
            leafVertex.add(leafLeftV);
            leafVertex.add((leafUpV));
            leafVertex.add(0f);

            //d
            leafVertex.add(leafRightV);
            leafVertex.add(leafUpV);
            leafVertex.add(0f);

            float[] a = new float[leafVertex.size()];
            for (int i1 = 0; i1 < a.length; i1++) {
                a[i1] = leafVertex.get(i1);
            }
            bitmap.recycle();
            vertexList.add(a);
        }

        // Old buffer names are freed only after the loop has finished, so an early return above
        // leaves the previous buffers in place.
        if (vertexVBOs != null) {
            GLES30.glDeleteBuffers(vertexVBOs.length, vertexVBOs, 0);
        }
        vertexVBOs = new int[vertexList.size()];
        GLES30.glGenBuffers(vertexList.size(), vertexVBOs, 0);
        for (int i = 0; i < vertexList.size(); i++) {
            MapGLUtils.createVBO(vertexList.get(i), vertexVBOs[i]);
        }
        logIntArray(vertexVBOs, "onDrawFrame vertexVBOs :");


        if (vertexBgVBOs != null) {
            GLES30.glDeleteBuffers(vertexBgVBOs.length, vertexBgVBOs, 0);
        }
        vertexBgVBOs = new int[vertexBgList.size()];
        GLES30.glGenBuffers(vertexBgList.size(), vertexBgVBOs, 0);
        for (int i = 0; i < vertexBgList.size(); i++) {
            MapGLUtils.createVBO(vertexBgList.get(i), vertexBgVBOs[i]);

        }
        logIntArray(vertexBgVBOs, "onDrawFrame vertexVBOs :");
        Log.i(TAG, "数据更新完成    laneTypes.length:" + laneTypes.length
                + "    vertexBgList.size():" + vertexBgList.size()
                + "    vertexBgVBOs.length:" + vertexBgVBOs.length
                + "    textureIDs.length:" + textureIDs.length
                + "    vertexVBOs.length:" + vertexVBOs.length
                + "    vertexList.size():" + vertexList.size());
    }

    public void hide() {
        setVisible(false);
        rebuildTexture = false;
        dis3DInterval = 15f;
        lastTimestamp = 0l;
    }

    /**
     * Distance from the camera to the sign plane; it shrinks each frame and reaching 0.9 or less
     * hides the signs.
     */
    private volatile float dis3DInterval = 15f;

    /**
     * Set by show() and cleared by hide() or by onDrawFrame once it has consumed the pending lane
     * types.
     */
    private volatile boolean rebuildTexture = true;

    @Override
    public void onDrawFrame(GL10 gl) {
        // The flag is cleared before the rebuild, so a show() that arrives during updata raises it
        // again and is built on the next frame.
        if (rebuildTexture) {
            rebuildTexture = false;
            laneTypes = pendingLaneTypes;
            updata();
            // Every per-lane list must match laneTypes, because the draw loop below indexes all of
            // them by the same i.
            if (laneTypes.length != vertexBgList.size() || laneTypes.length != vertexBgVBOs.length ||
                    laneTypes.length != textureIDs.length ||
                    laneTypes.length != vertexVBOs.length || laneTypes.length != vertexList.size()){
                Log.i(TAG, "onDrawFrame 数据长度存在问题!!");
                hide();
                return;
            }
        }
        naviSessionData = NaviDataManager.getInstance().getNaviSessionData();
        // The frustum's near plane is at 1, so once the camera is closer than that the signs at
        // z=0 are already clipped.
        if (dis3DInterval <= 0.9) {
            hide();
            return;
        }
        updateDistance();
        mvp();
        attributeCount = 0;
        GLES30.glUseProgram(mProgram);
        GLES30.glUniformMatrix4fv(mMvpMatrixH, 1, false, mMVPMatrix, 0);
        // glVertexAttribPointer records the buffer bound at the time of the call, so unbinding
        // right after leaves the attribute valid. One coordinate buffer serves every quad.
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, coordinateVBO);
        enableAttribArray();
        GLES30.glVertexAttribPointer(mCoordinateH, 2, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);


        // For each lane the background is drawn first and the icon quad inside it second; each
        // quad is four vertices in a two-triangle strip.
        for (int i = 0; i < laneTypes.length; i++) {
            int vertexBgVBO = vertexBgVBOs[i];
            float[] vertex = vertexBgList.get(i);

            GLES20.glActiveTexture(GLES30.GL_TEXTURE0);
            GLES20.glBindTexture(GLES30.GL_TEXTURE_2D, textureidBg);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexBgVBO);
            enableAttribArray();
            GLES30.glVertexAttribPointer(aPositionH, 3, GLES30.GL_FLOAT, false, 0, 0);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertex.length / 3);

            int textureid = textureIDs[i];
            int vertexv = vertexVBOs[i];
            float[] ver = vertexList.get(i);

            GLES20.glActiveTexture(GLES30.GL_TEXTURE0);
            GLES20.glBindTexture(GLES30.GL_TEXTURE_2D, textureid);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexv);
            GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
            GLES30.glVertexAttribPointer(aPositionH, 3, GLES30.GL_FLOAT, false, 0, 0);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
            GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, ver.length / 3);
        }
        disableAttribArray();
        GLES30.glUseProgram(0);
    }

    /**
     * Moves the camera closer by 0.2 times speed times elapsed seconds. Example: speed 10 over a
     * 100 ms frame gives deltaDis 1 and a step of 0.2, so going from 15 down to 0.9 takes about 71
     * such frames.
     */
    private void updateDistance() {
        if (null != naviSessionData) {
            final long timestamp = System.currentTimeMillis();
            // The first call after a reset has no earlier time to measure from, so it only stores
            // the current one.
            if (lastTimestamp == 0) {
                lastTimestamp = timestamp;
                return;
            }
            final long deltaTime = timestamp - lastTimestamp;
            float deltaDis = deltaTime * (naviSessionData.speed / 1000f);

            dis3DInterval -= deltaDis * 0.2f; //需要控制dis3DInterval，0.2 表示 3d效果区间走的比需要的慢
        }
        // Runs even when there is no session data, so a gap without data adds no jump to the next
        // step.
        lastTimestamp = System.currentTimeMillis();
    }

    /**
     * Builds mMVPMatrix from an identity model, a camera looking down -z and a perspective
     * frustum.
     */
    private void mvp() {
        float[] modelMatrix = new float[16];
        float[] viewMatrix = new float[16];
        float[] v = new float[16];
        float[] p = new float[16];

        Matrix.setIdentityM(modelMatrix, 0);
        // Eye at (0, 1.5, dis3DInterval) looks straight at (0, 1.5, 0) with +y up, so the signs at
        // y 6 to 8 appear above the centre of the view.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 1.5f, dis3DInterval, 0f, 1.5f, 0f, 0f, 1.0f, 0.0f);

        // Near plane at 1 and far plane at 100, with x scaled by the aspect ratio.
        Matrix.frustumM(p, 0, -screenScale, screenScale, -1, 1, 1f, 100);

        Matrix.multiplyMM(v, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, p, 0, v, 0);

    }

    /**
     * Transforms each vertex by the MVP matrix and passes its texture coordinate to the fragment
     * stage unchanged.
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

    /**
     * vTexture is never set, and a sampler uniform starts at 0, so it reads texture unit 0, the
     * unit bound before each draw.
     */
    private static final String FRAG_SHADER = "precision mediump float;" +
            "uniform sampler2D vTexture;" +
            "varying vec2 aCoordinate;" +
            "void main(){" +
            "   vec4 tempColor = texture2D(vTexture,aCoordinate);" +
            "   gl_FragColor = tempColor;" +
            "}";


    /**
     * Writes every element of the float array, each padded by spaces, after the tag in a single
     * log line.
     */
    private void logFloatArray(float[] array, String tag) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(tag).append("  开始输出数组:");
        for (float r : array) {
            stringBuffer.append(" ").append(r).append(" ");
        }

        Log.i(TAG, stringBuffer.toString());
    }

    /**
     * Same as logFloatArray but for int arrays; updata uses it to log the buffer names it has just
     * generated.
     */
    private void logIntArray(int[] array, String tag) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(tag).append("  开始输出数组:");
        for (int r : array) {
            stringBuffer.append(" ").append(r).append(" ");
        }

        Log.i(TAG, stringBuffer.toString());
    }

}
