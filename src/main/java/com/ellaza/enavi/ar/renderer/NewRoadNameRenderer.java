/*
 * Draws the current road name as a textured quad that slides along the lane as the vehicle moves,
 * using its own GLES 3.0 program. show() stores the name, flags the texture for rebuild and resets
 * the travel distance to 20. Each onDrawFrame then reduces that distance from navigation speed,
 * rebuilds vertices from the newest lane data through NaviDataManager, re-renders the text bitmap
 * when flagged, and draws with a camera built in getMVPMatrix. Once the distance drops below zero,
 * frames draw nothing until show() or hide() resets it; EventBus touch events tilt the camera's
 * look-at point.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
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
import com.ellaza.enavi.ar.util.MatrixState;
import com.ellaza.navi.NaviSessionData;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 道路名渲染器
 *
 */

public class NewRoadNameRenderer extends ObjectRenderer {
	/**
	 * The value is only compared in show(); any change forces a texture rebuild and is otherwise
	 * only logged.
	 */
	public @interface RoadNameShowType {
		int SHOW_ZERO = 0;
		int SHOW_FIRST = 1;
		int SHOW_SECOND = 2;
	}

	/**
	 * Transforms each vertex by uMVPMatrix and passes the texture coordinate and per-vertex
	 * distance on to the fragment stage.
	 */
	public static final String VERTEX = "" + "#version 300 es\n"
			+ "uniform mat4 uMVPMatrix;"
			+ "in vec3 aPosition;"
			+ "in vec2 aUV;"
			+ "in float aDistance;"
			+ "out vec2 position;"
			+ "out vec2 uv;"
			+ "out float rDistance;"
			+ "void main()"
			+ "{"
			+ "vec4 pos = uMVPMatrix * vec4(aPosition, 1);"
			+ "gl_Position = pos;"+ "position = vec2(pos.x / pos.w, pos.y / pos.w);"
			+ "uv = vec2(aUV.s , aUV.t);"
			+ "rDistance = aDistance;" + "}";
	/**
	 * Samples the road-name texture and keeps its own alpha, since the multiplier is fixed at 1.0.
	 */
	public static final String FRAGMENT = "" + "#version 300 es\n"
			+ "precision highp float;"
			+ "uniform sampler2D s_texture;\n"+ "in vec2 position;\n"
			+ "in vec2 uv;\n"
			+ "in float rDistance;\n"
			+ "out vec4 fragColor;"
			+ "void main() {" + "float alpha = 1.0;" + "vec4 color = texture( s_texture, uv );\n" + "fragColor = vec4(color.r, color.g, color.b, alpha * color.a);"
			+ "}";

	private final String TAG = "NewRoadNameRenderer";
	private float[] vertices;
	/**
	 * Floats per vertex: 3 position, 2 UV, 1 distance, giving a 24-byte stride and attribute byte
	 * offsets 0, 12 and 20 in onDrawFrame.
	 */
	public static final int VERTEX_STRIDE = 6;

	private int mProgram;

	// This is a handle to our texture data.
	private int mTextureId;

	private int maUVHandle;
	private int maDistanceHandle;
	private int muMVPMatrixHandle;
	private int maPositionHandle;
	private int vboVertexNew = 0;

	private float intervalY = 0;
	private float screenCenter;
	private volatile String roadName = "";
	private int mTextSize = 36;
	private int mTextColor = Color.WHITE;

	float hwRatio = 1;

	private final float farthestDistance = 20;
	/**
	 * Remaining distance handed to getRouteNameVertices; counts down from 20 in updateDistance,
	 * and a value below zero stops drawing.
	 */
	private volatile float dis3DInterval = farthestDistance;
	/**
	 * Zero means the next updateDistance only records the time, so a reset never applies a large
	 * first step.
	 */
	private volatile long lastTimestamp;
	/** 显示样式 */
	@RoadNameShowType
	public int mShowType = RoadNameShowType.SHOW_ZERO;

	/** 道路文字是否需要重新绘制纹理 */
	private boolean rebuildTexture = true;

	public NewRoadNameRenderer(Context context) {
		super(context);
		// Half the screen height in pixels; onTouchEvent measures the touch y offset from this.
		screenCenter = context.getResources().getDisplayMetrics().heightPixels / 2;
		EventBus.getDefault().register(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		initProgram();
		// Texture ids from a previous context are not valid in this one.
		mTextureId = 0;
		initData();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Every size change hides the label, so nothing shows again until show() is called.
		hide();
	}


	/**
	 * 显示道路名,道路名或显示样式改变时需要重绘
	 * @param roadName
	 * @param mShowType
	 */
	public void show(String roadName, @RoadNameShowType int mShowType) {
		if (!isVisible()) {
			setVisible(true);
		}
		// 如果道路名和渲染类型都没变,跳过
		if (roadName == null || !roadName.equals(this.roadName) || this.mShowType != mShowType) {
			// 需要重绘
			this.mShowType = mShowType;
			this.roadName = roadName;
			rebuildTexture = true;

			dis3DInterval = farthestDistance;
			lastTimestamp = 0;
		}
	}

	public void hide() {
		setVisible(false);
		roadName = "";
		dis3DInterval = farthestDistance;
		lastTimestamp = 0;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (dis3DInterval < 0) {
			return;
		}
		updateDistance();
		// Vertices are built before the texture rebuild, so on the frame a name changes they still
		// use the previous bitmap's hwRatio.
		updateVertices();
		if (rebuildTexture) {
			rebuildTexture();
		}
		if (vertices == null || vertices.length == 0)
			return;
		GLES30.glUseProgram(mProgram);
		GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mTextureId);

		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboVertexNew);

		GLES30.glVertexAttribPointer(maPositionHandle, 3, GLES30.GL_FLOAT,
				false, VERTEX_STRIDE * 4, 0);
		GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);

		GLES30.glVertexAttribPointer(maUVHandle, 2, GLES30.GL_FLOAT, false,
				VERTEX_STRIDE * 4, 12);
		GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
		GLES30.glVertexAttribPointer(maDistanceHandle, 1, GLES30.GL_FLOAT,
				false, VERTEX_STRIDE * 4, 12 + 8);
		GLES30.glEnableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 2);

		GLES30.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getMVPMatrix(), 0);
			// Vertex count is the float count divided by the six floats per vertex.
			GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, vertices.length / 6);

			GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer);
			GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 1);
			GLES30.glDisableVertexAttribArray(MapGLUtils.availableVertexAttrArrayPointer + 2);
			GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
		GLES30.glUseProgram(0);
	}

	protected void initData() {
		// 创建VBO
		int[] vbo = new int[1];
		GLES30.glGenBuffers(1, vbo, 0);
		vboVertexNew = vbo[0];
	}

	/**
	 * Uploads the latest vertices into the VBO created in initData; empty input leaves the buffer
	 * unchanged.
	 */
	private void updateData() {
		if (vertices == null || vertices.length <= 0) {
			return;
		}
		MapGLUtils.createVBO(vertices, vboVertexNew);

	}

	private void initProgram() {
		mProgram = MapGLUtils.createProgram(VERTEX, FRAGMENT);

		muMVPMatrixHandle = GLES30.glGetUniformLocation(mProgram, "uMVPMatrix");
		maPositionHandle = GLES30.glGetAttribLocation(mProgram, "aPosition");
		maUVHandle = GLES30.glGetAttribLocation(mProgram, "aUV");
		maDistanceHandle = GLES30.glGetAttribLocation(mProgram, "aDistance");
	}

	/**
	 * 更新顶点信息
	 */
	public void updateVertices() {
		float[] tmpVertices = updateLanePoint();
		if (tmpVertices == null || tmpVertices.length == 0) {
			return;
		}
		// When no lane data arrives, the early return above keeps the previous vertices and VBO
		// contents for this frame.
		vertices = new float[tmpVertices.length];
		System.arraycopy(tmpVertices, 0, vertices, 0, tmpVertices.length);
		updateData();
	}

	private float[] updateLanePoint() {
		float[] tmpVertices = null;
		ArData arData = mArDataController.pullMessage(3);
		if (arData != null) {
			ArLane lane = arData.getLane();
			if (lane != null) {
				List<PointF> lines = new ArrayList<PointF>();
				// The start point uses a fixed y of 720, which to3DPoint maps to z = 6; the end
				// point is the midpoint of the two lane end points.
				lines.add(to3DPoint(
						(lane.getLeftStartX() + lane.getRightStartX()) / 2f,
						720));
				lines.add(to3DPoint(
						(lane.getLeftEndX() + lane.getRightEndX()) / 2f,
						(lane.getLeftEndY() + lane.getRightEndY()) / 2f));
				tmpVertices = NaviDataManager.getInstance()
						.getRouteNameVertices(lines, dis3DInterval, hwRatio);
			}
		}
		return tmpVertices;
	}

	private PointF to3DPoint(float realX, float realY) {
		float d = 6f;
		/** z in Model-Coordination */
		float z = 100 * ((realY / 720f) - 1) + d;
		float x = d * ((realX / 1280f) - 0.5f) * Math.abs((z - 8) * (float) Math.tan(60.0) * 2);

		return new PointF(x, z);
	}

	@Subscribe
	public void onTouchEvent(Integer[] touchInfo) {
		if (touchInfo == null || touchInfo.length != 3) {
			return;
		}
		if (touchInfo[0] == -30001) {
			// Example: with screenCenter 960 and intervalY 0, a touch at y 1160 gives 200, then -3
			// after scaling, raising the look-at y from 3 to 6.
			intervalY += touchInfo[2] - screenCenter;
			intervalY *= -0.015f;
		} else if (touchInfo[0] == -30002) {
			intervalY = 0;
		}
	}

	@Override
	public float[] getMVPMatrix() {
		float[] modelMatrix = new float[16];
		float[] viewMatrix = new float[16];
		float[] projectionMatrix = new float[16];
		float defaultFov = 6f;
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.setLookAtM(viewMatrix, 0, 0f, defaultFov / 3, 6f, 0f,
				defaultFov / 2 - intervalY
				, 0f, 0f, 1f, 0f);
		float near = 0.1f;
		// With near 0.1 the frustum top is about 0.173 and right is 16/9 of that, about 0.308,
		// giving a 16:9 view out to a far plane of 200.
		float top = near * (float) Math.tan(Math.toRadians(60));
		float right = 16f * top / 9f;
		float left = -right;
		float bottom = -top;
		Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near,
				200f);
		return MatrixState.multiply(
				MatrixState.multiply(modelMatrix, viewMatrix), projectionMatrix);
	}

	/**
	 * 生产道路文字纹理
	 * @return
	 */
	private Bitmap createRoadNameBitmap() {
		Log.i("NewRoadNameRenderer", "ARNAV-- RoadNameRenderer-- tvTB");
		TextView tvTB = new TextView(getContext());
		tvTB.setText(roadName);

		tvTB.getPaint().setFakeBoldText(true); // 设置是否为粗体文字
		tvTB.setTextColor(mTextColor);
		// A width of one em makes names longer than a character wrap into a vertical column.
		tvTB.setEms(1);
		tvTB.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		tvTB.getPaint().setStrokeWidth(0);
		tvTB.setTypeface(FontUtil.getDcbTypeface(getContext()));
		tvTB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
		tvTB.setDrawingCacheEnabled(true);
		int spec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		tvTB.measure(spec, spec);
		tvTB.layout(0, 0, tvTB.getMeasuredWidth() + 5, tvTB.getMeasuredHeight());
		Bitmap textBitmap = Bitmap.createBitmap(tvTB.getDrawingCache());

		tvTB.setTextColor(mTextColor);
		tvTB.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		// The second capture draws the glyphs thicker (36 / 3 = 12 px stroke); the plain capture
		// is then painted on top of it.
		tvTB.getPaint().setStrokeWidth(mTextSize / 3);
		Bitmap strokeBitmap = Bitmap.createBitmap(tvTB.getDrawingCache()).copy(
				textBitmap.getConfig(), true);
		Canvas canvas = new Canvas(strokeBitmap);
		canvas.drawBitmap(textBitmap, 0, 0, new Paint());
		tvTB.destroyDrawingCache();
		textBitmap.recycle();
		return strokeBitmap;
	}

	private void updateDistance() {
		NaviSessionData naviData = NaviDataManager.getInstance().getNaviSessionData();
		if (naviData == null) {
			lastTimestamp = System.currentTimeMillis();
			return;
		}
		long now = System.currentTimeMillis();
		if (lastTimestamp == 0) {
			lastTimestamp = now;
			return;
		}
		// Example: speed 10 over a 100 ms frame gives 10 / 1000 * 100 = 1.0, so the distance drops
		// by 0.4.
		float interval = now - lastTimestamp;
		float distance = naviData.speed / 1000f * interval;
		dis3DInterval -= distance * 0.4f;
		lastTimestamp = System.currentTimeMillis();
	}


	/**
	 * 纹理重绘,如果道路名改变或者渲染位置改变,需要进行重绘
	 */
	private void rebuildTexture() {
		Log.i("NewRoadNameRenderer", "ARNAV-- RoadNameRenderer-- roadName:" + roadName + " mShowType:" + mShowType);
		Bitmap roadBitmap = createRoadNameBitmap();
		if (mTextureId != 0) {
			deleteTextures(new int[]{mTextureId});
		}
		mTextureId = MapGLUtils.initImageTexture(roadBitmap, true, false);
		int width = roadBitmap.getWidth();
		int height = roadBitmap.getHeight();
		// Height over width of the bitmap; a 50 x 200 bitmap gives 4, passed on to the vertex
		// builder.
		hwRatio = (float) height / width;
		roadBitmap.recycle();
		rebuildTexture = false;
	}

}
