/*
 * Draws one textured rectangle per car in a single instanced call, and tints the car marked as the
 * front car by its warning level. setCarData supplies four floats per car, a car count and the
 * front-car index. setColor turns a warning level into the code that the fragment shader switches
 * on. onSurfaceCreated compiles the program, uploads the shared quad and loads four car textures,
 * and onDrawFrame needs all of these. Each frame then binds them, passes the car data as uniforms
 * and draws the six-vertex quad once per car.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES30;

import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.util.MapGLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RectRenderer extends ObjectRenderer {
	private static final String TAG = "RectRenderer";
	/**
	 * 矩形顶点数据
	 */
	private float[] vertices = {-1f, 1f, -1f, -1f, 1f, -1f, 1f, -1f, 1f, 1f, -1f, 1f,};
	/**
	 * The six 2D vertices above form two triangles covering the square from -1 to 1 on each axis.
	 * Each uv pair here matches the vertex at the same position, so (-1,1) takes uv (0,0) and
	 * (1,-1) takes (1,1).
	 */
	private float[] uvs = {0f, 0f, 0f, 1f, 1f, 1f, 1f, 1f, 1f, 0f, 0f, 0f};
	/**
	 * Each instance reads four floats starting at gl_InstanceID * 4. Items [0] and [1] place the
	 * centre as fractions of the screen, x from the left and y from the top, and items [2] and [3]
	 * scale the unit quad in clip units. For example, {0.5, 0.25, 0.1, 0.2} gives x from -0.1 to
	 * 0.1 and y from 0.3 to 0.7. The 100-float array holds 25 instances. Only the instance equal
	 * to uIndex passes the warning code on; every other instance gets 6.0.
	 */
	public static final String VERTEX = "#version 300 es\n"
					+ "uniform float uTransformData[100];"
					+ "uniform float uIndex;"//标识前车位置
					+ "uniform float uWarninglevel;"//警告级别

					+ "in vec2 aPosition;"
					+ "in vec2 aUV;"
					+ "out vec2 uv;"
					+ "out float isRed;"
					+ "void main()"
					+ "{"
					+ "vec2 pos;"
					+ "pos.x = aPosition.x * uTransformData[gl_InstanceID * 4 + 2] - 1.0 + uTransformData[gl_InstanceID * 4] * 2.0;"
					+ "pos.y = aPosition.y * uTransformData[gl_InstanceID * 4 + 3] + 1.0 - uTransformData[gl_InstanceID * 4 + 1] * 2.0;"
					+ "gl_Position = vec4(pos, -1, 1);"
					+ "uv = aUV;"
					+ "if(float(gl_InstanceID) == uIndex){"//前车位置
					+ "isRed = uWarninglevel;"
					+ "} "
					+ "else{"
					+ "isRed = 6.0;"
					+ "}"
					+ "}";

	/**
	 * The code from the vertex stage picks the texture: 3 is green, 2 is yellow, 1 is red and any
	 * other value is white. In each branch, texels with alpha strictly between 0.1 and 0.5 become
	 * a fixed colour at alpha 0.3, and the white branch uses the green branch's colour. The
	 * comparisons are exact, so the codes must be whole numbers, as getLevelColor returns.
	 */
	public static final String FRAGMENT = "#version 300 es\n"
					+ "precision mediump float;"
					+ "in vec2 uv;\n"
					+ "in float isRed;\n"
					+ "uniform sampler2D s_texture_yellow;\n"
					+ "uniform sampler2D s_texture_green;\n"
					+ "uniform sampler2D s_texture_red;\n"
					+ "uniform sampler2D s_texture_white;\n"

					+ "out vec4 fragColor;"
					+ "void main() {   "
					+ "vec4 tempColor;"
					+ "if(isRed==3.0){ "//前车 r=0.0,g=0.98,b=0.8745; a=0.3
					+ "tempColor = texture( s_texture_green, uv );" +
					"       if(tempColor.a<0.5&&tempColor.a>0.1){" +
					"           tempColor.r = 0.0;" +
					"           tempColor.g = 0.98;" +
					"           tempColor.b = 0.8745;" +
					"           tempColor.a = 0.3;" +
					"        }"
					+ "}"
					+ "else if(isRed==2.0){"//前车：r=0.98; g=0.9216; b=0.0;a=0.3;
					+ "tempColor = texture( s_texture_yellow , uv );" +
					"       if(tempColor.a<0.5&&tempColor.a>0.1){" +
					"           tempColor.r = 0.98;" +
					"           tempColor.g = 0.9216;" +
					"           tempColor.b = 0.0;" +
					"           tempColor.a = 0.3;" +
					"       }"
					+ "}"
					+ "else if(isRed==1.0){"//前车：r=1.0; g=0.2588; b=0.2588;a=0.3;
					+ "tempColor = texture( s_texture_red , uv );" +
					"       if(tempColor.a<0.5&&tempColor.a>0.1){" +
					"           tempColor.r = 1.0;" +
					"           tempColor.g = 0.2588;" +
					"           tempColor.b = 0.2588;" +
					"           tempColor.a = 0.3;" +
					"       }"
					+ "}"
					+ "else{"
					+ "tempColor = texture( s_texture_white , uv );" +
					"       if(tempColor.a<0.5&&tempColor.a>0.1){" +
					"           tempColor.r = 0.0;" +
					"           tempColor.g = 0.98;" +
					"           tempColor.b = 0.8745;" +
					"           tempColor.a = 0.3;" +
					"       }"
					+ "}"
					+ "fragColor = tempColor;"
					+ "}";
	private int mProgram;

	private int muTransformDataHandle;
	private int muIndex;
	private int muWarninglevel;

	private int maPositionHandle;
	private int maUVHandle;


	//获取Uniform 索引传递进来的数据
	int yellowTextureHandle;
	int greenTextureHandle;
	int redTextureHandle;
	int whiteTextureHandle;


	//进行纹理绑定的纹理Id
	int mYellowTextureId;
	int mGreenTextureId;
	int mRedTextureId;
	int mWhiteTextureId;
	private int vboVertexNew = 0;//顶点数据
	private int vboUVNew = 0;//uv坐标
	private float[] mTransformData;
	/**
	 * Index of the instance to highlight; -1 matches no gl_InstanceID, so every car then draws
	 * white.
	 */
	private int mFrontCarIndex = -1;
	/**
	 * Holds the shader code from getLevelColor, not the raw level.
	 */
	private int mWarningLevel;
	/**
	 * Number of instances drawn; 0 makes onDrawFrame return before touching any GL state.
	 */
	private int mCount = 0;

	public RectRenderer(Context context) {
		super(context);
	}

	/**
	 * The array is kept, not copied, so later writes to it show up in the next frame. It needs
	 * four floats per car and must be set before a non-zero count reaches onDrawFrame.
	 */
	public void setCarData(float[] transformData, int carCount, int frontCarIndex) {
		this.mTransformData = transformData;
		this.mCount = carCount;
		this.mFrontCarIndex = frontCarIndex;

	}

	public void setColor(int level) {
		// Example: level 1 becomes 2, which the fragment shader draws with the yellow texture.
		int levelColor = getLevelColor(level);
		mWarningLevel = levelColor;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// All three create GL objects, so they run here where the context is current, and
		// onDrawFrame relies on every handle and id they set.
		initProgram();
		initData();
		initTexture();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (mCount == 0) {
			return;
		}
		//使用程序
		GLES30.glUseProgram(mProgram);


		//激活纹理单元
		GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
		//绑定前面加载好的某个纹理
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mGreenTextureId);
		// Each colour gets its own unit so that all four textures are bound at once and the shader
		// can choose per pixel. These unit numbers must match the glUniform1i values below.
		GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mYellowTextureId);
		GLES30.glActiveTexture(GLES30.GL_TEXTURE2);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mRedTextureId);
		GLES30.glActiveTexture(GLES30.GL_TEXTURE3);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mWhiteTextureId);

		GLES30.glUniform1i(greenTextureHandle, 0);//绿色纹理采样器使用纹理单元0
		GLES30.glUniform1i(yellowTextureHandle, 1);//黄色纹理采样器使用纹理单元1
		GLES30.glUniform1i(redTextureHandle, 2);//红色纹理采样器使用纹理单元2
		GLES30.glUniform1i(whiteTextureHandle, 3);//白色纹理采样器使用纹理单元3
		// The quad buffer feeds aPosition with two tightly packed floats per vertex (stride 0).
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);
		//为顶点属性赋值
		GLES30.glVertexAttribPointer(maPositionHandle, 2, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);


		// The uv buffer is read the same way, two floats per vertex.
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboUVNew);
		GLES30.glVertexAttribPointer(maUVHandle, 2, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
		//给uTransformData设置数据
		GLES30.glUniform1fv(muTransformDataHandle, mTransformData.length, mTransformData, 0);
		//传递 前车的位置
		GLES30.glUniform1f(muIndex, mFrontCarIndex);

		//传递前车警告级别
		GLES30.glUniform1f(muWarninglevel, mWarningLevel);

		//使用三角形绘制
		GLES30.glDrawArraysInstanced(GLES30.GL_TRIANGLES, 0, vertices.length / 2, mCount);
		//禁用顶点数组
		GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
		// The draw used vertices.length / 2 = 6 vertices per instance and mCount instances. The
		// program and buffer are unbound afterwards so later renderers do not inherit them.
		GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);

		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
		GLES30.glUseProgram(0);

	}

	/**
	 * The quad never changes, so both buffers are filled once per surface creation.
	 */
	protected void initData() {

		int[] mVboId = new int[2];
		GLES30.glGenBuffers(2, mVboId, 0);
		vboVertexNew = mVboId[0];
		vboUVNew = mVboId[1];
		MapGLUtils.createVBO(vertices, vboVertexNew);
		MapGLUtils.createVBO(uvs, vboUVNew);
	}


	private void initProgram() {
		//创建一个程序
		mProgram = MapGLUtils.
						createProgram(VERTEX, FRAGMENT);

		// Locations are looked up once after linking. Names that do not match the shader sources
		// return -1, and calls on -1 set nothing.
		muTransformDataHandle = GLES30.glGetUniformLocation(mProgram, "uTransformData");
		muIndex = GLES30.glGetUniformLocation(mProgram, "uIndex");
		muWarninglevel = GLES30.glGetUniformLocation(mProgram, "uWarninglevel");
		//获取顶点属性参数句柄
		maPositionHandle = GLES30.glGetAttribLocation(mProgram, "aPosition");
		//获取纹理的属性的参数句柄
		maUVHandle = GLES30.glGetAttribLocation(mProgram, "aUV");
		//获取采样器uniform数据
		yellowTextureHandle = GLES30.glGetUniformLocation(mProgram, "s_texture_yellow");
		//获取采样器uniform数据
		greenTextureHandle = GLES30.glGetUniformLocation(mProgram, "s_texture_green");
		//获取采样器uniform数据
		redTextureHandle = GLES30.glGetUniformLocation(mProgram, "s_texture_red");
		//获取采样器uniform数据
		whiteTextureHandle = GLES30.glGetUniformLocation(mProgram, "s_texture_white");

	}


	/**
	 * Decodes the four car drawables and keeps only the resulting texture ids. onDrawFrame ties
	 * each id to its sampler through the units it binds.
	 */
	private void initTexture() {

		Bitmap mGreenBitmap = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.adas_warning_car_green);
		mGreenTextureId = MapGLUtils.
						initImageTexture(mGreenBitmap, false, false);

		Bitmap mYellowBitmap = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.adas_warning_car_yellow);
		mYellowTextureId = MapGLUtils.
						initImageTexture(mYellowBitmap, false, false);

		Bitmap mRedBitmap = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.adas_warning_car_red);
		mRedTextureId = MapGLUtils.
						initImageTexture(mRedBitmap, false, false);

		Bitmap mWhiteBitmap = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.adas_warning_car_white);
		mWhiteTextureId = MapGLUtils.
						initImageTexture(mWhiteBitmap, false, false);
	}

	/**
	 * Maps a warning level to the shader code: 2 gives 1 (red), 1 gives 2 (yellow) and 0 gives 3
	 * (green).
	 */
	public int getLevelColor(int level) {
		if (level == 2) {
			//红色
			return 1;
		} else if (level == 1) {
			//黄色
			return 2;
		} else if (level == 0) {
			//绿色
			return 3;
		}
		// Any other level, negative or above 2, falls through to 6, which draws the white texture.
		return 6;
	}
}
