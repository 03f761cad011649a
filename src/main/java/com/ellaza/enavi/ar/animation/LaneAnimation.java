/*
 * Builds lane geometry for rendering from two edge polylines given as flat xyz arrays. The
 * constructor runs init, which asks VertexUtils for curve points along each edge and for a grid of
 * points between the edges. From these it derives a bridge strip, an end triangle and three
 * animation frames, then wraps every array in a buffer. Getters hand the buffers out, and
 * updateAnimation steps the lane buffer through the three frames, so it must be called once before
 * getLaneRendererVertexBuffer returns anything.
 */
package com.ellaza.enavi.ar.animation;

import com.ellaza.enavi.ar.util.Vector3f;

import java.util.ArrayList;

public class LaneAnimation {
    private FloatBuffer vertexBuffer, triangleVertexBuffer, leftVertexBuffer,
            rightVertexBuffer, laneRendererVertexBuffer,
            laneAnim0VertexBuffer, laneAnim1VertexBuffer,
            laneAnim2VertexBuffer, leftBezierVertexBuffer,
            rightBezierVertexBuffer;
    private float[] bezierVertex, triangleVertex, leftVertex, rightVertex,
            laneRendererVertex, laneAnim0Vertex, laneAnim1Vertex,
            laneAnim2Vertex, leftBezierVertex, rightBezierVertex;

    private boolean mergeLeftRight = false;

    public LaneAnimation(float[] leftVertex, float[] rightVertex) {
        this.leftVertex = leftVertex;
        this.rightVertex = rightVertex;
        init();
    }

    private void init() {
        ArrayList<Vector3f> leftBezierPoints = new ArrayList<Vector3f>();
        ArrayList<Vector3f> rightBezierPoints = new ArrayList<Vector3f>();
        // Passes 50 curve points per edge, 30 cross rows and 15 points per row; calcLanePoints
        // fills the two empty lists as output.
        ArrayList<ArrayList<Vector3f>> lanePoints = VertexUtils
                .calcLanePoints(leftBezierPoints, rightBezierPoints, leftVertex,
                        rightVertex, 50,
                        30,
                        15);
        ArrayList<Vector3f> tempPoints = new ArrayList<Vector3f>();
        // 桥接三角形点集合, 左右点集合合为一个点集合
        for (int i = 0; i < leftBezierPoints.size(); i++) {
            // Points are interleaved as left0, right0, left1, right1, so the strip alternates
            // between the edges; the loop runs on the left size, so the right list needs at least
            // as many points.
            tempPoints.add(leftBezierPoints.get(i));
            tempPoints.add(rightBezierPoints.get(i));
        }
        bezierVertex = VertexUtils.pointToFloatArr(tempPoints);
        leftBezierVertex = VertexUtils.pointToFloatArr(leftBezierPoints);
        rightBezierVertex = VertexUtils.pointToFloatArr(rightBezierPoints);
        // 三角形
        buildTriangle(leftBezierPoints, rightBezierPoints);
        // 生成动画点集
        buildAnimationVertex(lanePoints);

        // 点集合转为 buffer
        vertexToBuffer();
    }

    /**
     * 计算构成三角形的三个点坐标
     *
     * @param leftPoint
     * @param rightPoint
     */
    private void buildTriangle(ArrayList<Vector3f> leftPoint,
                               ArrayList<Vector3f> rightPoint) {
        // 点1
        float[] point1 = new float[]{leftPoint.get(leftPoint.size() - 1).x,
                leftPoint.get(leftPoint.size() - 1).z};
        // 点2
        float[] point2 = new float[]{rightPoint.get(rightPoint.size() - 1).x,
                rightPoint.get(rightPoint.size() - 1).z};
        // 点3
        float[] point3 = new float[]{point1[0] + (point2[0] - point1[0]) / 2,
                point1[1] + (point2[1] - point1[1]) / 2};
        // 点4
        float[] point4 = new float[]{
                leftPoint.get(leftPoint.size()
                        - 5).x,
                leftPoint.get(leftPoint.size()
                        - 5).z};
        // 点5
        float[] point5 = new float[]{
                rightPoint.get(rightPoint.size()
                        - 5).x,
                rightPoint.get(rightPoint.size()
                        - 5).z};
        // 只保留点4、点5、点3
        triangleVertex = new float[]{point4[0], 0, point4[1],// 点4
                point5[0], 0, point5[1],// 点5
                point3[0], 0, point3[1]// 点3
        };
    }

    /**
     * 计算动画顶点集合
     *
     * @param lanePoints
     */
    private void buildAnimationVertex(ArrayList<ArrayList<Vector3f>> lanePoints) {
        // When calcLanePoints returned null, the three frame arrays stay null and vertexToBuffer
        // turns them into empty buffers.
        if (lanePoints != null) {
            ArrayList<ArrayList<Vector3f>> result1 = new ArrayList<ArrayList<Vector3f>>();
            ArrayList<ArrayList<Vector3f>> result2 = new ArrayList<ArrayList<Vector3f>>();
            ArrayList<ArrayList<Vector3f>> result3 = new ArrayList<ArrayList<Vector3f>>();
            // Rows are dealt round-robin by index mod 3 into three frames; with 30 rows of 15
            // points, frame 0 gets rows 0, 3, …, 27, that is 10 rows and 10 × 15 × 3 = 450 floats.
            for (int i = 0; i < lanePoints.size(); i++) {
                if (i % 3 == 0) {
                    result1.add(lanePoints.get(i));
                } else if (i % 3 == 1) {
                    result2.add(lanePoints.get(i));
                } else if (i % 3 == 2) {
                    result3.add(lanePoints.get(i));
                }
            }
            laneAnim0Vertex = VertexUtils.lanePointToFloatArr(result1);
            laneAnim1Vertex = VertexUtils.lanePointToFloatArr(result2);
            laneAnim2Vertex = VertexUtils.lanePointToFloatArr(result3);
        }
    }

    public void updateAnimation() {
        // Buffers are compared by identity; a null buffer or frame 2 goes back to frame 0, giving
        // the cycle 0, 1, 2, 0.
        if (laneRendererVertexBuffer == null
                || laneRendererVertexBuffer == laneAnim2VertexBuffer) {
            laneRendererVertexBuffer = laneAnim0VertexBuffer;
        } else if (laneRendererVertexBuffer == laneAnim0VertexBuffer) {
            laneRendererVertexBuffer = laneAnim1VertexBuffer;
        } else if (laneRendererVertexBuffer == laneAnim1VertexBuffer) {
            laneRendererVertexBuffer = laneAnim2VertexBuffer;
        }
    }

    /**
     * Each array, including the caller's original edge arrays, goes into its own new buffer, so
     * the three frame buffers are distinct objects, which the identity checks in updateAnimation
     * rely on.
     */
    private void vertexToBuffer() {
        vertexBuffer = VertexUtils.toBuffer(bezierVertex);
        // The triangle has y fixed at 0 and uses the fifth-from-last left and right curve points
        // plus the x/z midpoint of the last two; last points at x=0 and x=4 give an apex at x=2.
        // Each curve list therefore needs at least five points.
        triangleVertexBuffer = VertexUtils.toBuffer(triangleVertex);
        leftVertexBuffer = VertexUtils.toBuffer(leftVertex);
        rightVertexBuffer = VertexUtils.toBuffer(rightVertex);
        leftBezierVertexBuffer = VertexUtils.toBuffer(leftBezierVertex);
        rightBezierVertexBuffer = VertexUtils.toBuffer(rightBezierVertex);
        laneAnim0VertexBuffer = VertexUtils.toBuffer(laneAnim0Vertex);
        laneAnim1VertexBuffer = VertexUtils.toBuffer(laneAnim1Vertex);
        laneAnim2VertexBuffer = VertexUtils.toBuffer(laneAnim2Vertex);
    }

    public FloatBuffer getTriangleVertexBuffer() {
        return triangleVertexBuffer;
    }

    public FloatBuffer getLeftVertexBuffer() {
        return leftVertexBuffer;
    }

    public FloatBuffer getRightVertexBuffer() {
        return rightVertexBuffer;
    }

    public FloatBuffer getBezierVertexBuffer() {
        return vertexBuffer;
    }

    public FloatBuffer getLaneRendererVertexBuffer() {
        return laneRendererVertexBuffer;
    }

    public FloatBuffer getLeftBezierVertexBuffer() {
        return leftBezierVertexBuffer;
    }

    public FloatBuffer getRightBezierVertexBuffer() {
        return rightBezierVertexBuffer;
    }

}
