/*
 * Builds the geometry and per-vertex colors for nine animated lane guides and advances their
 * animation over time. The constructor turns fixed pixel outlines into ground-plane vertices and
 * wraps each left/right pair in a LaneAnimation. It then precomputes every color buffer from the
 * first lane's vertex counts. After that, onDrawFrame steps every LaneAnimation and the gradient
 * index at most once per 50 ms. The getters hand out the current gradient buffer, the fixed edge
 * and triangle color buffers, and the animation list.
 */
package com.ellaza.enavi.ar.animation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class AnimationVertex {

	private float[] startColor = new float[] { 0.0F, 0.0F, 1.0F, 1.0F };// 车道color
	private float[] middleColor = new float[] { 0.0F, 0.0F, 1.0F, 0.5F };
	private float[] endColor = new float[] { 0.0F, 0.0F, 1.0F, 0.0F };
	/************************** 动画车道轨迹点 ********************************/
	private float[] left1Vertex;
	/**
	 * Together with left1Vertex above, each leftNVertex/rightNVertex pair holds the x, y, z
	 * vertices that reCalcPoint derives from animationNLeft/animationNRight; four pixel pairs
	 * become four vertices, or 12 floats.
	 */
	private float[] right1Vertex;
	private float[] left2Vertex;
	private float[] right2Vertex;
	private float[] left3Vertex;
	private float[] right3Vertex;
	private float[] left4Vertex;
	private float[] right4Vertex;
	private float[] left5Vertex;
	private float[] right5Vertex;
	private float[] left6Vertex;
	private float[] right6Vertex;
	private float[] left7Vertex;
	private float[] right7Vertex;
	private float[] left8Vertex;
	private float[] right8Vertex;
	private float[] left9Vertex;
	private float[] right9Vertex;

	private FloatBuffer triangleShadeColorBuffer; // 动画箭头color
	/**
	 * One gradient buffer per rate step, built once in intShadeColor; getShadeColorBuffer picks
	 * one with lastShadeColorIndex.
	 */
	private ArrayList<FloatBuffer> animationShadeColorBuffer = new ArrayList<FloatBuffer>();
	private FloatBuffer leftShadeColorBuffer; // 单个车道color

	private ArrayList<LaneAnimation> animations = new ArrayList<LaneAnimation>();
	/**
	 * Starts at 0, so the first onDrawFrame call always passes the 50 ms check and updates at
	 * once.
	 */
	private long lastUpdateTimestamp;


	/**
	 * Pixel coordinates are divided by these sizes and shifted by 0.5; for example x 1216 maps to
	 * 0.5 and x 608 maps to 0.
	 */
	private float IMAGE_WIDTH = 1216F; // 车道曲线所在图片的像素尺寸
	private float IMAGE_HEIGHT = 940F;
	/**
	 * Each array holds four (x, y) pixel pairs along one side of a lane; reCalcPoint overwrites
	 * them in place with normalized values.
	 */
	private float[] animation1Left = new float[] { 538F, 590F, 560F, 562F, 686F, 528F, 673F, 520F };
	private float[] animation1Right = new float[] { 632F, 591F, 618F, 566F, 716F, 531F, 682F, 516F };
	private float[] animation2Left = new float[] { 529F, 597F, 567F, 560F, 660F, 525F, 641F, 514F };
	private float[] animation2Right = new float[] { 630F, 599F, 620F, 572F, 687F, 528F, 648F, 512F };
	private float[] animation3Left = new float[] { 548F, 595F, 608F, 542F, 588F, 519F, 588F, 515F };
	private float[] animation3Right = new float[] { 641F, 595F, 645F, 546F, 601F, 517F, 600F, 515F };
	private float[] animation4Left = new float[] { 550F, 598F, 579F, 562F, 557F, 510F, 576F, 502F };
	private float[] animation4Right = new float[] { 648F, 598F, 645F, 562F, 577F, 510F, 587F, 505F };
	private float[] animation5Left = new float[] { 552F, 586F, 549F, 553F, 546F, 510F, 595F, 494F };
	private float[] animation5Right = new float[] { 654F, 582F, 619F, 551F, 573F, 511F, 609F, 495F };
	private float[] animation6Left = new float[] { 539F, 585F, 573F, 528F, 617F, 515F, 661F, 502F };
	private float[] animation6Right = new float[] { 631F, 585F, 616F, 533F, 641F, 519F, 675F, 507F };
	private float[] animation7Left = new float[] { 536F, 590F, 567F, 548F, 645F, 521F, 681F, 510F };
	private float[] animation7Right = new float[] { 634F, 590F, 627F, 559F, 672F, 527F, 700F, 515F };
	private float[] animation8Left = new float[] { 542F, 587F, 576F, 561F, 626F, 540F, 687F, 518F };
	private float[] animation8Right = new float[] { 638F, 587F, 642F, 573F, 677F, 548F, 716F, 521F };
	private float[] animation9Left = new float[] { 591F, 591F, 700F, 527F, 700F, 527F, 700F, 527F };
	private float[] animation9Right = new float[] { 694F, 591F, 721F, 529F, 721F, 529F, 721F, 529F };

	/**
	 * Gradient split rates run from start toward end in steps; each rate yields one buffer in
	 * animationShadeColorBuffer.
	 */
	private float shadeAnimationStart = 0.3f;
	private float shadeAnimationEnd = 0.7f;
	private float shadeAnimationStep = 0.05f;
	/**
	 * -1 means no color update has happened yet; getShadeColorBuffer then falls back to buffer 0.
	 */
	private int lastShadeColorIndex = -1;

	public AnimationVertex() {
		// All vertex and color data is built here, so the getters return filled buffers right
		// after construction.
		initVertex();
	}
/**
 * 初始化点
 */

	private void reCalcPoint() {
		// 转化为矢量空间
		for (int i = 0; i < animation1Left.length; i += 2) {
			// The bound comes from animation1Left alone, so all eighteen outline arrays must share
			// its even length (8 here). The conversion writes back into the same arrays, so
			// running it a second time would normalize already normalized values.
			toVectorPoint(i, animation1Left);
			toVectorPoint(i, animation1Right);

			toVectorPoint(i, animation2Left);
			toVectorPoint(i, animation2Right);

			toVectorPoint(i, animation3Left);
			toVectorPoint(i, animation3Right);

			toVectorPoint(i, animation4Left);
			toVectorPoint(i, animation4Right);

			toVectorPoint(i, animation5Left);
			toVectorPoint(i, animation5Right);

			toVectorPoint(i, animation6Left);
			toVectorPoint(i, animation6Right);

			toVectorPoint(i, animation7Left);
			toVectorPoint(i, animation7Right);

			toVectorPoint(i, animation8Left);
			toVectorPoint(i, animation8Right);

			toVectorPoint(i, animation9Left);
			toVectorPoint(i, animation9Right);
		}
		// 转化为三维坐标
		left1Vertex = new float[(animation1Left.length / 2) * 3];
		// As with left1Vertex above, each (x, y) pair becomes one x, y, z vertex, so an 8-entry
		// outline gives a 12-float array.
		right1Vertex = new float[(animation1Right.length / 2) * 3];

		left2Vertex = new float[(animation2Left.length / 2) * 3];
		right2Vertex = new float[(animation2Right.length / 2) * 3];

		left3Vertex = new float[(animation3Left.length / 2) * 3];
		right3Vertex = new float[(animation3Right.length / 2) * 3];

		left4Vertex = new float[(animation4Left.length / 2) * 3];
		right4Vertex = new float[(animation4Right.length / 2) * 3];

		left5Vertex = new float[(animation5Left.length / 2) * 3];
		right5Vertex = new float[(animation5Right.length / 2) * 3];

		left6Vertex = new float[(animation6Left.length / 2) * 3];
		right6Vertex = new float[(animation6Right.length / 2) * 3];

		left7Vertex = new float[(animation7Left.length / 2) * 3];
		right7Vertex = new float[(animation7Right.length / 2) * 3];

		left8Vertex = new float[(animation8Left.length / 2) * 3];
		right8Vertex = new float[(animation8Right.length / 2) * 3];

		left9Vertex = new float[(animation9Left.length / 2) * 3];
		right9Vertex = new float[(animation9Right.length / 2) * 3];
		// j counts vertices, not floats: the source is read at j*2 and the destination written at
		// j*3.
		for (int j = 0; j < animation1Left.length / 2; j++) {

			toVector3fPoint(j, animation1Left, left1Vertex);
			toVector3fPoint(j, animation1Right, right1Vertex);

			toVector3fPoint(j, animation2Left, left2Vertex);
			toVector3fPoint(j, animation2Right, right2Vertex);

			toVector3fPoint(j, animation3Left, left3Vertex);
			toVector3fPoint(j, animation3Right, right3Vertex);

			toVector3fPoint(j, animation4Left, left4Vertex);
			toVector3fPoint(j, animation4Right, right4Vertex);

			toVector3fPoint(j, animation5Left, left5Vertex);
			toVector3fPoint(j, animation5Right, right5Vertex);

			toVector3fPoint(j, animation6Left, left6Vertex);
			toVector3fPoint(j, animation6Right, right6Vertex);

			toVector3fPoint(j, animation7Left, left7Vertex);
			toVector3fPoint(j, animation7Right, right7Vertex);

			toVector3fPoint(j, animation8Left, left8Vertex);
			toVector3fPoint(j, animation8Right, right8Vertex);

			toVector3fPoint(j, animation9Left, left9Vertex);
			toVector3fPoint(j, animation9Right, right9Vertex);
		}
	}

	private void toVectorPoint(int i, float[] point) {
		// Example: pixel (608, 470) gives (608/1216 - 0.5, 470/940 - 0.5) = (0, 0).
		point[i] = point[i] / IMAGE_WIDTH - 0.5f;
		point[i + 1] = point[i + 1] / IMAGE_HEIGHT - 0.5f;
	}

	/**
	 * Places a normalized image point on the ground plane: x is kept, height is 0, and the image y
	 * becomes depth shifted by -0.1; a normalized (0, 0) becomes (0, 0, -0.1). A null source
	 * leaves dest untouched.
	 */
	private void toVector3fPoint(int i, float[] src, float[] dest) {
		if (src != null) {
			dest[i * 3] = src[i * 2];
			dest[i * 3 + 1] = 0;
			dest[i * 3 + 2] = src[i * 2 + 1] - 0.1f;
		}
	}

/**
 * 构建车道动画及颜色
 */
	private void initVertex() {
		// The vertex arrays are null until reCalcPoint fills them, so it must run before the
		// LaneAnimation objects are created.
		reCalcPoint();
		animations.add(new LaneAnimation(left1Vertex, right1Vertex));
		animations.add(new LaneAnimation(left2Vertex, right2Vertex));
		animations.add(new LaneAnimation(left3Vertex, right3Vertex));
		animations.add(new LaneAnimation(left4Vertex, right4Vertex));
		animations.add(new LaneAnimation(left5Vertex, right5Vertex));
		animations.add(new LaneAnimation(left6Vertex, right6Vertex));
		animations.add(new LaneAnimation(left7Vertex, right7Vertex));
		animations.add(new LaneAnimation(left8Vertex, right8Vertex));
		animations.add(new LaneAnimation(left9Vertex, right9Vertex));

		// intShadeColor reads animations.get(0), so it has to run after the list is filled.
		intShadeColor();
	}

/**
 * 构建渐变颜色
 */
	private void intShadeColor() {
		float[] leftStartCOlor = new float[] {0.733f, 0.980f, 1.0f, 0.0f };
		float[] leftMiddleColor = new float[] { 0.365f, 0.631f, 1.0f, 0.8f };
		float[] leftEndCOlor = new float[] {0.733f, 0.980f, 1.0f, 1.0f };
		// Every gradient buffer is sized from the first lane's bezier vertex count, three floats
		// per vertex.
		float[] leftVertex = animations.get(0).getBezierVertexBuffer().vertex;
		// Rates accumulate in float steps of 0.05 from 0.3 up to but not including 0.7, so the
		// last rate and the buffer count depend on float rounding near 0.7.
		for (float i = shadeAnimationStart; i < shadeAnimationEnd; i += shadeAnimationStep) {
			animationShadeColorBuffer.add(buildAnimationShadeColor(leftStartCOlor, leftMiddleColor,leftEndCOlor,leftVertex,i));
		}
		float[] leftEdgeStartColor = new float[] { 0.698f, 0.890f, 0.0f, 0.0f };
		float[] leftEdgeMiddleColor = new float[] { 0.0f, 0.0f, 1.0f, 0.5f};
		float[] leftEdgeEndColor = new float[] { 0.698f, 0.890f, 0.0f, 0.0f };

		float[] vertex = animations.get(0).getLeftBezierVertexBuffer().vertex;

		// endIndex is the last vertex index, so vertex 0 gets the start color and the last vertex
		// gets the end color.
		int endIndex = vertex.length / 3 - 1;
		float[] vertexColor;
		vertexColor = new float[vertex.length / 3 * 4];
		for (int i = 0; i < vertex.length / 3; i++) {
			// Start and end colors are equal, so every vertex receives the same RGBA (0.698,
			// 0.890, 0.0, 0.0).
			float[] lc = ColorUtils.shadeColor(endIndex, leftEdgeStartColor, leftEdgeEndColor, i);
			System.arraycopy(lc, 0, vertexColor, i * 4, lc.length);
		}

		// Four bytes per float; a direct buffer in native order keeps the floats readable by
		// native drawing code.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexColor.length * 4);
		// 使用 nativeOrder ，让java运行在本地计算机体系结构的字节顺序，
		// 访问设备硬件资源或者底层程序时只能使用nativeOrder，否则无法正确处理数据。
		byteBuf.order(ByteOrder.nativeOrder());
		java.nio.FloatBuffer floatColorBuff = byteBuf.asFloatBuffer();
		// put advances the position to the end, so the next line rewinds it to 0 through a Buffer
		// cast, binding the call to Buffer.position(int); readers then start from the first color.
		floatColorBuff.put(vertexColor);
		((Buffer) floatColorBuff).position(0);
		// The wrapper keeps the native buffer, its float count and the source array together.
		leftShadeColorBuffer = new FloatBuffer(floatColorBuff, vertexColor.length, vertexColor);

		float[] lastStartColor = new float[] {0.733f, 0.980f, 1.0f, 1.0f };
		float[] lastMiddleColor = new float[] { 0.733f, 0.980f, 1.0f, 0.5f };
		float[] lastEndColor = new float[] {0.733f, 0.980f, 1.0f, 1.0f };
		// The triangle colors are sized from the first lane's triangle vertex buffer.
		float[] triangle = animations.get(0).getTriangleVertexBuffer().vertex;

		int endIndex2 = triangle.length / 3 - 1;
		float[] vertexColor2;
		vertexColor2 = new float[triangle.length / 3 * 4];
		for (int i = 0; i < triangle.length / 3; i++) {
			// Start and end colors are equal here too, so every triangle vertex is a constant
			// opaque (0.733, 0.980, 1.0, 1.0).
			float[] lc = ColorUtils.shadeColor(endIndex2, lastStartColor, lastEndColor, i);
			System.arraycopy(lc, 0, vertexColor2, i * 4, lc.length);
		}

		ByteBuffer byteBuf2 = ByteBuffer.allocateDirect(vertexColor2.length * 4);
		// 使用 nativeOrder ，让java运行在本地计算机体系结构的字节顺序，
		// 访问设备硬件资源或者底层程序时只能使用nativeOrder，否则无法正确处理数据。
		byteBuf2.order(ByteOrder.nativeOrder());
		java.nio.FloatBuffer triangleFloatColorBuff = byteBuf2.asFloatBuffer();
		triangleFloatColorBuff.put(vertexColor2);
		((Buffer) triangleFloatColorBuff).position(0);
		triangleShadeColorBuffer = new FloatBuffer(triangleFloatColorBuff, vertexColor2.length, vertexColor2);

	}

/**
 * 颜色组装，设置顶点颜色为渐变色
 * @param startColor1
 * @param startColor2
 * @param endColor
 * @param vertex
 * @param rate
 * @return
 */
	private  FloatBuffer buildAnimationShadeColor(float[] startColor1, float[] startColor2, float[] endColor,
			float[] vertex, float rate) {
		int endIndex = vertex.length / 3 - 1;
		// The split vertex index is the vertex count times rate, truncated; with 11 vertices and
		// rate 0.5, endIndex is 10 and the split is at 5.
		int startShadeVertexCount = (int) ((vertex.length / 3) * rate);
		float[] vertexColor = new float[vertex.length / 3 * 4];
		for (int i = 0; i < vertex.length / 3; i++) {
			float[] lc;
			// Up to the split, the color runs from startColor1 to startColor2 over
			// (int)(endIndex*rate) steps; in the example, vertices 0..5 span 5 steps and vertex 5
			// is exactly startColor2.
			if (i <= startShadeVertexCount) {
				lc = ColorUtils.shadeColor((int) (endIndex * rate), startColor1, startColor2, i);
			} else {
				// After the split, the offset restarts at 1, and the color runs from startColor2
				// to endColor over (int)(endIndex*(1-rate)) steps; in the example, vertices 6..10
				// map to offsets 1..5, and vertex 10 reaches endColor.
				lc = ColorUtils.shadeColor((int) (endIndex * (1 - rate)), startColor2, endColor, i
						- startShadeVertexCount);
			}
			System.arraycopy(lc, 0, vertexColor, i * 4, lc.length);
		}

		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexColor.length * 4);
		// 使用 nativeOrder ，让java运行在本地计算机体系结构的字节顺序，
		// 访问设备硬件资源或者底层程序时只能使用nativeOrder，否则无法正确处理数据。
		byteBuf.order(ByteOrder.nativeOrder());
		java.nio.FloatBuffer floatColorBuff = byteBuf.asFloatBuffer();
		floatColorBuff.put(vertexColor);
		((Buffer) floatColorBuff).position(0);
		return new FloatBuffer(floatColorBuff, vertexColor.length, vertexColor);

	}

/**
 * 每隔50毫秒更新一次车道动画和颜色动画
 */

	public void onDrawFrame() {
		// Frames that arrive sooner than 50 ms after the last update change nothing, which ties
		// the animation speed to wall-clock time rather than frame rate.
		long curTime = System.currentTimeMillis();
		if (curTime - lastUpdateTimestamp < 50) {
			return;
		}
		for (LaneAnimation animation : animations) {
			animation.updateAnimation();
		}
		updateColorAnimation();
		// Stored only when an update runs, so the 50 ms is measured from the last real update.
		lastUpdateTimestamp = curTime;
	}

	private void updateColorAnimation() {
		lastShadeColorIndex++;
		// With start 0.3, end 0.7 and step 0.05, the bound is about 8 - 1 = 7, so the index climbs
		// from 0 to about 7 and then wraps back to 0.
		if (lastShadeColorIndex > (shadeAnimationEnd - shadeAnimationStart) / shadeAnimationStep - 1) {
			lastShadeColorIndex = 0;
		}

	}

	public FloatBuffer getShadeColorBuffer() {
		// Before the first onDrawFrame update the index is -1, which is not a valid list index, so
		// the first gradient is used.
		if (lastShadeColorIndex == -1) {
			return animationShadeColorBuffer.get(0);
		} else {
			return animationShadeColorBuffer.get(lastShadeColorIndex);
		}
	}

	public FloatBuffer getTriangleShadeColorBuffer() {
		return triangleShadeColorBuffer;
	}

	public FloatBuffer getLeftShadeColorBuffer() {
		return leftShadeColorBuffer;
	}

	/**
	 * Returns the field itself, so changes a caller makes to the list affect the animations this
	 * object updates.
	 */
	public ArrayList<LaneAnimation> getAnimations() {
		return animations;
	}

}
