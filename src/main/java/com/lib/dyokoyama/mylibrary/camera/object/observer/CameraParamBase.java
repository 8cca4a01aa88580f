/*
 * Base for one camera parameter that can be cycled or set directly. notify stores the camera,
 * reads its parameters and caches the current value. modeChange and set each reload
 * Camera.Parameters into mParam so the subclass's getSupportLists and setTarget can use it, write
 * it back with setParameters and then clear it.
 */
package com.lib.dyokoyama.mylibrary.camera.object.observer;

import android.hardware.Camera;

import com.lib.dyokoyama.mylibrary.observer.Event;

import java.util.List;

public abstract class CameraParamBase<T> extends CameraObserver {

	protected Camera.Parameters mParam = null;
	protected T mCurrent;

	private T getIndex(List<T> supports) {
		if (supports.size() == 0) {
			return mCurrent;
		}
		// Moves to the entry after mCurrent and wraps: in [a, b, c] with current c, index 3 % 3 =
		// 0 gives a. A current value not in the list gives indexOf -1 and so the first entry.
		int index = supports.indexOf(mCurrent) + 1;
		
		index %= supports.size();
		mCurrent = supports.get(index);
		return mCurrent;
	}

	/**
	 * この項目の現在の設定値を取得します
	 * @return 現在の設定値
	 */
	public T getCurrent(){
		return mCurrent;
	}

	/**
	 * パラメータ設定の変更を行います。
	 * @return 次の値に変更されたT
	 */
	public synchronized T modeChange() {
		mParam = mCamera.getParameters();

		List<T> changes = getSupportLists();

		setTarget(getIndex(changes));

		mCamera.setParameters(mParam);
		mParam = null;

		return mCurrent;
	}

	@Override
	public void notify(Event e) {
		super.notify(e);
		mParam = mCamera.getParameters();
		mCurrent = getCurrentParam();
	}

	/**
	 * 与えられた値を設定します。
	 * 与えられた値が、カメラ設定に対して設定可能かどうかを確認し、可能だった場合のみ
	 * 設定を行います。
	 * @param t 次に設定する値
	 */
	public synchronized void set(T t){
		mParam = mCamera.getParameters();

		List<T> supports = getSupportLists();
		// An unsupported value leaves both the camera and mCurrent unchanged.
		if(supports.contains(t)){
			setTarget(t);
			mCamera.setParameters(mParam);
			mCurrent = t;
		}

		mParam = null;
	}

	protected abstract List<T> getSupportLists();
	protected abstract void setTarget(T t);

	public abstract T getCurrentParam();

}
