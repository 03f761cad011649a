/*
 * Turns lane outlines into smooth curves and resamples them into evenly spaced points with Android
 * Path and PathMeasure. In buildBezierPointer, x, y, z triples are joined by buildBezierPath with
 * cubic segments in the x-z plane. getPointsFromBezier then samples that curve at equal arc-length
 * steps and returns Vector3f points with height 0. getEqualPoint instead joins left and right
 * point lists with straight segments and resamples both to the same count through
 * getPointsFromBezier2. All methods are static and keep no state between calls.
 */
package com.ellaza.enavi.ar.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.util.Vector3f;

import java.util.ArrayList;

public class BezierUtil {

	/**
	 * 获取bezier曲线上的点
	 * 
	 * @param path
	 * @param totalNum
	 * @return Returns object 已经经过置换
	 */
	public static Object[] getPointsFromBezier(final Path path, final int totalNum) {
		// Returns null for a null path or a count below 1, which also keeps the division below
		// from using zero.
		if (path == null || totalNum < 1)
			return null;
		PathMeasure measure = new PathMeasure(path, false);
		// Samples sit at i * length / totalNum for i from 0 to totalNum-1; with length 10 and
		// totalNum 5 they fall at 0, 2, 4, 6 and 8, so the curve's end point is not sampled.
		float itemLen = measure.getLength() / totalNum;
		float lastLen = 0;
		ArrayList<Vector3f> poss = new ArrayList<Vector3f>();
		ArrayList<float[]> tans = new ArrayList<float[]>();
		for (int i = 0; i < totalNum; i++) {
			float[] pos = new float[2], tan = new float[2];
			lastLen = i * itemLen;
			measure.getPosTan(lastLen, pos, tan);
			// The path's 2D (x, y) becomes (x, 0, y), putting the curve back on the ground plane
			// with height 0.
			poss.add(new Vector3f(pos[0], 0, pos[1]));
			tans.add(tan);
		}
		// Index 0 holds the Vector3f positions and index 1 the matching two-element tangent
		// arrays, in sample order.
		Object[] outs = new Object[] { poss, tans };
		return outs;
	}

	/**
	 * 获取bezier曲线上的点
	 * 
	 * @param path
	 * @param totalNum
	 * @return Returns object 没有经过置换
	 */

	public static ArrayList<PointF> getPointsFromBezier2(final Path path, final int totalNum) {

		// Same sampling as getPointsFromBezier, but only the 2D positions are returned, as PointF.
		if (path == null || totalNum < 1)
			return null;
		PathMeasure measure = new PathMeasure(path, false);
		float itemLen = measure.getLength() / totalNum;
		float lastLen = 0;
		ArrayList<PointF> points = new ArrayList<PointF>();
		ArrayList<float[]> tans = new ArrayList<float[]>();
		for (int i = 0; i < totalNum; i++) {
			float[] pos = new float[2], tan = new float[2];
			lastLen = i * itemLen;
			measure.getPosTan(lastLen, pos, tan);
			points.add(new PointF(pos[0], pos[1]));
			tans.add(tan);
		}
		return points;
	}

	/**
	 * 构建bezier曲线
	 * 
	 * @param points
	 * @return
	 */
	public static Object[] buildBezierPath(ArrayList<Vector3f> points) {
		// Returns null for a null or empty list; a single point yields a path with only its
		// starting move.
		if (points == null || points.size() == 0)
			return null;
		Path path = new Path();
		Path controlPath = new Path();
		float ax, ay, bx, cx, cy, dx;
		float preax, preay, preaz, preDrawX, preDrawY, preDrawZ;
		float nxtDrawX, nxtDrawY, nxtDrawZ;
		// The NaN values mark the point window as not yet loaded; only the first pass fills it
		// from the list, and later passes shift values along.
		float cpX = Float.NaN, cpY = Float.NaN, cpZ = Float.NaN;
		preax = preay = preaz = preDrawX = preDrawY = preDrawZ = Float.NaN;
		int len = points.size();

		for (int i = 0; i < len; i++) {
			if (Float.isNaN(cpX)) {
				Vector3f crtPosition = points.get(i);
				cpX = crtPosition.x;
				cpY = crtPosition.y;
				cpZ = crtPosition.z;
			}
			if (Float.isNaN(preDrawX)) {
				if (i > 0) {
					Vector3f prePosition = points.get(i - 1);
					preDrawX = prePosition.x;
					preDrawY = prePosition.y;
					preDrawZ = prePosition.z;
				} else {
					preDrawX = cpX;
					preDrawY = cpY;
					preDrawZ = cpZ;
				}
			}
			if (Float.isNaN(preax)) {
				if (i > 1) {
					Vector3f prePrePosition = points.get(i - 2);
					preax = prePrePosition.x;
					preay = prePrePosition.y;
					preaz = prePrePosition.z;
				} else {
					preax = preDrawX;
					preay = preDrawY;
					preaz = preDrawZ;
				}
			}
			// For the last point the next neighbour is replaced by the current point, so the final
			// control point is pulled from one side only.
			if (i < len - 1) {
				Vector3f nexPosition = points.get(i + 1);
				nxtDrawX = nexPosition.x;
				nxtDrawY = nexPosition.y;
				nxtDrawZ = nexPosition.z;
			} else {
				nxtDrawX = cpX;
				nxtDrawY = cpY;
				nxtDrawZ = cpZ;
			}
			// The first point only starts the path; each later point adds one cubic segment from
			// the previous point to itself.
			if (i == 0) {
				path.moveTo(cpX, cpZ);
				controlPath.moveTo(cpX, cpZ);
			} else {
				// 控制点平滑系数
				float smooth = 0.2f;
				// The first control point is the previous point moved by 0.2 times the step from
				// the point before it to the current one; the second is the current point pulled
				// back by 0.2 times the step from previous to next. For x values 0, 1, 2 the
				// segment from 0 to 1 gets controls 0.2 and 0.6.
				ax = preDrawX + smooth * (cpX - preax);
				ay = preDrawY + smooth * (cpY - preay);
				bx = preDrawZ + smooth * (cpZ - preaz);
				cx = cpX - smooth * (nxtDrawX - preDrawX);
				cy = cpY - smooth * (nxtDrawY - preDrawY);
				dx = cpZ - smooth * (nxtDrawZ - preDrawZ);
				// Only x and z are drawn, so the curve lies in the ground plane and y values do
				// not affect it.
				path.cubicTo(ax, bx, cx, dx, cpX, cpZ);
				// controlPath traces the control polygon of each segment alongside the curve.
				controlPath.lineTo(ax, bx);
				controlPath.lineTo(cx, dx);
				controlPath.lineTo(cpX, cpZ);
			}
			// The window shifts one point forward: the point before previous takes previous,
			// previous takes current, and current takes next.
			preax = preDrawX;
			preay = preDrawY;
			preaz = preDrawZ;
			preDrawX = cpX;
			preDrawY = cpY;
			preDrawZ = cpZ;
			cpX = nxtDrawX;
			cpY = nxtDrawY;
			cpZ = nxtDrawZ;
		}
		return new Object[] { path, controlPath };
	}


	public static ArrayList<Vector3f> buildBezierPointer(ArrayList<Vector3f> distLines, int totalNum) {
		return buildBezierPointer(VertexUtils.pointToFloatArr(distLines), totalNum);
	}

	public static ArrayList<Vector3f> buildBezierPointer(float[] distLines, int totalNum) {
		// Returns null for null or empty input, and also when the curve or sampling step returns
		// null.
		if (distLines == null || distLines.length < 1)
			return null;
		ArrayList<Vector3f> tmpLines = new ArrayList<Vector3f>();
		// Reads whole x, y, z triples; any one or two trailing floats are ignored, and each point
		// is logged.
		for (int i = 0; i < distLines.length / 3; i++) {
			Vector3f line = new Vector3f(distLines[i * 3], distLines[i * 3 + 1], distLines[i * 3 + 2]);
			tmpLines.add(line);
			Log.i("DebugPoint",line.toString());
		}
		Object[] plots = buildBezierPath(tmpLines);
		if (plots != null && plots.length >= 1) {
			// Index 0 of the result is the curve path; index 1, the control polygon, is not used
			// here.
			Object[] pointers = BezierUtil.getPointsFromBezier((Path) plots[0], totalNum);
			if (pointers != null && pointers.length >= 1) {
				@SuppressWarnings("unchecked")
				ArrayList<Vector3f> pointerList = (ArrayList<Vector3f>) pointers[0];
				return pointerList;
			}
		}
		return null;
	}

	/**
	 * Joins each side's points with straight segments and resamples both to totleNum points, so
	 * the two lists come out the same size. Each list must hold at least one point, because get(0)
	 * is read before any check.
	 */
	public static ArrayList<PointF>[] getEqualPoint(ArrayList<PointF> leftLines, ArrayList<PointF> rightLines, int totleNum) {
		Path path = new Path();
		path.moveTo(leftLines.get(0).x, leftLines.get(0).y);
		for (int i = 1; i < leftLines.size(); i++) {
			path.lineTo(leftLines.get(i).x, leftLines.get(i).y);
		}
		ArrayList<PointF>[] equalPoints = new ArrayList[2];
		equalPoints[0] = BezierUtil.getPointsFromBezier2(path, totleNum);
		// Resetting is done only after the left side has been sampled, so the same Path can be
		// reused for the right side.
		path.reset();
		path.moveTo(rightLines.get(0).x, rightLines.get(0).y);
		for (int i = 1; i < rightLines.size(); i++) {
			path.lineTo(rightLines.get(i).x, rightLines.get(i).y);
		}
		equalPoints[1] = BezierUtil.getPointsFromBezier2(path, totleNum);
		return equalPoints;
	}
	
	

}
