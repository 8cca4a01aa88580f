/*
 * Base for drawable renderers: it holds scale, rotation, position, color, a shader, a model matrix
 * and a visibility flag that show and hide toggle. Its onDrawFrame only eases the displayed alpha,
 * mSmoothAlpha, toward the target given to setAlpha. It calls the fade listener when that alpha
 * snaps to exactly 1 or 0. Subclasses call it first and then draw through the abstract onBind,
 * onDraw and onUnbind hooks.
 */
package com.lib.dyokoyama.mylibrary.gl;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLDrawer extends GLObject
{
	protected GLColor mColor = new GLColor(1, 1, 1, 1);
	protected GLRenderer mGLRenderer;
	protected GLShader mShader = new GLShader();
	protected GLVector3
						mScale		= new GLVector3(1, 1, 1),
						mRotate		= new GLVector3(0, 0, 0),
						mPosition = new GLVector3();
	protected FloatBuffer mVertexBuffer, mTexcoordBuffer;
	protected boolean mIsRender = true;
	protected float mAlpha = 1, mSmoothAlpha = 1;
	/**
	 * Each frame closes 2.5% of the remaining gap. Fading from 0 to 1 gives 0.025, then about
	 * 0.0494, and so on, until the gap falls below 0.05.
	 */
	protected static final float FADE_SPEED = 0.025f;
	protected float mModelMatrix[] = new float[16];
	/** surface size in pixels, set by onSurfaceChanged */
	protected int mWidth, mHeight;

	public GLDrawer(GLRenderer renderer) {
		mGLRenderer = renderer;
	}


	public void hide()
	{
		mIsRender = false;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		final float diff = mAlpha - mSmoothAlpha;
		if (Math.abs(diff) > 0) {
			final float abs = Math.abs(diff);
			mSmoothAlpha += (mAlpha - mSmoothAlpha) * FADE_SPEED;

			// abs is the gap before this frame's step. Once it is below 0.05 the alpha snaps to
			// the target, so diff is 0 afterwards and the listener fires only once. A target other
			// than exactly 1 or 0 snaps without a callback.
			if (abs < 0.05f) {
				mSmoothAlpha = mAlpha;

				if (mAlpha == 1 && mGLOnFadeListener != null)
					mGLOnFadeListener.in();
				else if (mAlpha == 0 && mGLOnFadeListener != null)
					mGLOnFadeListener.out();
			}
		}
	}

	public abstract void onReset();

	protected abstract void onBind();

	protected abstract void onUnbind();

	protected abstract void onDraw(GLTime time);

	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	public interface GLOnFadeListener {
		public void in();

		public void out();
	}

	protected GLOnFadeListener mGLOnFadeListener;

	public void setGLOnFadeListener(GLOnFadeListener listener) {
		mGLOnFadeListener = listener;
	}

	public void show() {
		mIsRender = true;
	}
}
