/*
 * Bundles a java.nio.FloatBuffer with its float count and, through the three-argument constructor,
 * the source array; the two-argument constructor leaves vertex null.
 */
package com.ellaza.enavi.ar.animation;

public class FloatBuffer {

	public java.nio.FloatBuffer floatBuffer; // 本地内存中的顶点数据
	public int vertexLength; // 顶点数据长度
	public float[] vertex; // 顶点数据内容

	public FloatBuffer(java.nio.FloatBuffer floatBuffer, int vertexLength) {
		this.floatBuffer = floatBuffer;
		this.vertexLength = vertexLength;
	}

	public FloatBuffer(java.nio.FloatBuffer floatBuffer, int vertexLength, float[] vertex) {
		this.floatBuffer = floatBuffer;
		this.vertexLength = vertexLength;
		this.vertex = vertex;
	}

}
