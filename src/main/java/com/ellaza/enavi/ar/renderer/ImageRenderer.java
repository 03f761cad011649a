/*
 * Draws a bitmap resource as a rectangle of two textured triangles with GLES 3.0, reading
 * positions and UVs from vertex buffer objects and transforming them by the matrix from
 * getMVPMatrix. onSurfaceCreated must run first to build the program, buffers and texture. The
 * setters only change Java-side arrays or the resource id and raise flags. onDrawFrame then
 * uploads pending vertices or reloads the texture before drawing.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.Sizef;
import com.ellaza.enavi.ar.util.Vector3f;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ImageRenderer extends ObjectRenderer {

    private int mProgram;
    private int muMVPMatrixHandle;
    private int mTextureId;
    private int maPositionHandle;
    private int maUVHandle;
    private int mResId;


    private static final String VERTEX
            = "#version 300 es\n" +
            "uniform mat4 uMVPMatrix;" +
            "in vec3 aPosition;" +
            "in vec2 aUV;" +
            "out vec2 uv;" +
            "void main(){" +
            "gl_Position = uMVPMatrix * vec4(aPosition, 1);" +
            "uv = aUV;" +
            "}";

    /**
     * Instance field rather than a constant, so it can be reassigned before onSurfaceCreated
     * compiles the program.
     */
    protected String FRAGMENT
            = "#version 300 es\n" +
            "precision mediump float;" +
            "uniform sampler2D s_texture;\n" +
            "in vec2 uv;\n" +
            "out vec4 fragColor;" +
            "void main()" +
            "{" +
            "fragColor = texture( s_texture, uv );\n" +
            "}";


    /**
     * Default 1x1 square centred on the origin at z = -1, given as triangles top-left,
     * bottom-left, bottom-right and bottom-right, top-right, top-left.
     */
    private float[] vertices = {
            -0.5f, 0.5f, -1.0f,
            -0.5f, -0.5f, -1.0f,
            0.5f, -0.5f, -1.0f,
            0.5f, -0.5f, -1.0f,
            0.5f, 0.5f, -1.0f,
            -0.5f, 0.5f, -1.0f
    };

    /**
     * One UV per vertex in the same order; t = 0 on the top vertices keeps the bitmap upright.
     */
    private float[] uvs = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f
    };


    /**
     * Buffer names, 0 until initData generates them.
     */
    private int vboVertexNew = 0;
    private int vboUVNew = 0;
    /**
     * Flags raised by the setters and cleared once onDrawFrame has applied the change.
     */
    private boolean isNeedUpdateVertices = false;
    private boolean isNeedUpdateUVs = false;
    private boolean isNeedUpdateTexture = false;

    private long time;


    public ImageRenderer(Context context) {
        super(context);
        Matrix.setIdentityM(mvp, 0);
    }


    /**
     * Only records the id; the decode and upload happen on the next onDrawFrame.
     */
    public void setImage(int resId) {
        mResId = resId;
        isNeedUpdateTexture = true;
    }

    /**
     * x, y, z 是中心点的坐标
     * w/h 是宽度和高度
     * 坐标系和 OpenGL 一致
     *
     * @param v v
     * @param s s
     */
    public void setLayoutParams(Vector3f v, Sizef s) {
        // For v = (0, 0, 0) and s = (1, 0.5), x spans -0.5 to 0.5 and y spans -0.25 to 0.25, in
        // the same vertex order as the default array.
        vertices = new float[]{
                v.x - s.width / 2, v.y + s.height / 2, v.z,
                v.x - s.width / 2, v.y - s.height / 2, v.z,
                v.x + s.width / 2, v.y - s.height / 2, v.z,
                v.x + s.width / 2, v.y - s.height / 2, v.z,
                v.x + s.width / 2, v.y + s.height / 2, v.z,
                v.x - s.width / 2, v.y + s.height / 2, v.z
        };
        isNeedUpdateVertices = true;
    }

    /**
     * x y 是 01 坐标系
     * w h 范围 0~1
     *
     * @param x x
     * @param y y
     * @param w w
     * @param h h
     */
    public void setLayoutParams(float x, float y, float w, float h) {
        // Flips y and maps 0..1 to -1..1, with x, y taken as the centre: x = 0.5, y = 0.5, w = 1,
        // h = 1 gives centre (0, 0, 0) and size 2x2, covering the full range.
        Vector3f v = new Vector3f(x * 2 - 1, -y * 2 + 1, 0);
        Sizef s = new Sizef(w * 2, h * 2);
        setLayoutParams(v, s);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Program first, then buffers, then texture; onDrawFrame relies on all three.
        initProgram();
        initData();
        initTexture();

        time = System.currentTimeMillis();
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }


    @Override
    public void onDrawFrame(GL10 gl) {
        // Re-fills the existing buffer names rather than generating new ones.
        if (isNeedUpdateVertices) {
            MapGLUtils.createVBO(vertices, vboVertexNew);
            isNeedUpdateVertices = false;
        }

        if (isNeedUpdateUVs) {
            MapGLUtils.createVBO(uvs, vboUVNew);
            isNeedUpdateUVs = false;
        }

        if (isNeedUpdateTexture) {
            initTexture();
        }

        GLES30.glUseProgram(mProgram);

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);

        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mTextureId);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);
        GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT,
                false, 0, 0);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboUVNew);
        GLES30.glVertexAttribPointer(maUVHandle, 2, GLES30.GL_FLOAT,
                false, 0, 0);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);

        // Defaults to the identity set in the constructor unless getMVPMatrix is overridden.
        GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getMVPMatrix(), 0);
        // Draws 18 / 3 = 6 vertices, two triangles.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertices.length / 3);

        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);

        //不要忘记解绑
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        GLES30.glUseProgram(0);
    }


    private void initProgram() {
        mProgram = MapGLUtils.createProgram(VERTEX, FRAGMENT);
        muMVPMatrixHandle = GLES30.glGetUniformLocation(mProgram, "uMVPMatrix");
        maPositionHandle = GLES30.glGetAttribLocation(mProgram, "aPosition");
        maUVHandle = GLES30.glGetAttribLocation(mProgram, "aUV");
    }

    /**
     * Generates both buffer names and fills them from the current arrays. It clears the update
     * flags because the uploaded data is already current.
     */
    protected void initData() {
        int[] vbos = new int[2];
        GLES30.glGenBuffers(2, vbos, 0);
        vboVertexNew = vbos[0];
        vboUVNew = vbos[1];

        MapGLUtils.createVBO(vertices, vboVertexNew);
        MapGLUtils.createVBO(uvs, vboUVNew);

        isNeedUpdateVertices = false;
        isNeedUpdateUVs = false;
    }

    private void initTexture() {

        // Replaces mTextureId with whatever initImageTexture returns for the decoded resource.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), mResId);
        mTextureId = MapGLUtils.initImageTexture(bitmap, false, false);
        isNeedUpdateTexture = false;
    }

    /**
     * Identity matrix returned by getMVPMatrix.
     */
    private float[] mvp = new float[16];
    @Override
    protected float[] getMVPMatrix() {
        return mvp;
    }
}
