/*
 * Draws a single quad textured with a bitmap of text, using a GLSL ES 3.00 program. Setters only
 * store values and raise dirty flags. onDrawFrame then re-uploads vertices and rebuilds the
 * texture before drawing with the matrix from getMVPMatrix. onSurfaceCreated must run first,
 * because it builds the program, fills the two buffers and creates the initial texture. Subclasses
 * change the look by overriding createTextBitmap, and set the placement through getMVPMatrix and
 * setLayoutParams.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.Sizef;
import com.ellaza.enavi.ar.util.Vector3f;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 3D文字
 */
public abstract class TextRenderer extends ObjectRenderer {


    private long time;
    private int mProgram;


    //VBO
    private float vertices[] = new float[]{
            -0.5f, 0.5f, -1,
            -0.5f, -0.5f, -1,
            0.5f, -0.5f, -1,
            0.5f, -0.5f, -1,
            0.5f, 0.5f, -1,
            -0.5f, 0.5f, -1
    };

    /**
     * Texture coordinates paired in order with the six vertices of two triangles; t=0 goes with
     * the upper corners (y=+0.5) and t=1 with the lower ones.
     */
    private float uvs[] = new float[]{
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f
    };

    /**
     * Buffer names; 0 until initData generates them.
     */
    private int vboVertexNew = 0;
    private int vboUVNew = 0;

    //Texture
    private int mTextureId;

	/*UNIFORM*/
    private int muMVPMatrixHandle;

	/*ATTRIBUTE*/
    private int maPositionHandle;
    private int maUVHandle;

    protected String mText;

    /**
     * Defaults to 28. Text2dRenderer treats it as dip, while the default createTextBitmap treats
     * it as pixels and as the line height.
     */
    protected int mTextSize = 28;
    protected int mTextColor = Color.WHITE;
    private int mBackgroundColor = Color.TRANSPARENT;

    /**
     * Dirty flags raised by the setters and cleared in onDrawFrame, initData or initTexture, so
     * the GL work waits for the next frame, when the context is current.
     */
    private boolean isNeedUpdateVertices = false;
    private boolean isNeedUpdateUVs = false;
    private boolean isNeedUpdateTexture = false;

    /**
     * Transforms each corner by uMVPMatrix and forwards its UV unchanged.
     */
    public static final String VERTEX = "" +
            "#version 300 es\n" +
            "uniform mat4 uMVPMatrix;" +
            "in vec3 aPosition;" +
            "in vec2 aUV;" +
            "out vec2 uv;" +
            "void main(){" +
            "gl_Position = uMVPMatrix * vec4(aPosition, 1);" +
            "uv = aUV;" +
            "}";

    /**
     * Samples the text texture as is. s_texture is never set, so it keeps the default unit 0,
     * which is the unit onDrawFrame binds.
     */
    public static final String FRAGMENT = "" +
            "#version 300 es\n" +
            "" +
            "precision mediump float;" +
            "uniform sampler2D s_texture;\n" +
            "in vec2 uv;\n" +
            "out vec4 fragColor;" +
            "void main(){" +
            "fragColor = texture( s_texture, uv );\n" +
            "}";

    public TextRenderer(Context context) {
        super(context);
    }

    public void setText(String text) {
        mText = text;
        isNeedUpdateTexture = true;
    }

    public void setTextSize(int size) {
        mTextSize = size;

        isNeedUpdateTexture = true;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        isNeedUpdateTexture = true;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        isNeedUpdateTexture = true;
    }

    /**
     * position is the quad's center and size its full extent, with the corner order matching uvs.
     * Example: center (0, 0, 0) and size (0.4, 0.2) give corners at x ±0.2, y ±0.1.
     */
    public void setLayoutParams(Vector3f position, Sizef size) {

        vertices = new float[]{
                position.x - size.width / 2, position.y + size.height / 2, position.z,
                position.x - size.width / 2, position.y - size.height / 2, position.z,
                position.x + size.width / 2, position.y - size.height / 2, position.z,
                position.x + size.width / 2, position.y - size.height / 2, position.z,
                position.x + size.width / 2, position.y + size.height / 2, position.z,
                position.x - size.width / 2, position.y + size.height / 2, position.z
        };

        isNeedUpdateVertices = true;
    }

    /**
     * The program must exist before the buffers and texture. The texture is rebuilt here from the
     * current text, since a new surface holds no texture.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        initProgram();
        initData();

        // Ids from the previous context mean nothing in the new one; zeroing stops initTexture
        // from deleting a stale id.
        mTextureId = 0;
        initTexture();

        time = System.currentTimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Pending changes are applied before anything is bound, so this frame already draws with
        // them.
        if (isNeedUpdateVertices) {
            MapGLUtils.createVBO(vertices, vboVertexNew);
            isNeedUpdateVertices = false;
        }
        if (isNeedUpdateUVs) {
            MapGLUtils.createVBO(uvs, vboUVNew);
            isNeedUpdateUVs = false;
        }

        // initTexture clears the flag itself, even when mText is still null.
        if (isNeedUpdateTexture) {
            initTexture();
        }

        GLES30.glUseProgram(mProgram);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mTextureId);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);
        GLES30.glVertexAttribPointer(maPositionHandle, 3,
                GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboUVNew);
        GLES30.glVertexAttribPointer(maUVHandle, 2,
                GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);

        GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getMVPMatrix(), 0);

        // vertices.length / 3 is 6 vertices, which makes two triangles.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertices.length / 3);

        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
        GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);


        // Unbinding the buffer and program leaves GL state neutral for whatever draws next.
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
     * Generates both buffer names in one call and fills them with the current vertices and uvs. It
     * then clears the matching flags, because that data is already uploaded.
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

    /**
     * Replaces the texture with one made by createTextBitmap, deleting the old id only after a new
     * bitmap exists. With no text yet, mTextureId keeps its previous value.
     */
    private void initTexture() {
        if (mText != null) {

            Bitmap bitmap = createTextBitmap();
            if (mTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            }
            mTextureId = MapGLUtils.initImageTexture(bitmap, false, false);
        }

        isNeedUpdateTexture = false;
    }

    /**
     * Default rasterizer: lays the text out once at 1000 px wide to find its widest line, then
     * again at exactly that width, so the bitmap is no wider than the text. The height is
     * mTextSize per line: "AB\nC" at size 28 gives two lines and 56 px. An empty string yields
     * width 0, which Bitmap.createBitmap rejects.
     */
    protected Bitmap createTextBitmap() {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mTextSize);

        StaticLayout layout0 = new StaticLayout(mText, textPaint, 1000, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

        float textWidth = 0f;

        for (int i = 0; i < layout0.getLineCount(); i++) {
            textWidth = layout0.getLineWidth(i) > textWidth ? layout0.getLineWidth(i) : textWidth;
        }

        StaticLayout layout = new StaticLayout(mText, textPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

        Bitmap bitmap = Bitmap.createBitmap((int) textWidth, mTextSize * layout.getLineCount(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // The background color fills the whole bitmap before the text is drawn on top.
        canvas.drawColor(mBackgroundColor);

        layout.draw(canvas);

        return bitmap;
    }

}
