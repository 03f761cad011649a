/*
 * Static helpers that turn shader source, float arrays and bitmaps into OpenGL ES 3.0 objects and
 * return their integer names. createProgram compiles both stages through loadShader before
 * linking, while createVBO and the two texture builders each upload client data to the GPU in one
 * pass. Every method issues GLES30 calls, so it must run on a thread with a current GL context.
 * The two texture builders are synchronized on the class and follow the same order: guard,
 * generate, bind, set parameters, upload, optionally recycle.
 */
package com.ellaza.enavi.ar.util;

import android.graphics.Bitmap;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MapGLUtils {
	public static int availableVertexAttrArrayPointer = 0;

	/** 加載shader */
	public static int loadShader(int shaderType, String shaderCode) {
		int shader;

		shader = GLES30.glCreateShader(shaderType);
		GLES30.glShaderSource(shader, shaderCode);
		GLES30.glCompileShader(shader);
		int[] stats = new int[1];
		GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, stats, 0);
		// A status other than 1 (GL_TRUE) only writes the compile log; the shader name is returned
		// either way, so callers get no error value.
		if (stats[0] != 1) {
			Log.e("MapGLUtils", " " + GLES30.glGetShaderInfoLog(shader));

		}
		return shader;
	}

	/**
	 * 创建程序
	 * 
	 * @param vertexShaderCode
	 * @param fragmentShaderCode
	 * @return
	 */
	public static int createProgram(String vertexShaderCode,
			String fragmentShaderCode) {
		// 加载顶点着色器
		int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
		// 加载片元着色器
		int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER,
				fragmentShaderCode);

		// 创建空OpenGL ES程序
		int mProgram = GLES30.glCreateProgram();
		// 将顶点着色器加入到程序
		GLES30.glAttachShader(mProgram, vertexShader);
		// 将片元着色器加入到程序中
		GLES30.glAttachShader(mProgram, fragmentShader);
		// 连接到着色器程序
		GLES30.glLinkProgram(mProgram);

		// Attaching must come before glLinkProgram, since linking uses only the shaders attached
		// at that moment.
		return mProgram;
	}

	/**
	 * 创建VBO
	 * 
	 * @param vertices
	 * @param vboId
	 */
	public static void createVBO(float[] vertices, int vboId) {
		// Byte size is floats times 32 / 8 = 4, so 12 floats give 48 bytes.
		int dataSize = vertices.length * Float.SIZE / Byte.SIZE;
		// GL reads from a direct buffer in native byte order, so the floats reach it as laid out.
		FloatBuffer fb = ByteBuffer.allocateDirect(dataSize)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(vertices);
		// put() leaves the position at the end; rewinding lets glBufferData read from the first
		// float.
		fb.position(0);
		// vboId must already be a buffer name owned by the caller.
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboId);
		GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, dataSize, fb,
				GLES30.GL_STATIC_DRAW);
		// Unbinding keeps later GL_ARRAY_BUFFER calls from writing into this buffer.
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
	}

	/**
	 * 生成纹理并设置属性
	 * 
	 * @param bitmap
	 *            图片资源
	 * @param recycle
	 *            纹理创建完成后是否释放bitmap
	 * @param islod
	 *            是否生成mipmap
	 */
	public synchronized static int initImageTexture(Bitmap bitmap, boolean recycle, boolean islod) {
		// -1 means no texture was generated; callers must treat it as failure.
		if (bitmap == null || bitmap.isRecycled()) {
			return -1;
		}
		int[] textures = new int[1];
		GLES30.glGenTextures(1, textures, 0);
		if (islod) {
			GLES30.glEnable(GLES30.GL_TEXTURE_2D);
			GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[0]);
			GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER,  
				    GLES30.GL_LINEAR_MIPMAP_LINEAR);  
			GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER,  
				    GLES30.GL_LINEAR);  
			// 邊緣拉伸
			GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S,
				    GLES30.GL_CLAMP_TO_EDGE);  
			GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T,  
					GLES30.GL_CLAMP_TO_EDGE);  
			if (bitmap == null || bitmap.isRecycled()) {
				return -1;
			}
			GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
			// Mipmaps are built from level 0, so this must follow the upload; the
			// GL_LINEAR_MIPMAP_LINEAR min filter needs them.
			GLES30.glGenerateMipmap(GLES30.GL_TEXTURE_2D);
		} else {
			GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[0]);
	
			// 設置縮小過濾爲使用紋理中坐標最接近的若干個顔色，通過加權平均算法得到需要繪製的像素顔色
			GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
					GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
			// 設置放大過濾爲使用紋理中坐標最接近的若干個顔色，通過加權平均算法得到需要繪製的像素顔色
			GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
					GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
	
			// 邊緣拉伸
			GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S,
					GLES30.GL_CLAMP_TO_EDGE);
			GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T,
					GLES30.GL_CLAMP_TO_EDGE);
	
			if (bitmap == null || bitmap.isRecycled()) {
				return -1;
			}
			GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		
		// texImage2D has already copied the pixels, so recycling is possible here; the texture
		// stays bound to GL_TEXTURE_2D on return.
		if (recycle) {
			bitmap.recycle();
		}
		return textures[0];
	}

	/**
	 * 生成纹理(可重复)
	 * 
	 * @param bitmap
	 *            图片资源
	 * @param recycle
	 *            纹理创建完成后是否释放bitmap
	 * @param mTmods
	 *            S方向的环绕方式
	 * @param tTimes
	 *            T方向的环绕方式
	 */
	public synchronized static int initRepeatImageTexture(Bitmap bitmap,
			boolean recycle, int mTmods, int tTimes) {
		if (bitmap == null || bitmap.isRecycled()) {
			return -1;
		}
		int[] textures = new int[1];
		GLES30.glGenTextures(1, textures, 0);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[0]);
		GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
				GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
		GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
				GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
		// mTmods and tTimes are used as the S and T wrap modes, for example GLES30.GL_REPEAT to
		// tile the image.
		GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S,
				mTmods);
		GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T,
				tTimes);

		if (bitmap == null || bitmap.isRecycled()) {
			return -1;
		}
		GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
		if (recycle) {
			bitmap.recycle();
		}
		return textures[0];
	}
}
