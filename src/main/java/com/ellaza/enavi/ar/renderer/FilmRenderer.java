/*
 * Draws a full-screen vignette over the scene. A bitmap with a radial gradient, transparent in the
 * middle and black toward the edges, is built at the surface size. Each frame it is drawn as a
 * textured quad given directly in clip space, with no matrix. onSurfaceCreated compiles the
 * program and fills two vertex buffers, onSurfaceChanged creates the texture, and onDrawFrame
 * relies on both having run.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.opengl.GLES30;

import com.ellaza.enavi.ar.util.MapGLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FilmRenderer extends ObjectRenderer {

    /**
     * Passes the 2D positions straight through as clip coordinates with z 0, so the quad covers
     * the viewport at any surface size.
     */
    public static final String VERTEX = "#version 300 es\n"
            + "in vec2 aPosition;"
            + "in vec2 aUV;"
            + "out vec2 uv;"
            + "void main()"
            + "{"
            + "gl_Position = vec4(aPosition, 0, 1);"
            + "uv = aUV;"
            + "}";
    public static final String FRAGMENT = "#version 300 es\n"
            + "precision mediump float;"
            + "uniform sampler2D s_texture;\n"
            + "in vec2 uv;\n"
            + "out vec4 fragColor;"
            + "void main()"
            + "{"
            + "fragColor = texture( s_texture, uv );\n"
            + "}";

    private int mProgram;
    private int maPositionHandle;
    private int maUVHandle;
    private Rect mRect;
    private Paint mPaint;
    private int mTextureId;


    /**
     * Opaque black fill. Once createBitmap() installs the gradient shader, the shader supplies the
     * color and the paint's full alpha leaves the gradient unscaled.
     */
    public FilmRenderer(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xFF000000);
    }

    /**
     * Two triangles covering clip space from −1 to 1 on both axes; there are six vertices because
     * GL_TRIANGLES repeats the shared corners.
     */
    private float[] vertices = new float[]{
            -1, 1,
            -1, -1,
            1, -1,
            1, -1,
            1, 1,
            -1, 1
    };

    /**
     * One UV pair for each vertex above; the corner at (−1, 1) gets (0, 0).
     */
    private float[] uvs = new float[]{
            0, 0,
            0, 1,
            1, 1,
            1, 1,
            1, 0,
            0, 0
    };


    private int vboVertexNew = 0;
    private int vboUVNew = 0;

    /**
     * Gradient stops at 0, 0.3, 0.7 and 1 of the radius: fully transparent out to 0.3, black at
     * alpha 0xB3 (about 70 %) at 0.7, and opaque black at the radius.
     */
    private int colorGrind = 0xB3000000;
    private int colors[] = {
            0,
            0,
            colorGrind,
            0xFF000000};
    private float opts[] = {0.0f, 0.3f, 0.7f, 1.0f};

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        initProgram();
        initData();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        initTexture(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES30.glUseProgram(mProgram);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mTextureId);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);
        GLES30.glVertexAttribPointer(maPositionHandle, 2, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboUVNew);
        GLES30.glVertexAttribPointer(maUVHandle, 2, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);

        // vertices.length / 2 gives the 6 vertices of the two triangles.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertices.length / 2);

        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        GLES30.glUseProgram(0);
    }

    private void initProgram() {
        mProgram = MapGLUtils.createProgram(VERTEX, FRAGMENT);
        maPositionHandle = GLES30.glGetAttribLocation(mProgram, "aPosition");
        maUVHandle = GLES30.glGetAttribLocation(mProgram, "aUV");
    }

    protected void initData() {
        int[] vbos = new int[2];
        GLES30.glGenBuffers(2, vbos, 0);

        vboVertexNew = vbos[0];
        vboUVNew = vbos[1];

        MapGLUtils.createVBO(vertices, vboVertexNew);
        MapGLUtils.createVBO(uvs, vboUVNew);
    }

    private void initTexture(int width, int height) {
        mTextureId = MapGLUtils.initImageTexture(createBitmap(width, height), false, false);
    }

    protected Bitmap createBitmap(int width, int height) {
        // The radius is half the larger side; for example, 1080×1920 gives 960 around (540, 960),
        // so the midpoints of the long sides reach the opaque stop. The corners lie farther out
        // (about 1101, t ≈ 1.15), and MIRROR reflects t back to about 0.85, between the 70 % and
        // opaque stops.
        int radius = Math.max(width, height) / 2;
        Shader vignale = new RadialGradient(width / 2, height / 2, radius, colors, opts,
                Shader.TileMode.MIRROR);
        mPaint.setShader(vignale);
        mRect = new Rect(0, 0, width, height);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawRect(mRect, mPaint);
        return output;
    }

}
