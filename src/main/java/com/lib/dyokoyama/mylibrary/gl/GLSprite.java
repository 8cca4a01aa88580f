/*
 * Draws a textured quad in normalized device coordinates, placed on screen by Android Gravity
 * flags, a pixel margin and optional neighbouring sprites. On surface creation it builds its
 * shader and loads a texture from a resource id or a file path, taking the texture size as mScale.
 * On surface change it first builds the quad from that pixel size in changeSize, then works out a
 * placement translation in notification. Each frame it multiplies mMatrix by that translation into
 * mModelMatrix and draws a blended triangle strip. mRect keeps the placed bounds in pixels for
 * onHit and for neighbours reading getTop or getBottom.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Gravity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLSprite extends GLDrawer {

    private static final String TAG = "GLSprite";
    protected int mResourceId;
    protected GLTexture mTexture = new GLTexture();
    protected String mFilepath = null;

    /**
     * Four xyz vertices in the order top-left, bottom-left, top-right, bottom-right, which is the
     * triangle-strip order that pairs with mTexcoord. The z values stay 0.
     */
    protected final float[] mVertex = new float[12];
    protected final float[] mTexcoord = new float[] {
            0.00f, 0.00f,
            0.00f, 1.00f,
            1.00f, 0.00f,
            1.00f, 1.00f,
    };

    protected int mGravity = 0;
    protected GLRect mRect = new GLRect();
    protected boolean mIsEnabled = true;
    protected boolean mIsClicked = false;

    protected float mMargin = 0f;
    /**
     * The dimension resource is read in pixels, so the context must be available through the
     * renderer.
     */
    public void setMargin(int dimensionResId){
        this.mMargin = mGLRenderer.getContext().getResources().getDimension(dimensionResId);
    }

    public void setMargin(float margin){
        this.mMargin = margin;
    }
    protected GLSprite mAbove;
    public void setAbove(GLSprite sprite){
        mAbove = sprite;
    }

    protected GLSprite mBelow;
    public void setBelow(GLSprite sprite){
        mBelow = sprite;
    }

    /**
     * Maps a pixel position in 0..maxValue onto -1..1. For example, 270 of 1080 gives 270/1080*2-1
     * = -0.5. Callers negate y, because pixel y grows downward while device y grows upward.
     */
    protected float winToDevPos(float pos, int maxValue){
        return pos / (float)maxValue * 2.0f - 1.0f;
    }

    public void notification(){

        //resolve the position from gravity, margin and neighbouring sprites.
        boolean isUpGravity    = (mGravity & Gravity.TOP)    == Gravity.TOP;
        boolean isDownGravity  = (mGravity & Gravity.BOTTOM) == Gravity.BOTTOM;
        boolean isLeftGravity  = (mGravity & Gravity.START)  == Gravity.START;
        boolean isRightGravity = (mGravity & Gravity.END)    == Gravity.END;
        boolean isMidGravity   = (mGravity & Gravity.CENTER) == Gravity.CENTER;

        Matrix.setIdentityM(mGravityMtx, 0);
        float x = 0;
        float y = 0;

        if (isMidGravity){
            // Shifts the quad's centre to 0. For a 200-pixel sprite on a 1000-pixel-wide surface,
            // the right edge is -0.6, so x = 0.5+0.3 = 0.8 and the quad spans -0.2..0.2. Height
            // works the same way through the bottom edge mVertex[4].
            x = winToDevPos((float) mWidth, mWidth) * 0.5f - mVertex[6] * 0.5f;
            y = -winToDevPos((float)mHeight, mHeight) * 0.5f - mVertex[4] * 0.5f;

        }

        if (isLeftGravity){
            // With a margin of 50 on a width of 1000, x = -0.9-(-1) = 0.1, which moves the left
            // edge 50 pixels in.
            x = winToDevPos(mMargin, mWidth) - mVertex[0];

        } else if (isRightGravity){
            // Puts the right edge at width minus margin. For margin 50 and a 200-wide sprite, x =
            // 0.9-(-0.6) = 1.5, so the quad spans 0.5..0.9.
            x = winToDevPos((float) mWidth - mMargin, mWidth) - mVertex[6];

        } else if (!isMidGravity){
            x = winToDevPos(mMargin, mWidth) - mVertex[0];
        }

        if (isUpGravity){
            y = -winToDevPos(mMargin, mHeight) -mVertex[1];

        } else if (isDownGravity){
            y = -winToDevPos((float)mHeight - mMargin, mHeight) - mVertex[4];

        } else if (!isMidGravity){
            y = -winToDevPos(mMargin, mHeight) -mVertex[1];
        }

        // Applies only when at least one neighbour is set and the two differ. When both are set,
        // the mAbove result is assigned last and wins. Neighbours must already be placed, because
        // their mRect is read here.
        if ((mBelow != null || mAbove != null) && (mBelow != mAbove)){
            if(mBelow != null) {
                // Works out to aligning this sprite's top edge with pixel mBelow.getBottom() +
                // mBelow.mMargin - mMargin. For a bottom of 300 and equal margins, the top lands
                // at 300.
                float removeHeight = mHeight - mBelow.getBottom() -mBelow.mMargin;
                float bottomFrom = mHeight-mMargin - removeHeight;
                y = -winToDevPos(bottomFrom, mHeight) - mVertex[1];
            }
            if (mAbove != null){
                // Works out to aligning this sprite's bottom edge with pixel mAbove.getTop() +
                // mAbove.mMargin - mMargin.
                float removeHeight = mHeight - mAbove.getTop() -mAbove.mMargin;
                float topFrom = mHeight-mMargin - removeHeight;
                y = -winToDevPos(topFrom, mHeight) - mVertex[4];
            }
            Log.e(TAG, "y: " + y);
        }
        Matrix.translateM(mGravityMtx, 0, x, y, 0.0f);
        mPosition.set(x, y, 0.0f);

        // The unplaced quad starts at pixel 0, so the translation times half the surface size is
        // the pixel offset. x = 0.1 on a width of 1000 gives left = 50. The texture size gives the
        // extent, since mScale was taken from it.
        mRect.left   = mPosition.x * 0.5f * mWidth;
        mRect.top    = -mPosition.y * 0.5f * mHeight;
        mRect.right  = mRect.left + mTexture.getWidth();
        mRect.bottom = mRect.top + mTexture.getHeight();
    }

    /**
     * Builds the quad anchored at the top-left pixel with size mScale.x by mScale.y. A width of
     * 200 on a 1000-pixel surface spans -1..-0.6. mVertexBuffer must already exist, because
     * clear() is called on it.
     */
    protected void changeSize(){

        float left   = winToDevPos((float)0, mWidth);
        float top    = -winToDevPos((float)0, mHeight);
        float right  = winToDevPos(mScale.x, mWidth);
        float bottom = -winToDevPos(mScale.y, mHeight);

        mVertex[ 0] = left;
        mVertex[ 1] = top;

        mVertex[ 3] = left;
        mVertex[ 4] = bottom;

        mVertex[ 6] = right;
        mVertex[ 7] = top;

        mVertex[ 9] = right;
        mVertex[10] = bottom;

        mVertexBuffer.clear();
        mVertexBuffer = null;
        mVertexBuffer = GLUtils.generateBuffer(mVertex);
    }

    /**
     * mMatrix is an extra transform, identity at start. mGravityMtx holds only the translation
     * from notification.
     */
    protected float[] mMatrix = new float[16];
    protected float[] mGravityMtx = new float[16];

    /**
     * Shared by every constructor. The vertex buffer is first made from an all-zero mVertex, and
     * changeSize fills in the real quad later. Handles are registered here, but compiling waits
     * for onSurfaceCreated, where a GL context exists.
     */
    private void initialized(int resId, String filepath){
        mResourceId = resId;
        mFilepath = filepath;
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.setIdentityM(mGravityMtx, 0);
        Matrix.setIdentityM(mModelMatrix, 0);

        Matrix.scaleM(mMatrix, 0,
                1,
                1,
                1);

        mVertexBuffer = GLUtils.generateBuffer(mVertex);
        mTexcoordBuffer = GLUtils.generateBuffer(mTexcoord);
        // u_Alpha replaces the alpha of u_Color, and the fragment shader multiplies the texel by
        // that color.
        String vs =
                "uniform mat4 u_Mtx;"                                   + "\n"
              + "uniform float u_Alpha;"                                + "\n"
              + "uniform vec4 u_Color;"                                 + "\n"
              + "attribute vec4 a_Position;"                            + "\n"
              + "attribute vec2 a_Texcoord;"                            + "\n"
              + "varying vec2 v_Texcoord;"                              + "\n"
              + "varying mediump vec4 v_Color;"                         + "\n"
              + "void main() {"                                         + "\n"
              + "  gl_Position = u_Mtx * a_Position;"                   + "\n"
              + "  v_Texcoord = a_Texcoord;"                            + "\n"
              + "  v_Color = u_Color;"                                  + "\n"
              + "  v_Color.a = u_Alpha;"                                + "\n"
              + "}";
        mShader.entry(GLES20.GL_VERTEX_SHADER, vs);

        String fs =
                "precision mediump float;"                                              + "\n"
                + "varying vec2 v_Texcoord;"                                              + "\n"
                + "uniform sampler2D u_Texture;"                                          + "\n"
                + "varying mediump vec4 v_Color;"                                         + "\n"
                + "void main() {"                                                         + "\n"
                + "  gl_FragColor = texture2D(  u_Texture , v_Texcoord  ) * v_Color;"     + "\n"
                + "}";

        mShader.entry(GLES20.GL_FRAGMENT_SHADER, fs);
        mShader.addHandler("u_Mtx",     GLShader.GL_HANDLE_TYPE.UNIFORM);
        mShader.addHandler("u_Alpha",   GLShader.GL_HANDLE_TYPE.UNIFORM);
        mShader.addHandler("u_Color",   GLShader.GL_HANDLE_TYPE.UNIFORM);

        mShader.addHandler("a_Position",GLShader.GL_HANDLE_TYPE.ATTRIBUTE);
        mShader.addHandler("a_Texcoord",GLShader.GL_HANDLE_TYPE.ATTRIBUTE);

        mShader.addHandler("u_Texture", GLShader.GL_HANDLE_TYPE.UNIFORM);
    }

    public GLSprite(GLRenderer renderer){
        super(renderer);
        initialized(0, null);
    }

    /**
     * Only a positive resId is loaded; 0 means no resource.
     */
    public GLSprite(GLRenderer renderer, int resId){
        super(renderer);
        initialized(resId, null);
    }

    public GLSprite(GLRenderer renderer, String filepath){
        super(renderer);
        initialized(0, filepath);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        mWidth  = width;
        mHeight = height;
        // changeSize must run first, because notification reads the edges it writes into mVertex.
        changeSize();
        notification();
    }

    public float getTop() {
        return mRect.top;
    }
    public float getLeft() {
        return mRect.left;
    }

    public float getBottom() {
        return mRect.bottom;
    }

    public float getRight() {
        return mRect.right;
    }

    public boolean isClicked() {
        return mIsClicked;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setClicked(boolean clicked) {
        mIsClicked = clicked;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Builds the shader, then frees any previous texture before loading a new one.
        mShader.buildShader();

        //create texture.
        mTexture.deleteTexture();
        try {
            // A resource id takes precedence over a file path. If neither is set, nothing is
            // loaded, but mScale still takes the texture's reported size. On an exception, the
            // trace is printed and mScale keeps its previous value.
            if (mResourceId > 0){
                mTexture.loadTextureResource(mGLRenderer.getContext().getResources(), mResourceId);

            } else if (mFilepath != null){
                mTexture.loadTextureFile(mFilepath);
            }

            //adjust size.
            mScale.set(mTexture.getWidth(), mTexture.getHeight(), 1);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onBind(){

        //Enable blend
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending with depth testing off, so overlapping sprites blend over one
        // another as they draw.
        GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    protected void onDraw(GLTime time) {

        //set the color.
        GLES20.glUniform4f(
                mShader.getHandleId("u_Color"),
                mColor.r, mColor.g, mColor.b, mColor.a);

        //set alpha.
        GLES20.glUniform1f(mShader.getHandleId("u_Alpha"), mAlpha);

        //a_Position Enable
        int positionHandle = mShader.getHandleId("a_Position");
        // Three tightly packed floats per vertex, matching mVertex.
        GLES20.glVertexAttribPointer(positionHandle,
                3,
                GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        //u_Texture Enable
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture.getTextureId());
        // The sampler uses unit 0 to match the glActiveTexture call above.
        GLES20.glUniform1i(mShader.getHandleId("u_Texture"), 0);

        //a_Texcoord Enable
        int texcoordHandle = mShader.getHandleId("a_Texcoord");
        GLES20.glVertexAttribPointer(texcoordHandle,
                2,
                GLES20.GL_FLOAT, false, 0, mTexcoordBuffer);
        GLES20.glEnableVertexAttribArray(texcoordHandle);

        //vp,mtx set
        GLES20.glUniformMatrix4fv(mShader.getHandleId("u_Mtx"), 1, false, mModelMatrix, 0);

        // Four strip vertices form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onReset() {

    }

    private GLOnClickListener mGLOnClickListener;
    public void setGLOnClickListener(GLOnClickListener listener){
        mGLOnClickListener = listener;
    }

    public interface GLOnClickListener {
        void onClick();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * Coordinates are in pixels from the top-left, like mRect. Strict comparisons mean points
     * exactly on an edge miss. mIsClicked is only ever set here; setClicked clears it.
     */
    public void onHit(float fposX, float fposY) {
        if (mIsRender && mIsEnabled){
            if (getLeft() < fposX && fposX < getRight() &&
                    getTop()  < fposY && fposY < getBottom()){
                mIsClicked = true;
                if (mGLOnClickListener != null){
                    mGLOnClickListener.onClick();
                }
            }
        }
    }

    @Override
    protected void onUnbind() {
        GLES20.glDisable (GLES20.GL_BLEND);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        super.onDrawFrame(gl10);
        if (mIsRender){
            mShader.use();
            // Recomputed every frame as mMatrix × mGravityMtx, so a vertex is translated first and
            // then transformed by mMatrix.
            Matrix.multiplyMM(mModelMatrix, 0, mMatrix, 0, mGravityMtx, 0);

            onBind();
            onDraw(mGLRenderer.getTime());
            onUnbind();
        }
    }
}
