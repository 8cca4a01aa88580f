/*
 * Wraps one OpenGL ES 2.0 texture. Each loader decodes a Bitmap from an asset, a file or a
 * resource, passes it to loadTextureBmp for upload, then recycles it. The id, width and height
 * stay in the fields until deleteTexture clears them. Every GL call here needs a current GL
 * context on the calling thread, such as the renderer thread.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GLTexture{
    private final static String TAG = GLTexture.class.getSimpleName();

    /**
     * 0 means no texture is held, because glGenTextures never returns 0 as a name.
     */
    private int mTextureId = 0;
    private int mWidth;
    private int mHeight;

    public void deleteTexture(){
        // Only a positive id owns a GL name, and every field goes back to 0 afterwards, so a
        // second call does nothing.
        if(mTextureId > 0) {
            int[] texture = new int[1];
            texture[0] = mTextureId;
            GLES20.glDeleteTextures(1, texture, 0);
            mTextureId = 0;
            mWidth = 0;
            mHeight = 0;
        }
    }

    public int getHeight(){
        return mHeight;
    }

    public int getTextureId(){
        return mTextureId;
    }

    public int getWidth(){
        return mWidth;
    }

    /**
     * Returns the new id, or 0 when the asset does not decode to a bitmap. A missing asset makes
     * open throw an IOException.
     */
    public int loadTextureAssets(Context context , String fileName) throws IOException {
        //AssetManagerを取得.
        AssetManager assetManager = context.getAssets();

        //アセットからビットマップを読み込む.
        InputStream is = assetManager.open(fileName);
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeStream(is);
        if(bitmap == null){
            is.close();
            Log.e(TAG, "decode failed.");
            mTextureId = 0;
            return 0;
        }

        mTextureId = loadTextureBmp(bitmap);

        //メモリ開放.
        bitmap.recycle();
        is.close();

        return mTextureId;
    }

    /**
     * Generates a new name, binds it on unit 0 and uploads the bitmap at mip level 0 with nearest
     * filtering. An id already held is overwritten rather than deleted, so call deleteTexture
     * first to release it.
     */
    public int loadTextureBmp(Bitmap bitmap){
        int[] textures = new int[1];
        //テクスチャを生成して、IDを取得する.
        GLES20.glGenTextures(1 , textures , 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);

        //テクスチャに対し、ビットマップを与え、OpenGL ES用のテクスチャを生成する.
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        // texImage2D copies the pixels into GL, which is why callers can recycle the bitmap right
        // after this returns.
        android.opengl.GLUtils.texImage2D(GLES20.GL_TEXTURE_2D , 0 , bitmap ,0);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_MIN_FILTER , GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_MAG_FILTER , GLES20.GL_NEAREST);

        mTextureId = textures[0];
        return mTextureId;
    }

    public int loadTextureFile(String filePath) throws IOException {
        File file = new File(filePath);
        // A missing file is reported by returning 0 instead of throwing.
        if(!file.exists()){
            Log.e(TAG, "not exists.");
            mTextureId = 0;
            return 0;
        }
        InputStream is = new FileInputStream(file);
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeStream(is);
        if(bitmap == null){
            is.close();
            Log.e(TAG, "decode failed.");
            mTextureId = 0;
            return 0;
        }

        mTextureId = loadTextureBmp(bitmap);

        //メモリ開放.
        bitmap.recycle();
        is.close();

        return mTextureId;
    }

    public int loadTextureResource(Resources resources , int id){
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(resources , id);
        if(bitmap == null){
            Log.e(TAG, "decode failed.");
            mTextureId = 0;
            return 0;
        }

        mTextureId = loadTextureBmp(bitmap);

        //メモリ開放.
        bitmap.recycle();

        return mTextureId;
    }

    /**
     * Records the size only; no texture is created or bound.
     */
    public void setBitmapInfo(Bitmap bitmap){
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
    }
}
