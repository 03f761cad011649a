/*
 * Draws the current road name as a textured quad lying on the ground. A camera moves toward it
 * over time, so the name seems to approach as the car drives. show and hide reset the name, the
 * camera distance of 15 and the timestamp. Each onDrawFrame then shortens that distance from
 * elapsed time and speed, recentres the quad sideways from the latest lane lines, rebuilds the
 * text texture when flagged, and draws with a fresh MVP matrix. Once the distance drops to 0.9 or
 * below, frames draw nothing until show or hide resets it. onSurfaceCreated and onSurfaceChanged
 * must both run before drawing, because the program, buffers and aspect ratio come from them.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.entity.ArLane;
import com.ellaza.enavi.ar.util.FontUtil;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.navi.NaviSessionData;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 路名渲染器，属于动态渲染器
 */
public class RoadNameRenderer extends ObjectRenderer {
	private final String TAG = "RoadNameRenderer";

	private int mProgram;

	private int aPositionH;
	private int mMvpMatrixH;
	private int mCoordinateH;

	/**
	 * mvp() rebuilds this every frame as projection × view × model.
	 */
	private float[] mMVPMatrix = new float[16];

	//纹理坐标 2个坐标一个点，4个点
	private float[] coordinate = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

	/**
	 * These four initial xyz points are replaced by a quad sized to the text on the first frame,
	 * because rebuildTexture starts true.
	 */
	private float[] vertex = {-0.5f, 0f, 0f, 0f, 0f, 0f, -0.5f, 0f, -0.5f, 0f, 0f, -0.5f};

	private int vertexVBO;
	private int coordinateVBO;

	/**
	 * Set to width / height in onSurfaceChanged; it gives the frustum's left and right bounds and
	 * is 0 until that call.
	 */
	private float screenScale = 0f;

	private int textureid;
	private int mTextSize;
	private int mTextColor;

	/**
	 * The camera distance that each show or hide starts from.
	 */
	private final float farthestDistance = 15f;
	/**
	 * These fields are volatile, so values written by show or hide on another thread are seen by
	 * onDrawFrame. A lastTimestamp of 0 means the next updateDistance only records the time.
	 */
	private volatile long lastTimestamp;
	private volatile float dis3DInterval = farthestDistance;

	private volatile String roadName;
	/**
	 * 路名渲染类型（显示一条或者两条） 0:隐藏 1:显示上面一个  2：显示上下两个
	 */
	public @RoadNameShowType
	int mShowType = 0;
	/**
	 * 真实长、高
	 */
	private float textureW = 1.5f;
	/**
	 * Quad size in world units: the width stays 1.5 and rebuildTexture derives the height from the
	 * bitmap's aspect ratio.
	 */
	private float textureH = 1.5f;
	/**
	 * 根据连线点求出的X平移量
	 */
	private float lookX = 0f;
	/**
	 * The lane-line crossing from updateLanePoint; it is used only by the log line in mvp().
	 */
	private PointF pointFNode;
	/**
	 * Starts true so the first frame builds the texture and resizes the quad.
	 */
	private boolean rebuildTexture = true;

	private volatile NaviSessionData naviSessionData;

	public RoadNameRenderer(Context context) {
		super(context);
		mTextSize = 64;//字体大小
		mTextColor = Color.WHITE;//字体颜色为白色
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mProgram = MapGLUtils.createProgram(VERTEX_SHADER, FRAG_SHADER);
		// Texture ids from a previous context are not valid in this one.
		textureid = 0;
		GLES30.glUseProgram(mProgram);
		//顶点位置
		aPositionH = GLES30.glGetAttribLocation(mProgram, "aPosition");
		//mvp矩阵
		mMvpMatrixH = GLES30.glGetUniformLocation(mProgram, "mMVPMatrix");
		mCoordinateH = GLES30.glGetAttribLocation(mProgram, "mCoordinate");

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Example: a 1280×720 surface gives 1.78, so at the near plane the frustum spans x from
		// -1.78 to 1.78 while y spans -1 to 1.
		screenScale = (float) width / height;


		// New buffers are generated on every size change and filled with the current vertex array
		// and texture coordinates.
		int[] mVboId = new int[2];
		GLES30.glGenBuffers(2, mVboId, 0);
		vertexVBO = mVboId[0];
		coordinateVBO = mVboId[1];
		MapGLUtils.createVBO(vertex, vertexVBO);
		MapGLUtils.createVBO(coordinate, coordinateVBO);
		// Every size change hides the name, so show must be called again for it to reappear.
		hide();
	}

	public void show(String roadName, @RoadNameShowType int showType) {
		if (!isVisible()) {
			setVisible(true);
		}
		// A null name never matches, so show(null, ...) always resets the state and flags a
		// rebuild.
		if (roadName != null && roadName.equals(this.roadName) && mShowType == showType) {
			// A rebuild still pending from an earlier call is kept.
		} else {
			this.mShowType = showType;
			this.roadName = roadName;
			// A changed name or type restarts the approach from 15 with a fresh timestamp.
			rebuildTexture = true;
			dis3DInterval = farthestDistance;
			lastTimestamp = 0L;
		}
	}


	public void hide() {
		//设置路名渲染器隐藏
		setVisible(false);
		// Emptying the name makes a later show with the previous name count as a change, so that
		// name is rebuilt and its approach restarted.
		roadName = "";
		dis3DInterval = farthestDistance;
		lastTimestamp = 0L;
	}


	@Override
	public void onDrawFrame(GL10 gl) {
		naviSessionData = NaviDataManager.getInstance().getNaviSessionData();
		// Below this point neither drawing nor updateDistance runs, so the distance stays put
		// until show or hide resets it.
		if (dis3DInterval <= 0.9) {
			return;
		}

		//判断是否需要更新纹理
		//1、路名改变
		//2、路名渲染类型改变
		updateDistance();
		// Lane data is pulled each frame before mvp() so that lookX reflects the latest lines.
		updateLanePoint();
		if (rebuildTexture) {
			rebuildTexture();
		}
		//MVP矩阵
		mvp();
		GLES30.glUseProgram(mProgram);
		GLES30.glUniformMatrix4fv(mMvpMatrixH, 1, false, mMVPMatrix, 0);

		// The fragment shader's vTexture is never set, so it keeps its default of unit 0; that is
		// why the texture goes on GL_TEXTURE0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureid);

		// aPosition is declared vec4 but is fed three floats per vertex, so w takes its default of
		// 1.
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexVBO);
		GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
		//给顶点位置变量赋值
		GLES30.glVertexAttribPointer(aPositionH, 3, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, coordinateVBO);
		//启用对顶点变量的赋值
		GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
		//为纹理坐标变量赋值
		GLES30.glVertexAttribPointer(mCoordinateH, 2, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
		//绘制图形
		GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertex.length / 3);
		//禁用顶点数据、纹理坐标数据
		GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
		GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);


		GLES30.glUseProgram(0);
	}

	/**
	 * 根据自车速度更新路名距离，让路名跟镜头有一个距离差，然后看起来就像是在动
	 */

	private void updateDistance() {
		if (naviSessionData != null) {
			long currentTimeMillis = System.currentTimeMillis();
			// The first frame after a reset only records the time, because there is no earlier
			// timestamp to subtract.
			if (lastTimestamp == 0) {
				lastTimestamp = currentTimeMillis;
				return;
			}
			// Example: 100 ms elapsed with a v_ms of 0.01 gives a distance of 1.0, and the camera
			// moves 0.4 closer.
			float timeScale = (currentTimeMillis - lastTimestamp);
			float v_ms = naviSessionData.speed / 1000;
			float distance = timeScale * v_ms;
			dis3DInterval = dis3DInterval - 0.4f * distance;
		}
		// Updated on every path, including when session data is null, so time without speed data
		// is never applied later as travel.
		lastTimestamp = System.currentTimeMillis();
	}

	/**
	 * Builds the model, view and projection matrices and multiplies them into mMVPMatrix. The
	 * model is shifted by lookX on x. The camera sits at height 1.5 and depth dis3DInterval,
	 * looking level toward (-lookX, 1.5, 0). The frustum has near 1 and far 100.
	 */
	private void mvp() {
		//物体仿射矩阵  对路面云幕进行平移等变换
		float[] model = new float[16];

		//视图矩阵  模拟场景中的相机
		float[] view = new float[16];

		//视图矩阵与物体矩阵的乘积
		float[] modelView = new float[16];

		//投影矩阵  投影矩阵的作用是将场景中的3D坐标转换成我们最终在2D屏幕上看到的2D坐标
		float[] projection = new float[16];
		//单位化矩阵 模型可移动
		Matrix.setIdentityM(model, 0);

		//设置 物体X平移为lookX
		Matrix.translateM(model, 0, lookX, 0.0f, 0.0f);
		//设置相机位置 车载AR云幕渲染场景  相机Y轴距离地面的高度与看向点高度一致
		Matrix.setLookAtM(view,
						0,
						0f,
						1.5f,
						dis3DInterval, //相机Z逐渐接近路名渲染器
						-lookX, // 相机视角方向的x坐标
						1.5f, // 相机视角方向的y坐标
						0.0f, // 相机视角方向的z坐标
						0f, // 相机up向量的x坐标
						1f, // 相机up向量的y坐标
						0f); // 相机up向量的z坐标

		if (pointFNode != null) {
			Log.e(TAG, "物体X平移: " + lookX + "相机Z轴:" + dis3DInterval + " 看向点X: " + pointFNode.x + " 看向点Z: " + pointFNode.y);
		}

		//Screen	宽高比
		Matrix.frustumM(projection, 0, -screenScale, screenScale, -1f, 1f, 1, 100);

		//矩阵相乘
		Matrix.multiplyMM(modelView, 0, view, 0, model, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, projection, 0, modelView, 0);

	}

	/**
	 * Rasterises the name, swaps the GL texture and resizes the quad to the bitmap's shape.
	 */
	private void rebuildTexture() {
		Log.i(TAG, "XINDZ-- RoadNameRenderer-- roadName:" + roadName + " mShowType:" + mShowType);
		Bitmap tvTB = tvTB();
		// The previous texture is freed before being replaced; 0 means there is none, as after
		// onSurfaceCreated.
		if (textureid != 0) {
			GLES20.glDeleteTextures(1, new int[]{textureid}, 0);
		}
		textureid = MapGLUtils.initImageTexture(tvTB, true, false);

		textureW = 1.5f;
		//根据已确定的真实宽度得到方形的真实高度   单位：米	=短边/横向长×实际长
		textureH = (tvTB.getHeight()) / (float) tvTB.getWidth() * textureW;
		tvTB.recycle();
		// The quad lies flat in the y = 0 ground plane, textureW wide around x = 0, running from z
		// = 0 toward the camera up to z = textureH. Its points follow triangle-strip order to
		// match coordinate.
		float[] testLv = new float[]{
						-textureW / 2f, -0f, textureH,
						textureW / 2f, -0f, textureH,
						-textureW / 2f, -0f, 0f,
						textureW / 2f, -0f, 0f
		};

		vertex = testLv;
		// The same buffer name is refilled with the new corners.
		MapGLUtils.createVBO(vertex, vertexVBO);
		Log.i(TAG, "XINDZ-- RoadNameRenderer-- rebuildTexture  textureH:" + textureH);
		rebuildTexture = false;
	}

	/**
	 * Lays out a TextView off screen and captures it twice. The first capture uses stroke width 0
	 * and the second follows setting the stroke width to mTextSize / 3 (21 for 64). The second
	 * capture is copied into a mutable bitmap with the first's config, and the first is drawn over
	 * it and then recycled. The caller owns the result.
	 */
	private Bitmap tvTB() {
		Log.i(TAG, "XINDZ-- RoadNameRenderer-- tvTB");
		TextView tv = new TextView(getContext());
		tv.setText(roadName);
		tv.getPaint().setFakeBoldText(true);//加粗
		tv.setTextColor(mTextColor);
		// setEms(1) caps the width at one em, so the name wraps into a tall, narrow column; that
		// is why textureH grows with the length of the name.
		tv.setEms(1);
		tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		tv.getPaint().setStrokeWidth(0);
		tv.setTypeface(FontUtil.getDcbTypeface(getContext()));

		// The size is given in dip, so the bitmap's pixel size depends on screen density.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);//mTv字体大小
		tv.setDrawingCacheEnabled(true);
		//固定布局尺寸大小为TextView的实际大小
		tv.measure(
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The view is measured with no limits, then laid out 5 pixels wider than measured before
		// its drawing cache is captured.
		tv.layout(0, 0, tv.getMeasuredWidth() + 5, tv.getMeasuredHeight());

		Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache());
		tv.setTextColor(mTextColor);//mTv字体颜色
		tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		tv.getPaint().setStrokeWidth(mTextSize / 3);
		Bitmap strokeBmp = Bitmap.createBitmap(tv.getDrawingCache()).copy(bitmap.getConfig(), true);
		Canvas canvas2 = new Canvas(strokeBmp);
		canvas2.drawBitmap(bitmap, 0, 0, new Paint());
		tv.destroyDrawingCache();
		bitmap.recycle();
		return strokeBmp;
	}

	/**
	 * 根据车道线（车道云幕的车道线）来求中心点，然后 得到X轴平移值
	 */
	private void updateLanePoint() {
		Log.i(TAG, "进入 updateLanePoint");
		// Takes message 3 from mArDataController. With no message or no lane, lookX keeps its last
		// value.
		ArData msg = mArDataController.pullMessage(3);
		if (msg == null) {
			return;
		}

		ArLane mLane = msg.getLane();
		if (mLane == null) {
			return;
		}

		//左侧线
		PointF msg0 = to3DPoint(mLane.getLeftStartX(), mLane.getLeftStartY());
		float leftS_X = msg0.x;
		float leftS_Y = msg0.y;
		PointF msg1 = to3DPoint(mLane.getLeftEndX(), mLane.getLeftEndY());
		float leftE_X = msg1.x;
		float leftE_Y = msg1.y;
		// to3DPoint has already mapped pixels to x in -2..2 and y in 1..-1, so the slopes are in
		// those units.
		float k1 = countK(leftS_X, leftS_Y, leftE_X, leftE_Y);

		//右侧线
		PointF msg2 = to3DPoint(mLane.getRightStartX(), mLane.getRightStartY());
		float rightS_X = msg2.x;
		float rightS_Y = msg2.y;
		PointF msg3 = to3DPoint(mLane.getRightEndX(), mLane.getRightEndY());
		float rightE_X = msg3.x;
		float rightE_Y = msg3.y;
		float k2 = countK(rightS_X, rightS_Y, rightE_X, rightE_Y);
		//y1=kx-kx1+y2
		float y = k1 * k2 * (((-rightE_Y / k2) + rightE_X) + (leftE_Y / k1) - leftE_X) / (k2 - k1);
		//x1=(y2-y1+kx2)/k
		float x = ((y - leftE_Y) / k1) + leftE_X;
		pointFNode = new PointF(x, y);
		// A line through its end point (E_X, E_Y) with slope k reaches y = -1 at x = (-1 - E_Y) /
		// k + E_X. lookX is the midpoint of the two crossings at that bottom edge. A vertical line
		// has an infinite slope, which makes the term 0, so its end x is used.
		float s_x1 = ((-1 - rightE_Y) / k2) + rightE_X;
		float s_x2 = ((-1 - leftE_Y) / k1) + leftE_X;
		lookX = new PointF((s_x1 + s_x2) / 2, 0.0f).x;
	}

	/**
	 * 算斜率
	 */
	public float countK(float startX, float startY, float endX, float endY) {
		// Float division, so equal x values with different y give an infinite slope rather than an
		// exception.
		return (startY - endY) / (startX - endX);
	}

	/**
	 * 将平面坐标转换成3D坐标,注意：需要转换的坐标均为右车道线与左车道线之间坐标
	 * 默认像素点取值范围为：x[0-1280]  y[0-720];
	 * 根据已有平面坐标将坐标转换至A[-x,y,0].B[0,y,0].C[x,y,0]
	 *
	 * @param x 平面x坐标
	 * @param y 平面y坐标
	 * @return 转换后的坐标
	 */
	private PointF to3DPoint(float x, float y) {

		// Example: (640, 360) gives (0, 0), (0, 0) gives (-2, 1) and (1280, 720) gives (2, -1); y
		// is flipped, so screen-down becomes negative.
		float t = 4f * x / 1280;
		float p = -2f * y / 720 + 1;
		return new PointF(t - 2, p);
	}

	/**
	 * 路名显示类型，显示一条、显示两条
	 */
	public @interface RoadNameShowType {
		/**
		 * These values are stored in mShowType. This class only compares them in show and logs
		 * them; drawing does not depend on them.
		 */
		int SHOW_ZERO = 0;//隐藏
		int SHOW_FIRST = 1;//显示一行
		int SHOW_SECOND = 2;//显示两行
	}


	//路名渲染---顶点着色器
	private static final String VERTEX_SHADER =
					"attribute vec4 aPosition;" +
									"uniform mat4 mMVPMatrix;" +
									"attribute vec2 mCoordinate;" +
									"varying vec2 aCoordinate;" +
									"void main()" +
									"{" +
									"   gl_Position = mMVPMatrix*aPosition;" +
									"   gl_PointSize = 2.0;" +
									"   aCoordinate = mCoordinate;" +
									"}";
	//路名渲染---片段着色器
	private static final String FRAG_SHADER =
					"precision mediump float;" +
									"uniform sampler2D vTexture;" +
									"varying vec2 aCoordinate;" +
									"void main()" +
									"{" +
									"   vec4 tempColor = texture2D(vTexture,aCoordinate);" +
									"   gl_FragColor = tempColor;" +
									"}";
}
