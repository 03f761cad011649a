/*
 * Matrix helpers: a shared 16-float head-view matrix kept by reference, a 4×4 product on flat
 * arrays, and a fixed camera-plus-projection matrix.
 */
package com.ellaza.enavi.ar.util;

import android.opengl.Matrix;

public class MatrixState {
	private static float headview[] = new float[16];
	
	public static float[] getHeadview() {
		return headview;
	}

	public static void setHeadview(float[] headview) {
		MatrixState.headview = headview;
	}

	public static float[] multiply(float[] A, float[] B) {
		float[] C = new float[16];
		for (int i = 0; i < 4; i++) {
			// C[i*4+j] is row i of A times column j of B on the flat arrays; read column-major, as
			// android.opengl.Matrix does, multiply(A, B) equals B·A.
			C[i * 4] = A[i * 4] * B[0] + A[i * 4 + 1] * B[4] + A[i * 4 + 2] * B[8] + A[i * 4 + 3] * B[12];
			C[i * 4 + 1] = A[i * 4] * B[1] + A[i * 4 + 1] * B[5] + A[i * 4 + 2] * B[9] + A[i * 4 + 3] * B[13];
			C[i * 4 + 2] = A[i * 4] * B[2] + A[i * 4 + 1] * B[6] + A[i * 4 + 2] * B[10] + A[i * 4 + 3] * B[14];
			C[i * 4 + 3] = A[i * 4] * B[3] + A[i * 4 + 1] * B[7] + A[i * 4 + 2] * B[11] + A[i * 4 + 3] * B[15];
		}
		return C;
	}

	public float[] getFinalMatrix() {
		float[] mModelMatrix = new float[16];
		float[] mViewMatrix = new float[16];
		float[] mProjectionMatrix = new float[16];
		// 摄像机位置朝向9参数
		float cx = 0;
		float cy = 0;
		float cz = 0;
		float tx = 0;
		float ty = 0;
		float tz = -1;
		float upx = 0;
		float upy = 1;
		float upz = 0;
		// 视角
		float fovy = 20;
		float unitN = 0.1f;
		float unitF = 200f;
		Matrix.setIdentityM(mModelMatrix, 0);
		Matrix.setLookAtM(mViewMatrix, 0, cx, cy, cz, tx, ty, tz, upx, upy, upz);
		// t uses tan(fovy), not half of it, so the frustum spans ±20° vertically; t ≈ 0.1·0.364 =
		// 0.0364 and r ≈ 0.0647.
		float t = unitN * (float) Math.tan(Math.toRadians(fovy));
		// 宽高比16:9
		float r = 16.0f * t / 9.0f;
		Matrix.frustumM(mProjectionMatrix, 0, -r, r, -t, t, unitN, unitF);
		// 如果新的变换矩阵在旧有的基础上变换
		float[] mvMatrix = multiply(multiply(mModelMatrix, mViewMatrix), mProjectionMatrix);
		return mvMatrix;
	}
}
