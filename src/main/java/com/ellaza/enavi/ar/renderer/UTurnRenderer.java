/*
 * Draws a U-turn icon from a drawable resource as a textured quad below the screen center. The
 * shader fades the icon toward its bottom edge, and an optional fade in and out is added on top.
 * onSurfaceCreated compiles the program and looks up its handles. onSurfaceChanged then loads the
 * texture, sizes the quad from the screen and icon aspect ratios, builds the fixed MVP matrix,
 * uploads the buffers and calls hide. show and hide drive the inherited fade state, which
 * onDrawFrame advances each frame before passing alphaRatio to the shader.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.util.MapGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class UTurnRenderer extends ObjectRenderer {
	
	
	/*UNIFORM*/
	private int mMvpMatrixH;
	
	/*ATTRIBUTE*/
	private int aPositionH;
	private int mCoordinateH;
	private int mAlphaRatioH;
	
	private float[] vertex;
	private float[] mMVPMatrix = new float[16];
	/**
	 * Texture coordinates follow the strip order in vertex: bottom-left, bottom-right, top-left,
	 * top-right. t is 1 at the bottom edge and 0 at the top.
	 */
	private float[] coordinate = new float[]{
			0f ,1f,
			1f ,1f,
			0f ,0f,
			1f ,0f,
	};
	private int coordinateVBO;
	private int vertexVBO;
	
	
	private int mProgram;
	private static final String VERTEX_SHADER = 
					"" +
					"attribute vec4 aPosition;" +
					"uniform mat4 mMVPMatrix;" +
					"uniform vec4 mColor;" +
					"attribute vec2 mCoordinate;" +
					"varying vec2 aCoordinate;" +
					"void main(){" +
					"   gl_Position = mMVPMatrix*aPosition;" +
					"   aCoordinate = mCoordinate;" +
					"}";
	
	/**
	 * Fragment alpha is scaled twice. For t above 0.4 it is multiplied by (1 - t) / 0.6, which
	 * falls from 1 at t=0.4 to 0 at the bottom edge (t=0.7 gives 0.5); it is then multiplied by
	 * alphaRatio.
	 */
	private static final String FRAG_SHADER = 
					"" +
					"precision mediump float;" +
					"uniform float alphaRatio;"+
					"uniform sampler2D vTexture;" +
					"varying vec2 aCoordinate;"+
					"void main(){" +
					"   vec4 tempColor = texture2D(vTexture,aCoordinate);" +
					"   if(aCoordinate.t>0.4){" +
					"       tempColor.a=tempColor.a*((1.0-aCoordinate.t)/0.6);" +
					"   }" +
					
					"   tempColor.a = tempColor.a*alphaRatio;" +
					"   gl_FragColor = tempColor;" +
					"}";
		
	private int textureId;
	
	private final String TAG = "UTurnRenderer";
	/**
	 * Width divided by height, set in onSurfaceChanged; the frustum uses it as its horizontal
	 * half-extent.
	 */
	private float screenScale = 0f;
	
	
	public  UTurnRenderer(Context context) {
		super(context);
		
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mProgram = MapGLUtils.createProgram(VERTEX_SHADER, FRAG_SHADER);
		GLES30.glUseProgram(mProgram);
		
		aPositionH = GLES30.glGetAttribLocation(mProgram, "aPosition");
		mMvpMatrixH = GLES30.glGetUniformLocation(mProgram, "mMVPMatrix");
		mCoordinateH = GLES30.glGetAttribLocation(mProgram, "mCoordinate");
		mAlphaRatioH = GLES30.glGetUniformLocation(mProgram, "alphaRatio");
		
	}

	/**
	 * Copies vertex and coordinate into direct buffers in native byte order and uploads each to
	 * its own static VBO at 4 bytes per float. vertex must already be set, which onSurfaceChanged
	 * does before calling this.
	 */
	private void createVBO(){
		
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertex);
        vertexBuffer.position(0);
        
        int vbos[] = new int[1];
        GLES30.glGenBuffers(1, vbos, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER,
        		vbos[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, 
        		vertexBuffer.capacity() * 4,
        		vertexBuffer, GLES30.GL_STATIC_DRAW);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        
        vertexVBO = vbos[0];
        
        
        ByteBuffer cbb = ByteBuffer.allocateDirect(coordinate.length * 4);
        cbb.order(ByteOrder.nativeOrder());
        FloatBuffer coordinateBuffer = cbb.asFloatBuffer();
        coordinateBuffer.put(coordinate);
        coordinateBuffer.position(0);
        
        int abos[] = new int[1];
        GLES30.glGenBuffers(1, abos, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER,
        		abos[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, 
        		coordinateBuffer.capacity() * 4,
        		coordinateBuffer, GLES30.GL_STATIC_DRAW);
        
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        
        coordinateVBO = abos[0];
		
		
	}

	
	/**
	 * Shows the icon and starts a fade-in, also in the middle of a fade-out.
	 */
	public void show(){
		if(!isVisible()){
			setVisible(true);
		}
		/*开始图片透明度渐变*/
		alphaDirection = true;
		
	}
	/**
	 * Without blending the icon disappears at once. With blending it stays visible, and
	 * alphaDirection = false starts the fade-out instead.
	 */
	public void hide(){
		if(isVisible()){
			if (isBlendTrans()) {
				/*开始图片透明度渐变*/
				alphaDirection = false;
			} else {
				setVisible(false);
			}
		}
	}
	
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		// Example: 1920x1080 gives 1.778, so the visible plane spans x -1.778..1.778 and y -1..1.
		screenScale = width/(float)height;
		
		
		Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ar_icon_u_turn);
		int with = bitmap.getWidth();
		int high = bitmap.getHeight();
		
		textureId = MapGLUtils.initImageTexture(bitmap,true,false);
			
		// The width is a third of screenScale, which is one sixth of the visible width (0.593 for
		// 16:9), and the height keeps the bitmap's aspect (0.296 for a 200x100 icon). Every y is
		// shifted down by 0.35, which centers the icon 17.5% of the screen height below the
		// middle.
		float newWidth = screenScale/3;
		float newHigh = (newWidth / ((float) with / high));
		
		vertex = new float[] { -newWidth / 2f , - newHigh / 2f - 0.35f , 0f, 
				 newWidth / 2f , - newHigh / 2f - 0.35f , 0f,
				-newWidth / 2f ,  newHigh / 2f - 0.35f , 0f, 
				newWidth / 2f ,  newHigh / 2f - 0.35f , 0f, };
		
		mvp();
		
		createVBO();
		
		// The icon starts hidden, or fading out when blending is on, until show is called.
		hide();
		
	}
	
	
	
	/**
	 * The eye sits at z=0.1 looking at the origin, and the near plane is at 0.1. The z=0 quad
	 * therefore lies on the near plane, where the frustum bounds map directly to the screen edges.
	 */
	private void mvp(){
		float[] mModelMatrix = new float[16];// Range from model to world
		float[] mViewMatrix = new float[16];// Range from world to camera
		float[] mProjectionMatrix = new float[16];// Range from camera to screen
		float[] temMatirx = new float[16];
		
		
		Matrix.setIdentityM(mModelMatrix, 0);
		Matrix.setLookAtM(mViewMatrix, 0, 
				0f, 0f, 0.1f, 
				0f, 0f, 0f, 
				0f, 1f, 0f);
		Matrix.frustumM(mProjectionMatrix, 0, 
				-screenScale, screenScale, 
				-1f, 1f, 
				0.1f, 100f);
		Matrix.multiplyMM(temMatirx, 0, mViewMatrix, 0, mModelMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, temMatirx, 0);
		
	}
	
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// The fade is advanced before the uniform is set, so this frame draws with the updated
		// alphaRatio.
		if (isBlendTrans()) {
			updateAlpha();
			realHide();
		}
		attributeCount = 0;
		GLES30.glUseProgram(mProgram);
		
		GLES20.glActiveTexture(GLES30.GL_TEXTURE0);
		GLES20.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
		
		
		GLES30.glUniformMatrix4fv(mMvpMatrixH, 1, false, mMVPMatrix, 0);
		//透明度参数
		if(isBlendTrans()){
			GLES20.glUniform1f(mAlphaRatioH,alphaRatio);
		}else{
			// Without blending the ratio is fixed at 1, so only the shader's bottom fade applies.
			GLES20.glUniform1f(mAlphaRatioH,1);
		}
		
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexVBO);
		enableAttribArray();
		GLES30.glVertexAttribPointer(aPositionH, 3, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
		
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, coordinateVBO);
		enableAttribArray();
		GLES30.glVertexAttribPointer(mCoordinateH, 2, GLES30.GL_FLOAT, false, 0, 0);
		GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
		
		
		// vertex.length / 3 gives 4 corners, drawn as a two-triangle strip; onSurfaceChanged must
		// have filled vertex first.
		GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, vertex.length / 3);
		disableAttribArray();
		
		GLES30.glUseProgram(0);
	}

}
