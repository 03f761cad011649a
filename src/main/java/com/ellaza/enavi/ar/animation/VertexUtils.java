/*
 * Converts between lists of Vector3f and flat x, y, z float arrays, and builds the lane grid used
 * by LaneAnimation. calcLanePoints takes two edges and fills the caller's lists with curve points
 * from BezierUtil. It returns rows of evenly spaced points that bridge matching positions on the
 * two edges. lanePointToFloatArr flattens those rows, and toBuffer wraps any array in a
 * native-order direct buffer.
 */
package com.ellaza.enavi.ar.animation;

import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.util.Vector3f;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class VertexUtils {

    /**
     * Writes point k to indices 3k, 3k+1 and 3k+2; returns null rather than an empty array for a
     * null or empty list.
     */
    public static float[] pointToFloatArr(ArrayList<Vector3f> pointz) {
        float[] result = null;
        if (pointz != null && !pointz.isEmpty()) {
            result = new float[pointz.size() * 3];
            int i = 0;
            for (Vector3f point : pointz) {
                result[i] = point.x;
                i++;
                result[i] = point.y;
                i++;
                result[i] = point.z;
                i++;
            }
        }
        return result;
    }

    public static float[] lanePointToFloatArr(
            ArrayList<ArrayList<Vector3f>> pointzs) {
        float[] result = null;
        // A first pass sums the sizes to allocate the array exactly, and a second pass copies the
        // rows in order, three floats per point; empty rows add nothing, and a null or empty outer
        // list yields null.
        if (pointzs != null && !pointzs.isEmpty()) {
            int length = 0;
            for (ArrayList<Vector3f> pointz : pointzs) {
                length += pointz.size() * 3;
            }
            result = new float[length];
            int i = 0;
            for (ArrayList<Vector3f> pointz : pointzs) {
                int p = i;
                Vector3f[] pz = pointz
                        .toArray(new Vector3f[pointz.size()]);

                for (Vector3f point : pz) {
                    result[p] = point.x;
                    p++;
                    result[p] = point.y;
                    p++;
                    result[p] = point.z;
                    p++;
                }
                i = p;
            }
            Log.i("DebugVertex", "vertex length=" + result.length);
        }
        return result;
    }

    /**
     * Refills the given list after clearing it, or a new list when it is null; a trailing
     * remainder is dropped, so 7 floats give 2 points. A null or empty array returns null and
     * leaves the list untouched.
     */
    public static ArrayList<Vector3f> vertexToPoints(
            ArrayList<Vector3f> lineVertex, float[] vertices) {
        ArrayList<Vector3f> result = null;
        // 检查数组
        if (vertices != null && vertices.length >= 1) {
            // 检查集合
            if (lineVertex == null) {
                result = new ArrayList<Vector3f>();
            } else {
                lineVertex.clear();
                result = lineVertex;
            }
            // 转换
            for (int i = 0; i < vertices.length / 3; i++) {
                result.add(new Vector3f(vertices[i * 3], vertices[i * 3 + 1],
                        vertices[i * 3 + 2]));
            }
        }
        return result;
    }

    public static ArrayList<ArrayList<Vector3f>> calcLanePoints(
            ArrayList<Vector3f> bezierLeftPoints,
            ArrayList<Vector3f> bezierRightPoints, float[] leftVertex,
            float[] rightVertex, int lastBezierPointCount,
            int firstBezierPointCount, int sencondBezierPointCount) {

        // Converts both flat arrays to point lists and delegates to the list overload.
        ArrayList<Vector3f> leftVector3D = VertexUtils.vertexToPoints(null,
                leftVertex);
        ArrayList<Vector3f> rightVector3D = VertexUtils.vertexToPoints(null,
                rightVertex);
        return calcLanePoints(bezierLeftPoints, bezierRightPoints,
                leftVector3D, rightVector3D, lastBezierPointCount,
                firstBezierPointCount, sencondBezierPointCount);
    }

    public static ArrayList<ArrayList<Vector3f>> calcLanePoints(
            ArrayList<Vector3f> bezierLeftPoints,
            ArrayList<Vector3f> bezierRightPoints,
            ArrayList<Vector3f> leftVertex, ArrayList<Vector3f> rightVertex,
            int lastBezierPointCount, int firstBezierPointCount,
            int sencondBezierPointCount) {

        ArrayList<ArrayList<Vector3f>> lanePoints = null;
        // Returns null when either edge is null or empty or either count is below 1; the output
        // lists are then left as they were.
        if (leftVertex != null && !leftVertex.isEmpty() && rightVertex != null
                && !rightVertex.isEmpty() && firstBezierPointCount >= 1
                && sencondBezierPointCount >= 1) {
            lanePoints = new ArrayList<ArrayList<Vector3f>>();

            // A null output list is replaced by a local one, so in that case the caller gets no
            // curve points back.
            if (bezierLeftPoints == null) {
                bezierLeftPoints = new ArrayList<Vector3f>();
            }
            if (bezierRightPoints == null) {
                bezierRightPoints = new ArrayList<Vector3f>();
            }

            // 计算原始左右两侧贝塞尔
            bezierLeftPoints.clear();
            bezierLeftPoints
                    .addAll(BezierUtil.buildBezierPointer(leftVertex,
                            lastBezierPointCount));
            bezierRightPoints.clear();
            bezierRightPoints.addAll(BezierUtil.buildBezierPointer(rightVertex,
                    lastBezierPointCount));

            // 计算左右两侧贝塞尔起点终点集合
            ArrayList<Vector3f> startPoints = new ArrayList<Vector3f>();
            ArrayList<Vector3f> endPoints = new ArrayList<Vector3f>();
            startPoints.clear();
            // Samples each edge again with firstBezierPointCount points; the loop below indexes
            // both samples up to that count.
            startPoints
                    .addAll(BezierUtil.buildBezierPointer(leftVertex,
                            firstBezierPointCount));
            endPoints.clear();
            endPoints.addAll(BezierUtil.buildBezierPointer(rightVertex,
                    firstBezierPointCount));

            // 计算带通道的中间控制点
            for (int i = 0; i < firstBezierPointCount; i++) {
                ArrayList<Vector3f> lanePoint = new ArrayList<Vector3f>();
                // Each row spans from the i-th left sample to the i-th right sample in
                // sencondBezierPointCount + 1 equal steps and keeps only the interior points,
                // leaving out the edges themselves; from x=0 to x=16 with a count of 15, the step
                // is 1 and the row holds x=1 through x=15.
                float xdelta = (endPoints.get(i).x - startPoints.get(i).x)
                        / (sencondBezierPointCount + 1);
                float ydelta = (endPoints.get(i).y - startPoints.get(i).y)
                        / (sencondBezierPointCount + 1);
                float zdelta = (endPoints.get(i).z - startPoints.get(i).z)
                        / (sencondBezierPointCount + 1);
                for (int j = 1; j < sencondBezierPointCount + 1; j++) {
                    float x = xdelta * j + startPoints.get(i).x;
                    float y = ydelta * j + startPoints.get(i).y;
                    float z = zdelta * j + startPoints.get(i).z;
                    Vector3f point = new Vector3f(x, y, z);
                    lanePoint.add(point);
                }
                lanePoints.add(lanePoint);
            }
        }
        return lanePoints;
    }

    public static FloatBuffer toBuffer(float[] vertices) {
        if (vertices == null) {
            vertices = new float[0];
        }
        // 初始化顶点坐标缓存
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        java.nio.FloatBuffer buffer = vbb.asFloatBuffer();
        buffer.put(vertices);
        buffer.position(0);
        return new FloatBuffer(buffer, vertices.length, vertices);
    }

}
