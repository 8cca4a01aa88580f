/*
 * Fans GLSurfaceView.Renderer callbacks out to named renderers in the order they were registered.
 * entry stores each renderer under its key and also records the key under the next integer index
 * in mListMap. Every loop walks indices 0 to size-1 through that map to keep the order. Tag groups
 * registered with entryHideList let hide and show switch many GLDrawers at once. mSprites tracks
 * registered GLSprites: entry adds to it and sets mIsDataChanged, a tap that sees the flag set
 * rebuilds the list, and onDrawFrame clears the flag.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.opengl.GLSurfaceView.Renderer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLManager extends GLObject
{
	private static final String TAG = GLManager.class.getSimpleName();
	private Map<String, Renderer> mRendererMap = new HashMap<String, Renderer>();
	/**
	 * Index-to-key map that gives a stable order. The loops assume the indices run from 0 to
	 * mRendererMap.size()-1 with no gaps.
	 */
	private Map<Integer, String> mListMap = new HashMap<Integer, String>();
	private Map<String, List<String>> mHideMap;

	public GLManager()
	{
		mHideMap = new HashMap<>();
	}

	public void callOnReset()
	{
		final int size = mRendererMap.size();
		for(int i = 0; i < size; i++)
		{
			Renderer renderer = mRendererMap.get(mListMap.get(i));
			if(renderer instanceof GLDrawer)	( (GLDrawer)renderer ).onReset();
		}
	}

	public void entry(String key, Renderer renderer)
	{
		// The index is taken before the put. Re-entering an existing key replaces its renderer at
		// the old position, because the size does not grow. The index recorded for it goes
		// unvisited and is overwritten by the next new key.
		mListMap.put(mRendererMap.size(), key);
		mRendererMap.put(key, renderer);

		if(renderer instanceof GLSprite)
			mSprites.add( (GLSprite)renderer );

		mIsDataChanged = true;
	}

	/**
	 * Registering the same name again replaces its tag list. Arrays.asList returns a fixed-size
	 * view backed by the array, so later writes to tags show through.
	 */
	public void entryHideList(String name, String[] tags)
	{
		if(name == null || tags == null)
		{
			Log.e(TAG, "name or tags is null.");
			return;
		}
		else if(name.equals("") || tags.length == 0)
		{
			Log.e(TAG, "name or tags is empty.");
			return;
		}

		List<String> tagList = Arrays.asList(tags);
		mHideMap.put(name, tagList);
	}

	@SuppressWarnings({ "unchecked" })
	public <T extends Renderer> T getObject(String key) {	return (T)mRendererMap.get(key);		}

	/**
	 * The tag must have been registered, because a null list fails in the loop. Every key in the
	 * list must map to a GLDrawer, or the cast or the hide call throws.
	 */
	public void hide(String tag)
	{
		List<String> hideList = mHideMap.get(tag);
		for(String key : hideList)
		{
			GLDrawer drawer = (GLDrawer)mRendererMap.get(key);
			drawer.hide();
		}
	}

	/**
	 * Draws in registration order, then clears the change flag for the frame.
	 */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		final int size = mRendererMap.size();
		for(int i = 0; i < size; i++)
		{
			Renderer renderer = mRendererMap.get(mListMap.get(i));
			renderer.onDrawFrame(gl);
		}

		if(mIsDataChanged) mIsDataChanged = false;
	}

	@Override
	public void onScroll(float dx, float dy)
	{
		final int size = mRendererMap.size();
		for(int i = 0; i < size; i++)
		{
			Renderer renderer = mRendererMap.get(mListMap.get(i));

			if(renderer instanceof GLObject) ( (GLObject)renderer ).onScroll(dx, dy);
		}
	}

	private List<GLSprite> mSprites = new ArrayList<GLSprite>();

	/**
	 * Only GLPolygon entries receive the camera, and they share one instance. A GLCamera is a
	 * Renderer, so it can be registered with entry. It must come before the polygons to update its
	 * matrices ahead of them in each frame.
	 */
	public void setCamera(GLCamera camera)
	{
		final int size = mRendererMap.size();
		for(int i = 0; i < size; i++)
		{
			Renderer renderer = mRendererMap.get( mListMap.get(i) );
			if( !(renderer instanceof GLPolygon) )	continue;

			( (GLPolygon)renderer ).setGLCamera(camera);
		}
	}

	private boolean mIsDataChanged = false;

	@Override
	public void onSingleTapUp(float x, float y)
	{
		// When entries changed since the last frame, the sprite list is rebuilt during the same
		// walk that dispatches the tap.
		if (mIsDataChanged)	mSprites.clear();
		final int size = mRendererMap.size();
		for (int i = 0; i < mRendererMap.size(); i++) {
			Renderer renderer = mRendererMap.get(mListMap.get(i));

			if (renderer instanceof GLObject)
				((GLObject) renderer).onSingleTapUp(x, y);
			if (renderer instanceof GLSprite && mIsDataChanged)
					mSprites.add((GLSprite) renderer);
		}

		// Runs after every object has handled the tap, so handlers can read a sprite's clicked
		// state during dispatch before it is cleared here.
		for(GLSprite sprite : mSprites)		sprite.setClicked(false);
 	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		final int size = mRendererMap.size();
		for(int i = 0; i < size; i++)
		{
			Renderer renderer = mRendererMap.get(mListMap.get(i));
			renderer.onSurfaceChanged(gl, width, height);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		final int size = mRendererMap.size();
		for(int i = 0; i < size; i++)
		{
			Renderer renderer = mRendererMap.get(mListMap.get(i));
			renderer.onSurfaceCreated(gl, config);
		}
	}

	public void show(String tag)
	{
		List<String> hideList = mHideMap.get(tag);
		for(String key : hideList)
		{
			GLDrawer drawer = (GLDrawer)mRendererMap.get(key);
			drawer.show();
		}
	}
}
