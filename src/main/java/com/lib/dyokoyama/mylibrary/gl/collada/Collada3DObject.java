/*
 * Draws a model, parsed by ColladaLoader from the named file, as textured lines with one alpha
 * value, using the shader and matrix inherited from GLPolygon. The constructor loads the model and
 * registers shader sources and handle names. onSurfaceCreated builds the shader and remakes the
 * model texture for the current context. onDraw then sets attributes and uniforms for each enabled
 * geometry and issues the draw. If loading fails the model stays null, and drawing and texture
 * setup are skipped.
 */
package com.lib.dyokoyama.mylibrary.gl.collada;

import android.opengl.GLES20;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.gl.GLPolygon;
import com.lib.dyokoyama.mylibrary.gl.GLRenderer;
import com.lib.dyokoyama.mylibrary.gl.GLShader;
import com.lib.dyokoyama.mylibrary.gl.GLTime;
import com.lib.dyokoyama.mylibrary.gl.collada.loader.ColladaLoader;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.GeometryData;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class Collada3DObject extends GLPolygon{
    private final static String TAG = Collada3DObject.class.getSimpleName();
    /**
     * Multiplies the texture alpha in the fragment shader. With the 0.1 discard cutoff, an alpha
     * of 0.5 drops texels whose own alpha is below 0.2.
     */
    protected float mAlpha = 1.0f;

    private Model mModel;

    public Collada3DObject(GLRenderer glRenderer , String fileName){
        super(glRenderer);

        try {
            // On any exception the file name is logged and mModel stays null; the object is still
            // built and simply draws nothing.
            mModel = ColladaLoader.parseFile(glRenderer.getContext(), fileName);
        }catch(Exception ex){
            Log.e(TAG, fileName);
            ex.printStackTrace();
        }

        // shader sources
        String v = "";
        v += "uniform mat4 u_MVP;\n";
        v += "uniform float u_Alpha;\n";
        v += "attribute vec4 u_Position;\n";
        v += "attribute vec2 u_Texcoord;\n";
        v += "varying mediump vec4 v_Color;\n";
        v += "varying mediump vec2 v_Texcoord;\n";
        v += "void main() {\n";
        v += "  v_Texcoord = u_Texcoord;\n";
        v += "  gl_Position = u_MVP * u_Position;\n";
        v += "  v_Color = vec4(  1 , 1 , 1 , u_Alpha  );\n";
        v += "}";
        // The sources and handle names are only handed to mShader here; buildShader is called
        // later from onSurfaceCreated.
        mShader.entry(GLES20.GL_VERTEX_SHADER, v);
        String f = "";
        f += "uniform sampler2D u_Texture;\n";
        f += "varying mediump vec2 v_Texcoord;\n";
        f += "varying mediump vec4 v_Color;\n";
        f += "void main() {\n";
        f += "  gl_FragColor = texture2D(  u_Texture , v_Texcoord  ) * v_Color;\n";
        // Fragments whose final alpha is under 0.1 are dropped, so they write neither color nor
        // depth.
        f += "  if(  gl_FragColor.a < 0.1  ) {\n";
        f += "    discard;\n";
        f += "  }\n";
        f += "}";
        mShader.entry(GLES20.GL_FRAGMENT_SHADER, f);
        // These strings must match the shader variables, since onDraw looks the handles up by the
        // same names.
        mShader.addHandler("u_MVP", GLShader.GL_HANDLE_TYPE.UNIFORM);
        mShader.addHandler("u_Alpha", GLShader.GL_HANDLE_TYPE.UNIFORM);
        mShader.addHandler("u_Position" , GLShader.GL_HANDLE_TYPE.ATTRIBUTE);
        mShader.addHandler("u_Texcoord", GLShader.GL_HANDLE_TYPE.ATTRIBUTE);
        mShader.addHandler("u_Texture", GLShader.GL_HANDLE_TYPE.UNIFORM);
    }//end of Collada3DObject

    @Override
    protected void onDraw(GLTime glTime) {
        if(mModel == null)
            return;
        for(GeometryData geometryData : mModel.getGeometries())
        {
            if(!geometryData.isEnabled)
                continue;

            // The same model-wide vertex buffer is bound for every geometry; only the texcoords
            // differ per geometry.
            final Buffer vertices = mModel.getVertices();
            if(vertices == null)
                continue;

            //Bind vertices
            int aPosition = mShader.getHandleId("u_Position");
            GLES20.glVertexAttribPointer(aPosition , 3 , GLES20.GL_FLOAT , false, 0 , vertices);
            GLES20.glEnableVertexAttribArray(aPosition);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mModel.getTexture().getTextureId());
            // Point the sampler at texture unit 0
            GLES20.glUniform1i(mShader.getHandleId("u_Texture"), 0);

            int aTexcoord = mShader.getHandleId("u_Texcoord");
            FloatBuffer ft = geometryData.texcoord;
            if(ft != null) {
                GLES20.glVertexAttribPointer(aTexcoord, 2, GLES20.GL_FLOAT, false, 0, ft);
                GLES20.glEnableVertexAttribArray(aTexcoord);
            }

            GLES20.glUniformMatrix4fv(mShader.getHandleId("u_MVP") , 1 , false , mMVPMatrix , 0);
            GLES20.glUniform1f(mShader.getHandleId("u_Alpha"), mAlpha);
            // GL_LINES takes vertices in pairs, so a capacity of 36 floats is 12 vertices drawn as
            // 6 separate segments.
            GLES20.glDrawArrays(GLES20.GL_LINES, 0, vertices.capacity() / 3);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10 , EGLConfig eglConfig){
        // build shader.
        mShader.buildShader();
        // The shader is built before this check, so it exists even when the model failed to load.
        if(mModel == null)
            return;
        // Runs again whenever the GL context is recreated, so the model texture is released and
        // made anew for the current context.
        mModel.deleteTexture();
        mModel.generateTexture(mGLRenderer.getContext());
    }
}
