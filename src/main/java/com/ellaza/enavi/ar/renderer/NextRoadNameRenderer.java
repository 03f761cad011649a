/*
 * Draws a floating next-road label for AR navigation: a coloured background panel, the road name
 * rendered to a texture and centred on it, and a pair of turn arrows on each side that slide
 * between two positions. show() sets the turn direction, the name and the starting depth; every
 * frame onDrawFrame moves the camera toward the panel using the speed from the navigation session,
 * and hides the label once the depth falls below 6.5. onSurfaceChanged must run before any frame
 * is drawn, because it builds the background rectangle that the text and arrow layouts are
 * measured from. The text is rebuilt before the arrows each frame, since arrow height is taken
 * from the text rectangle.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.util.MapGLUtils;
import com.ellaza.enavi.ar.util.RectVertex;
import com.ellaza.enavi.ar.util.TextToBitmap;
import com.ellaza.navi.NaviSessionData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NextRoadNameRenderer extends ObjectRenderer {

	private final String TAG = "NextRoadNameRenderer";
	/**
	 * Passes the clip-space position on to the fragment shader so it can fade fragments by depth
	 * and height.
	 */
	private static final String VERTEX_SHADER =
			"        attribute vec4 aPosition;" +
					"uniform mat4 mMVPMatrix;" +
					"attribute vec2 mCoordinate;" +
					"uniform float drawType;" +
					"varying vec2 aCoordinate;" +
					"varying float aDrawType;" +
					"varying vec4 toFPosition;" +
					"void main(){" +
					"   gl_Position = mMVPMatrix*aPosition;" +
					"   toFPosition = gl_Position;" +
					"   aDrawType = drawType;" +
					"   aCoordinate = mCoordinate;" +
					"}";
	/**
	 * With drawType 0 the texture RGB is replaced by solid colour: white in the strips where t is
	 * at most 0.0333 or at least 0.9666, a fixed fill colour elsewhere, keeping the texture alpha.
	 * With drawType 1 the texture colour is kept. For clip z of 8 or less, fragments with y at or
	 * above 7.4-(8.2-z)*0.616 become transparent; e.g. z=8 gives a cutoff of about 7.277, and z=5
	 * gives about 5.429.
	 */
	private static final String FRAG_SHADER =
			"        precision mediump float;" +
					"uniform sampler2D vTexture;" +
					"varying vec2 aCoordinate;" +
					"varying float aDrawType;" +
					"varying vec4 toFPosition;" +
					"void main(){" +
					"   vec4 tempColor;" +
					"   tempColor = texture2D(vTexture,aCoordinate);" +
					"   if(aDrawType==0.0){" +
					"       if(aCoordinate.t<=0.0333||aCoordinate.t>=0.9666){" +
					"           tempColor.r=1.0;" +
					"           tempColor.g=1.0;" +
					"           tempColor.b=1.0;" +
					"       }else{" +
					"           tempColor.r=0.01961;" +
					"           tempColor.g=0.68627;" +
					"           tempColor.b=0.61569;" +
					"       }" +
					"   }" +
					"   float tempH;" +
					"   if(toFPosition.z<=8.0){" +
					"       tempH=(8.2-toFPosition.z)*0.616;" +
					"       if(toFPosition.y>=(7.4-tempH)){" +
					"           tempColor.a=0.0;" +
					"           }" +
					"       }" +
					"   gl_FragColor = tempColor;" +
					"}";
	private int mProgram;

	private float[] vertexBg;
	private float[] vertexTurnIconLeft1;
	private float[] vertexTurnIconLeft2;
	private float[] vertexTurnIconRight1;
	private float[] vertexTurnIconRight2;
	private float[] vertexText; //文字
	private RectVertex bgRectVertexes;
	private RectVertex textRectVertexes;

	private int aPositionH;
	private int mMvpMatrixH;
	private int mCoordinateH;
	private int mDrawType;
	private int vertexVBOBg;
	private int vertexTurnIconVBOL1;
	private int vertexTurnIconVBOL2;
	private int vertexTurnIconVBOR1;
	private int vertexTurnIconVBOR2;
	private int coordinateVBO;
	private int vertexTextVBO;

	/**
	 * Rebuilt by mvp() every drawn frame and uploaded to both shader programs.
	 */
	private float[] mMVPMatrix = new float[16];
	/**
	 * Zero means the next updateDistance only records the time, so show() and hide() reset it to
	 * keep the time spent hidden out of the distance step.
	 */
	private volatile long lastTimestamp;

	/**
	 * Texture coordinates in the same bottom-left, bottom-right, top-left, top-right order as
	 * every vertex array here, with t=1 at the bottom vertices; one buffer is shared by all quads.
	 */
	private float[] coordinate = new float[]{
			0, 1,
			1, 1,
			0, 0, // (0,1)---(1,1)
			1, 0, //      +
	};// (0,0)---(1,0)

	private float[] mColor = new float[]{
			1.0f, 0, 0, 1
	};

	/**
	 * Width/height aspect, used as the horizontal half-extent of the frustum.
	 */
	private float screenScale;

	private int mProgramAnim;
	private int mMvpMatrixHAnim;
	private int mCoordinateHAnim;
	private int aPositionAnim;
	private int bPositionAnim;
	private int mMixRatio;
	private int showXRatioH;
	private int hidePosH;

	private boolean ifLeft; // 是否左转
	private float mixRatio = 0.0f; //动画插值比例
	private float showXRatio;
	/**
	 * Uploaded as the hidePos uniform array, so it must be built by rebuildTurnIconTexture before
	 * the first arrow draw.
	 */
	private float[] pos; //转向图标边界的8个x坐标

	private volatile NaviSessionData naviSessionData;
	private final float farthestDistance = 25f;
	/**
	 * Depth of the label along the camera path: 25 while hidden, set by show() and decreased by
	 * updateDistance; below 6.5 the label is hidden.
	 */
	private volatile float dis3DInterval = farthestDistance;

	private int textureIdTurn;
	private int textureIdText;
	private int textureIdBg;

	/**
	 * Both flags are consumed in onDrawFrame; show() sets them, and each rebuild method clears its
	 * own.
	 */
	private boolean rebuildTextTexture = true;
	private boolean rebuildTurnIconTexture = true;
	private String nextRoadName;
	private static final long MIX_INTERVAL = 10L;
	private long lastMixTimestamp;

	public NextRoadNameRenderer(Context context) {
		super(context);
	}


	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Only the static program is compiled here; handlerAnim compiles the arrow program on the
		// same context.
		mProgram = MapGLUtils.createProgram(VERTEX_SHADER,FRAG_SHADER);
		GLES30.glUseProgram(mProgram);
		aPositionH = GLES30.glGetAttribLocation(mProgram, "aPosition");
		mMvpMatrixH = GLES30.glGetUniformLocation(mProgram, "mMVPMatrix");
		mCoordinateH = GLES30.glGetAttribLocation(mProgram, "mCoordinate");
		mDrawType = GLES30.glGetUniformLocation(mProgram, "drawType");
		handlerAnim();
	}

	/**
	 * Each vertex is a linear mix of aPosition and bPosition by uBfb, so an arrow quad slides from
	 * its first rectangle to its second as the ratio goes from 0 to 1.
	 */
	private static final String VERTEX_SHADER2 =
			"#version 300 es\n"+
					"uniform mat4 mMVPMatrix;" +
					"in vec3 aPosition;" + //第一个起始位置
					"in vec3 bPosition;" + //箭头第二个起始位置
					"in vec2 mCoordinate;" +
					"uniform float showXRatio;" +
					"uniform float uBfb;" +
					"out vec2 aCoordinate;" +
					"out float aShowXRatio;"+
					"out float aUBfb;"+
					"out vec4 pos;"+
					"out vec4 toFPosition;"+
					"void main(){" +
					"vec3 tv;" +
					"tv=mix(aPosition,bPosition,uBfb);" +
					"gl_Position = mMVPMatrix * vec4(tv,1);"+
					"toFPosition = gl_Position;"+
					"pos = gl_Position;"+
					"aCoordinate = mCoordinate;" +
					"aShowXRatio = showXRatio;"+
					"aUBfb = uBfb;"+
					"}";

	/**
	 * Applies the same depth and height fade as FRAG_SHADER, then clears alpha in fixed clip-x
	 * bands, so arrows show only where x lies in (-5,-4.1), (-3.2,3.2) or (4.2,5.01).
	 */
	private static final String FRAG_SHADER2 =
			"#version 300 es\n" +
					"precision mediump float;" +
					"in vec4 pos;" +
					"uniform float hidePos[8];" +
					"uniform sampler2D vTexture;" +
					" in vec2 aCoordinate;" +
					"in float aShowXRatio;" +
					"in float aUBfb;" +
					"out vec4 fragColor;" +
					" in vec4 toFPosition;" +
					"void main(){" +
					"   vec4 tempColor;" +
					"   tempColor = texture(vTexture, aCoordinate);" +
					"   float tempH;" +
					"   if(toFPosition.z<=8.0){" +
					"       tempH=(8.2-toFPosition.z)*0.616;" +
					"       if(toFPosition.y>=(7.4-tempH)){" +
					"           tempColor.a=0.0;" +
					"           }" +
					"       }" +
					"   fragColor = tempColor;" +
					//超出显示区域的部分透明
					"   if(pos.x<=-5.0 || (pos.x>=-4.1&&pos.x<=-3.2) || pos.x>=5.01 || (pos.x<=4.2&&pos.x>=3.2) ){" +
					"   fragColor.a=0.0;" +
					"   }" +
					"}";

	/**
	 * Looks up attribute and uniform locations in the second program; hidePos resolves to the
	 * location of the first element of the float array.
	 */
	private void handlerAnim() {
		mProgramAnim = MapGLUtils.createProgram(VERTEX_SHADER2,FRAG_SHADER2);
		mMvpMatrixHAnim = GLES30.glGetUniformLocation(mProgramAnim,"mMVPMatrix");
		mCoordinateHAnim = GLES30.glGetAttribLocation(mProgramAnim, "mCoordinate");
		aPositionAnim = GLES30.glGetAttribLocation(mProgramAnim, "aPosition");
		bPositionAnim = GLES30.glGetAttribLocation(mProgramAnim, "bPosition");
		mMixRatio = GLES30.glGetUniformLocation(mProgramAnim,"uBfb");
		showXRatioH = GLES30.glGetUniformLocation(mProgramAnim,"showXRatio");
		hidePosH = GLES30.glGetUniformLocation(mProgramAnim,"hidePos");
	}

	/**
	 * Uploads the background quad and the shared texture coordinates into two static buffers. The
	 * direct buffer is sized for vertexBg, and it is reused because the eight coordinate floats
	 * fit inside it.
	 */
	private void createFixedVBO() { //底
		ByteBuffer bb = ByteBuffer.allocateDirect(vertexBg.length * 4);
		bb.order(ByteOrder.nativeOrder());

		FloatBuffer vb = bb.asFloatBuffer();
		vb.put(vertexBg);
		vb.position(0);
		int[] vbo = new int[2];
		GLES30.glGenBuffers(2, vbo, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo[0]);
		GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vb.capacity() * 4, vb, GLES30.GL_STATIC_DRAW);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

		vertexVBOBg = vbo[0];

		vb.clear();
		vb.put(coordinate);
		vb.position(0);

		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo[1]);
		GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vb.capacity() * 4, vb, GLES30.GL_STATIC_DRAW);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

		coordinateVBO = vbo[1];
	}

	/**
	 * All four arrow arrays hold 12 floats, so one direct buffer is refilled for each upload.
	 */
	private void createTurnIconVBO() {
		ByteBuffer bb = ByteBuffer.allocateDirect(vertexTurnIconLeft1.length * 4);
		bb.order(ByteOrder.nativeOrder());

		FloatBuffer vb = bb.asFloatBuffer();
		vb.put(vertexTurnIconLeft1);
		vb.position(0);
		// A nonzero first id shows a previous set of four buffers exists; they are freed before
		// new ones replace them on each turn-icon rebuild.
		if (vertexTurnIconVBOL1 != 0) {
			GLES30.glDeleteBuffers(4, new int[]{vertexTurnIconVBOL1, vertexTurnIconVBOL2, vertexTurnIconVBOR1, vertexTurnIconVBOR2}, 0);
		}
		final int[] vbo = new int[4];
		GLES30.glGenBuffers(4, vbo, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo[0]);
		GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vb.capacity() * 4, vb, GLES30.GL_STATIC_DRAW);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER,0);
		vertexTurnIconVBOL1 = vbo[0];

		vb.clear();
		vb.put(vertexTurnIconLeft2);
		vb.position(0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo[1]);
		GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vb.capacity() * 4, vb, GLES30.GL_STATIC_DRAW);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER,0);
		vertexTurnIconVBOL2 = vbo[1];

		vb.clear();
		vb.put(vertexTurnIconRight1);
		vb.position(0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo[2]);
		GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vb.capacity() * 4, vb, GLES30.GL_STATIC_DRAW);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER,0);
		vertexTurnIconVBOR1 = vbo[2];

		vb.clear();
		vb.put(vertexTurnIconRight2);
		vb.position(0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo[3]);
		GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vb.capacity() * 4, vb, GLES30.GL_STATIC_DRAW);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER,0);
		vertexTurnIconVBOR2 = vbo[3];
	}

	/**
	 * Generates a fresh buffer for the current text quad each time the text texture is rebuilt.
	 */
	private void createTextVBO() {
		ByteBuffer bb = ByteBuffer.allocateDirect(vertexText.length * 4);
		bb.order(ByteOrder.nativeOrder());

		FloatBuffer vb = bb.asFloatBuffer();
		vb.put(vertexText);
		vb.position(0);
		int[] vbo = new int[1];
		GLES30.glGenBuffers(1, vbo, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo[0]);
		GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vb.capacity() * 4, vb, GLES30.GL_STATIC_DRAW);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER,0);

		vertexTextVBO = vbo[0];
	}

	/**
	 *
	 * @param distance 距离，用于计算文字框的纵深位置
	 * @param turnDirection 转向类型
	 * @param nextRoadName 下一条路的名字
	 */
	public void show(float distance, /*1：左转，其他右转*/int turnDirection, String nextRoadName) {
		if (!isVisible()) {
			setVisible(true);
		}

		// Only value 1 means a left turn; any other value is treated as a right turn.
		ifLeft = turnDirection == 1;
		// The turn icon is rebuilt on every call, but the text only when the name differs or none
		// is set yet.
		rebuildTurnIconTexture = true;
		if (this.nextRoadName == null || !this.nextRoadName.equals(nextRoadName)) {
			this.nextRoadName = nextRoadName;
			rebuildTextTexture = true;
		}
		// Maps the distance into depth: e.g. a distance of 60 gives 6.5+20=26.5.
		distance /= 3;
		dis3DInterval =  6.5f + distance;

		lastTimestamp =0;
	}

	/**
	 * Hiding also resets depth to the farthest value and restarts the arrow animation from 0.
	 */
	public void hide() {
		setVisible(false);
		dis3DInterval = farthestDistance;
		lastTimestamp=0;
		mixRatio = 0f;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.screenScale = (float) width / height;
		Bitmap bitmapBg = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ar_icon_next_road_bg);
		textureIdBg = MapGLUtils.initImageTexture(bitmapBg,true,false);

		// Panel geometry: range 7.4 gives bottom=5.9-1.85=4.05 and half-width 13.9/3*2≈9.267, so
		// the panel spans x ±9.267 and y 4.05 to 5.9 on the z=0 plane.
		float range = 1.5f + 5.9f;
		float bottom = 5.9f - range / 4f;
		float bgWidth = 13.9f / 3f;
		bgWidth *= 2f;
		vertexBg = new float[]{
				-bgWidth, bottom, 0,
				bgWidth, bottom, 0,
				-bgWidth, 5.9f, 0,
				bgWidth, 5.9f, 0
		};
		bgRectVertexes = new RectVertex(-bgWidth, bottom, bgWidth, bottom, -bgWidth, 5.9f, bgWidth, 5.9f);
		createFixedVBO();

		// Starts hidden at the farthest depth until show() is called.
		hide();
	}

	/**
	 * Advances the label toward the camera by elapsed milliseconds times speed per second, scaled
	 * by 0.3; e.g. speed 10 over 100 ms gives 1.0, so depth drops by 0.3. Without session data the
	 * depth is unchanged but the timestamp is still refreshed.
	 */
	private void updateDistance() {
		this.naviSessionData = NaviDataManager.getInstance().getNaviSessionData();
		if (this.naviSessionData != null) {
			final long timestamp = System.currentTimeMillis();
			if (this.lastTimestamp == 0) {
				this.lastTimestamp = timestamp;
				return;
			}

			final float speed = this.naviSessionData.speed;
			final float time = timestamp - this.lastTimestamp;
			final float distance = time * (speed / 1000);
			this.dis3DInterval -= distance * 0.3f;
		}
		this.lastTimestamp = System.currentTimeMillis();
	}

	/**
	 * The frustum spans ±aspect horizontally, ±1 vertically, near 1 and far 100; the camera sits
	 * at (0,-1.5,dis3DInterval-5) and looks along -z at the z=0 plane where all quads lie. A
	 * falling depth therefore moves the camera closer to the label.
	 */
	private void mvp() {
		float[] moduleMatrix = new float[16];
		float[] cameraMatrix = new float[16];
		float[] mvpMatrix = new float[16];
		float[] mvMatrix0 = new float[16];

		Matrix.setIdentityM(moduleMatrix, 0);
		Matrix.frustumM(mvMatrix0, 0, -this.screenScale, this.screenScale, -1, 1, 1, 100);
		Matrix.setLookAtM(cameraMatrix, 0, 0, -1.5f, this.dis3DInterval - 5, 0, -1.5f, 0, 0, 1, 0);
		Matrix.multiplyMM(mvpMatrix, 0, cameraMatrix, 0, moduleMatrix, 0);
		Matrix.multiplyMM(this.mMVPMatrix, 0, mvMatrix0, 0, mvpMatrix, 0);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Since show() adds distance/3 and each travelled unit removes 0.3, the label hides after
		// about distance/0.9 travelled; e.g. 30 gives a depth of 16.5, crossed after about 33.3
		// units.
		if (this.dis3DInterval < 6.5) {
			hide();
		} else {
			super.attributeCount = 0;
			updateDistance();
			mvp();
			// The text is rebuilt before any drawing, because it defines textRectVertexes, which
			// the arrow rebuild in onDrawFrameAnim reads.
			if (this.rebuildTextTexture) {
				rebuildTextTexture();
			}
			GLES30.glUseProgram(this.mProgram);
			GLES30.glUniformMatrix4fv(this.mMvpMatrixH, 1, false, this.mMVPMatrix, 0);
			// drawType 0 makes the shader paint the panel in solid colours with light top and
			// bottom strips.
			GLES30.glUniform1f(this.mDrawType, 0);
			GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.vertexVBOBg);
			enableAttribArray();
			GLES30.glVertexAttribPointer(this.aPositionH, 3, GLES30.GL_FLOAT, false, 0, 0);
			GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
			GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
			GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureIdBg);
			GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.coordinateVBO);
			enableAttribArray();
			GLES30.glVertexAttribPointer(this.mCoordinateH, 2, GLES30.GL_FLOAT, false, 0, 0);
			GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
			// Four vertices drawn as a triangle strip form the quad.
			GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, this.vertexBg.length / 3);

			if (this.rebuildTextTexture) {
				rebuildTextTexture();
			}
			// drawType 1 keeps the name texture's own colours; the texture-coordinate attribute
			// from the panel draw is still bound.
			GLES30.glUniform1f(this.mDrawType, 1);
			GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.vertexTextVBO);
			enableAttribArray();
			GLES30.glVertexAttribPointer(this.aPositionH, 3, GLES30.GL_FLOAT, false, 0, 0);
			GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
			GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureIdText);
			GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
			GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, this.vertexText.length / 3);
			disableAttribArray();
			GLES30.glUseProgram(0);
			// Arrows are drawn after the panel and text with the second program, reusing the same
			// MVP matrix.
			onDrawFrameAnim();
		}
	}

	/**
	 * The texture-coordinate buffer is bound once and shared by both arrow draws; each draw binds
	 * its own start and end position buffers.
	 */
	private void onDrawFrameAnim() {
		super.attributeCount = 0;
		GLES30.glUseProgram(mProgramAnim);
		GLES30.glUniformMatrix4fv(this.mMvpMatrixHAnim, 1, false, this.mMVPMatrix, 0);

		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.coordinateVBO);
		enableAttribArray();
		GLES30.glVertexAttribPointer(this.mCoordinateHAnim, 2, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);

		if (this.rebuildTurnIconTexture) {
			rebuildTurnIconTexture();
		}
		updateMixRatio();

		// A left turn reverses the ratio so that the arrows slide the other way.
		if (ifLeft ) { //左转时反向插值
			GLES30.glUniform1f(this.mMixRatio, 1- mixRatio);
		} else {
			GLES30.glUniform1f(this.mMixRatio, mixRatio);
		}
		GLES30.glUniform1fv(this.hidePosH, 8, pos, 0);
		GLES30.glUniform1f(this.showXRatioH, showXRatio);

		GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureIdTurn);

		enableAttribArray();
		// The left pair mixes Left1 into Left2, and the right pair mixes Right1 into Right2.
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.vertexTurnIconVBOL1);
		GLES30.glVertexAttribPointer(this.aPositionAnim, 3, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
		enableAttribArray();
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.vertexTurnIconVBOL2);
		GLES30.glVertexAttribPointer(this.bPositionAnim, 3, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
		GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, this.vertexTurnIconLeft1.length / 3);

		enableAttribArray();
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.vertexTurnIconVBOR1);
		GLES30.glVertexAttribPointer(this.aPositionAnim, 3, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
		enableAttribArray();
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.vertexTurnIconVBOR2);
		GLES30.glVertexAttribPointer(this.bPositionAnim, 3, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
		// Every arrow array has the same four vertices, so Left1's length serves as the count for
		// the right pair too.
		GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, this.vertexTurnIconLeft1.length / 3);
		disableAttribArray();
		GLES30.glUseProgram(0);

	}

	/**
	 * 更新动画插值比例，超过1后从0重新开始
	 */
	private void updateMixRatio() {
		// At 0.02 per drawn frame, one slide cycle takes about 50 frames.
		mixRatio += 0.02f;
		if (mixRatio > 1.0f) {
			mixRatio = 0;
		}
	}

	/**
	 * Needs bgRectVertexes from onSurfaceChanged and textRectVertexes from rebuildTextTexture.
	 * Each arrow quad takes the text's height and the bitmap's aspect ratio. Left1 sits just
	 * outside the panel's left edge and Left2 one gap inside it; Right1 is one gap inside the
	 * right edge and Right2 just outside it.
	 */
	private void rebuildTurnIconTexture() {
		if (textureIdTurn != 0) {
			int[] textureIds = new int[1];
			textureIds[0] = textureIdTurn;
			GLES30.glDeleteTextures(1, textureIds, 0);
			textureIdTurn = 0;
		}
		Bitmap bitmapTurn;
		if (ifLeft) {
			bitmapTurn = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ar_icon_turn_direction_left);
		} else {
			bitmapTurn = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ar_icon_turn_direction);
		}
		textureIdTurn = MapGLUtils.initImageTexture(bitmapTurn,true,false);

		float ratio = (float) bitmapTurn.getWidth() / (float) bitmapTurn.getHeight();
		this.rebuildTurnIconTexture = false;

		float top = textRectVertexes.leftTopY;
		float bottom = textRectVertexes.leftBottomY; // 与文字较齐
		float width = (top - bottom) * ratio;
		float left = bgRectVertexes.leftBottomX - width;
		// A sixth of the panel half-width: with a half-width of 9.267 the gap is about 1.544.
		final float gap = Math.abs(bgRectVertexes.leftBottomX / 6f);
		// e.g. a square icon on text height 1.357 gives width 1.357 and showXRatio =
		// 1.544/(2.714+1.544) ≈ 0.363.
		this.showXRatio = gap / (2f * width + gap);
		vertexTurnIconLeft1 = new float[]{
				left,
				bottom,
				0,

				bgRectVertexes.leftBottomX,
				bottom,
				0,

				left,
				top,
				0,

				bgRectVertexes.leftBottomX,
				top,
				0
		};

		vertexTurnIconLeft2 = new float[]{
				bgRectVertexes.leftBottomX + gap,
				bottom,
				0,

				bgRectVertexes.leftBottomX + gap + width,
				bottom,
				0,

				bgRectVertexes.leftBottomX + gap,
				top,
				0,

				bgRectVertexes.leftBottomX + gap + width,
				top,
				0
		};

		vertexTurnIconRight1 = new float[]{
				bgRectVertexes.rightBottomX - gap - width,
				bottom,
				0,

				bgRectVertexes.rightBottomX - gap,
				bottom,
				0,

				bgRectVertexes.rightBottomX - gap - width,
				top,
				0,

				bgRectVertexes.rightBottomX - gap,
				top,
				0
		};
		vertexTurnIconRight2 = new float[]{
				bgRectVertexes.rightBottomX,
				bottom,
				0,

				bgRectVertexes.rightBottomX + width,
				bottom,
				0,

				bgRectVertexes.rightBottomX,
				top,
				0,

				bgRectVertexes.rightBottomX + width,
				top,
				0
		};
		// The eight x edges of the four arrow rectangles, in left-to-right order, passed to the
		// shader as hidePos.
		pos = new float[]{
				bgRectVertexes.leftBottomX - width,
				bgRectVertexes.leftBottomX,
				bgRectVertexes.leftBottomX + gap,
				bgRectVertexes.leftBottomX + gap + width,
				bgRectVertexes.rightBottomX - gap - width,
				bgRectVertexes.rightBottomX - gap,
				bgRectVertexes.rightBottomX,
				bgRectVertexes.rightBottomX + width
		};
		Log.i("DebugPOS", Arrays.toString(this.pos));
		createTurnIconVBO();
	}

	/**
	 * Frees the text and turn textures and zeroes their ids, so a later rebuild does not delete
	 * them a second time.
	 */
	private void deleteTexture() {
		int[] textureIds;
		if (textureIdText != 0) {
			textureIds = new int[1];
			textureIds[0] = textureIdText;
			GLES30.glDeleteTextures(1, textureIds, 0);
			textureIdText = 0;
		}

		if (textureIdTurn != 0) {
			textureIds = new int[1];
			textureIds[0] = textureIdTurn;
			GLES30.glDeleteTextures(1, textureIds, 0);
			textureIdTurn = 0;
		}
	}

	/**
	 * Renders the road name as white size-48 text and places it as a quad centred at x=0. Its top
	 * and bottom lie 8/60 and 52/60 of the panel height below the panel top, which is about 5.653
	 * and 4.297 here. Width follows the bitmap aspect; e.g. a 400×64 bitmap gives 1.357×6.25 ≈
	 * 8.48, so x runs ±4.24.
	 */
	private void rebuildTextTexture() {
		if (textureIdText != 0) {
			int[] textureIds = new int[1];
			textureIds[0] = textureIdText;
			GLES30.glDeleteTextures(1, textureIds, 0);
			textureIdText = 0;
		}
		Bitmap bitmapText = TextToBitmap.tvTB(getContext(), this.nextRoadName, Color.WHITE, 48);
		textureIdText = MapGLUtils.initImageTexture(bitmapText,true,false);

		float ratio = (float) bitmapText.getWidth() / (float) bitmapText.getHeight();
		this.rebuildTextTexture = false;

		float top = bgRectVertexes.leftTopY - (bgRectVertexes.leftTopY - bgRectVertexes.leftBottomY) * 8f / 60;
		float bottom = bgRectVertexes.leftTopY - (bgRectVertexes.leftTopY - bgRectVertexes.leftBottomY) * 52f / 60;
		float width = (top - bottom) * ratio;

		// Stored so that rebuildTurnIconTexture can align the arrows vertically with the text.
		textRectVertexes = new RectVertex(
				-width / 2, bottom,
				width / 2, bottom,
				-width / 2, top,
				width / 2, top
		);
		vertexText = new float[]{
				-width / 2,
				bottom,
				0,

				width / 2,
				bottom,
				0,

				-width / 2,
				top,
				0,

				width / 2,
				top,
				0
		};
		createTextVBO();
	}
}
