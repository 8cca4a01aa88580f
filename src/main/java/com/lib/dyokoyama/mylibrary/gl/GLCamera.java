/*
 * Builds a perspective projection matrix and a look-at view matrix once per frame from public
 * fields that callers set directly. onSurfaceChanged stores the width-to-height ratio. onDrawFrame
 * then turns near, far, angle and ratio into a frustum and tilts it by rotate.x. It rebuilds the
 * view from eye, at and up, spins it about Y by rotate1 + rotate.y, and shifts it by pos. Polygons
 * read the public mView and mProjection arrays. onSurfaceChanged must run before the first
 * onDrawFrame: ratio starts at 0, which makes left equal right, and frustumM rejects that.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLCamera implements GLSurfaceView.Renderer
{
	private static final String TAG = "GLCamera";

	public float
		near = 0.1f,
		far = 100f,

		angle = 45f,

		rotate1 = 0f
	;

	public GLVector3
		rotate = new GLVector3(),
		pos = new GLVector3()
	;


	public float ratio = 0;
	public float left = 0, top = 0, right = 0, bottom = 0;


	/**
	 * Overwritten by setLookAtM on every frame, so direct edits to this array last only until the
	 * next onDrawFrame.
	 */
	public float mView[] = new float[16];

	public GLVector3
		eye	=	new		GLVector3(0,0.9f,0.1f)
		,

		at	=	new		GLVector3(0,0.9f,0)
		,

		up	=	new		GLVector3(0,1,0)
	;

	public GLCamera()
	{
		Matrix.setIdentityM(	mView, 0);
		Matrix.setIdentityM(	mProjection, 0);
	}

	public void eye(GLVector3 v3){	eye	.set(v3);	}
	public void at	(GLVector3	v3){	at	.set(v3);	}
	public void	eye	(float x, float y, float z)
	{
		eye.x = x;	eye.y = y;	eye.z = z;
	}
	public void	at	(float x, float y, float z)
	{
		at.x = x;	at.y = y;	at.z = z;
	}

	/**
	 * Reset to identity and rebuilt at the start of every onDrawFrame.
	 */
	public float mProjection[] = new float[16];

	@Override
	public void onDrawFrame(GL10 gl)
	{
		Matrix.setIdentityM(		mProjection,
								0										);

		// half of the field-of-view angle, converted to radians
		float h = (float)(		near
							*	Math.tan(		0.5 * Math.PI / 180.0 * angle
										)												);
		// With angle 45 and near 0.1, h = 0.1 * tan(22.5°) ≈ 0.0414, so top = 0.0414 and bottom =
		// -0.0414. With ratio 1.5, right ≈ 0.0621 and left ≈ -0.0621.
		bottom	=	-(top	=			h		);
		left	=	-(right	=	 ratio *	h		);

		Matrix.frustumM(			mProjection,
									0,
									left,	right,
									bottom,	top,
									near,	far												);

		// rotateM multiplies on the right, so this pitch is applied in eye space after the view
		// matrix and before perspective. Matrix.rotateM reads the angle in degrees.
		Matrix.rotateM(				mProjection,
									0,
									rotate.x,
									1f, 0f, 0f
		);

		Matrix.setLookAtM(			mView,
									0,
									eye.x,	eye.y,	eye.z,
									at.x,	at.y,	at.z,
									up.x,	up.y,	up.z								);

		// Both calls post-multiply the view, so points are first translated by pos, then turned
		// about Y, and only then viewed from eye.
		Matrix.rotateM(				mView,
									0,
									rotate1 + rotate.y,
									0f, 1f, 0f
		);
		Matrix.translateM(			mView,
									0,
									pos.x,	pos.y,	pos.z											);


	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// A zero height gives Infinity here rather than an exception.
		ratio = (float)width / (float)height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Gives mView a valid value before any frame is drawn; onDrawFrame replaces it anyway.
		Matrix.setLookAtM(			mView,
									0,
									eye.x,	eye.y,	eye.z,
									at.x,	at.y,	at.z,
									up.x,	up.y,	up.z								);

	}
}
