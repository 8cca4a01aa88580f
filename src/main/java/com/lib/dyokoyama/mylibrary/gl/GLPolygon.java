/*
 * Draws a transformed shape each frame. After the base alpha fade, and only while visible, it
 * rebuilds the model matrix as position × rotation × scale × pre and folds in the camera's view
 * and projection to get mMVPMatrix. It then calls onBind, onDraw and onUnbind so the subclass can
 * issue the draw. onSurfaceChanged resets every matrix and asks the subclass for its fixed
 * pre-transform through onPreMatrix. The default camera is its own GLCamera, whose matrices stay
 * identity unless that camera's callbacks run; setGLCamera replaces it with a shared one.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.opengl.Matrix;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLPolygon extends GLDrawer
{
	/**
	 * Filled by onPreMatrix once per surface change and applied to vertices before scale, rotation
	 * and translation.
	 */
	protected float mPreMatrix[] = new float[16];
	protected float mPositionMatrix [] = new float[16];
	protected float mRotateMatrix [] = new float[16];
	protected float mScaleMatrix [] = new float[16];
	protected GLCamera mCamera = new GLCamera();
	protected float mMVPMatrix[] = new float[16];
	/**
	 * In ROTATE_CAMERA the Y angle is mRotate.y - mCamera.rotate.y; for example, a camera at 30
	 * and an object at 10 draw at -20. ROTATE_WORLD uses mRotate.y alone.
	 */
	protected static final int ROTATE_CAMERA = 0, ROTATE_WORLD = 1;
	protected int mRotateMode = ROTATE_CAMERA;

	public GLPolygon(GLRenderer renderer)
	{
		super(renderer);
	}

	public final GLVector3 getTranslate()
	{
		return mPosition;
	}

	public final FloatBuffer getVertexBuffer()
	{
		return mVertexBuffer;
	}


	/**
	 * Must run before the first draw so that mPreMatrix holds the subclass pre-transform;
	 * onSurfaceChanged calls it.
	 */
	public void initialized()
	{

		Matrix.setIdentityM(	mMVPMatrix,			0);
		Matrix.setIdentityM(	mPreMatrix,			0);
		Matrix.setIdentityM(	mScaleMatrix,		0);
		Matrix.setIdentityM(	mRotateMatrix,		0);
		Matrix.setIdentityM(	mPositionMatrix,	0);
		Matrix.setIdentityM(	mModelMatrix,		0);

		onPreMatrix(mPreMatrix);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		super.onDrawFrame(gl);

		if(mIsRender)
		{

			mShader.use();

			// These arrays are cleared every frame because scaleM, rotateM and translateM build on
			// whatever the array already holds.
			Matrix.setIdentityM(	mScaleMatrix,		0											);
			Matrix.setIdentityM(	mRotateMatrix,		0											);
			Matrix.setIdentityM(	mPositionMatrix,	0											);
			Matrix.setIdentityM(	mModelMatrix,		0											);

			Matrix.scaleM(			mScaleMatrix,		0,
									mScale.x,
									mScale.y,
									mScale.z												);

			// The result is Rx·Ry·Rz, so vertices turn about Z first, then Y, then X. rotateM
			// reads each angle in degrees.
			Matrix.rotateM(			mRotateMatrix,		0,
									mRotate.x,
									1f, 0f, 0f												);

			if(mRotateMode == ROTATE_CAMERA)	Matrix.rotateM(	mRotateMatrix,		0,
																-mCamera.rotate.y + mRotate.y,
																0f, 1f, 0f					);

			else if(mRotateMode == ROTATE_WORLD)Matrix.rotateM(	mRotateMatrix,		0,
																mRotate.y,
																0f, 1f, 0f					);

			Matrix.rotateM(			mRotateMatrix,		0,
									mRotate.z,
									0f, 0f, 1f												);

			Matrix.translateM(		mPositionMatrix,		0,
									mPosition.x,
									mPosition.y,
									mPosition.z												);


			// Builds T·R·S·Pre, so a vertex gets the pre-transform first, then scale, then
			// rotation, then translation.
			Matrix.multiplyMM(		mModelMatrix,		0,
									mScaleMatrix,		0,
									mPreMatrix,			0											);
			Matrix.multiplyMM(		mModelMatrix,		0,
									mRotateMatrix,		0,
									mModelMatrix,		0											);
			Matrix.multiplyMM(		mModelMatrix,		0,
									mPositionMatrix,	0,
									mModelMatrix,		0											);
			// mMVPMatrix = projection × view × model, using whichever camera is current at draw
			// time.
			Matrix.multiplyMM(		mMVPMatrix,			0,
									mCamera	.mView,		0,
									mModelMatrix	,	0											);
			Matrix.multiplyMM(		mMVPMatrix,			0,
									mCamera	.mProjection,0,
									mMVPMatrix,			0											);

			// The hooks run only while mIsRender is set; mMVPMatrix is ready for onBind to upload.
			onBind();
			onDraw(mGLRenderer.getTime());
			onUnbind();
		}
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		initialized();
	}

	protected abstract void onPreMatrix(float pre[]);

	/**
	 * Adds to the stored angles, while setRotate replaces them. Either change shows on the next
	 * frame.
	 */
	public void postRotate(float radX, float radY, float radZ)
	{
		mRotate.add(radX, radY, radZ);
	}

	public void postTranslate(float x, float y, float z)
	{
		mPosition.add(x, y, z);
	}

	/**
	 * Polygons given the same camera all read its matrices as they are when each one draws.
	 */
	public void setGLCamera(GLCamera camera)
	{
		mCamera = camera;
	}

	public void setRotate(float radX, float radY, float radZ)
	{
		mRotate.set(radX, radY, radZ);
	}

	public void setTranslate(float x, float y, float z)
	{
		mPosition.set(x, y, z);
	}
}
