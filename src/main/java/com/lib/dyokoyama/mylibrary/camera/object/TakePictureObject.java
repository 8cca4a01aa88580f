/*
 * Holds a captured picture's Bitmap and the path it was saved to, both public fields set by the
 * constructor.
 */
package com.lib.dyokoyama.mylibrary.camera.object;

import android.graphics.Bitmap;

/**
 *カメラ撮影による画像を取得するためのオブジェクト
 *
 */
public class TakePictureObject {

	/**
	 * カメラ撮影による画像のBitmap
	 */
	public Bitmap bmp;


	/**
	 * 画像を保存した位置
	 * （カメラの設定値等によって異なる場合があるため、この値を参照して下さい）
	 */
	public String path;

	public TakePictureObject(Bitmap b, String path){
		bmp = b;
		this.path = path;
	}

}
