/*
 * Stores shader sources keyed by GL shader type and named attribute or uniform handles.
 * buildShader then compiles each source, links them into one program and looks up a location for
 * each handle. entry and addHandler must be called before buildShader. Before the build, a
 * registered handle's id is 0. Rebuilding deletes the earlier shader objects and program first. A
 * failed compile or link throws a RuntimeException.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;

public class GLShader {

    public enum GL_HANDLE_TYPE {
        ATTRIBUTE,
        UNIFORM,
    }

    private static final String TAG = "GLShader";
    /**
     * Keyed by shader type, so a second entry for the same type replaces the first source.
     */
    private Map<Integer, GLShaderHandler> mShaderHandlerMap = new HashMap<Integer, GLShaderHandler>();
    /**
     * A HashMap, so iteration order, and with it the attribute indices assigned in link, does not
     * follow insertion order.
     */
    private Map<String, GLHandler> mHandlerMap = new HashMap<String, GLHandler>();
    private int mProgram;

    public void entry(int type, String code){
        GLShaderHandler holder = new GLShaderHandler(code);
        mShaderHandlerMap.put(type, holder);
    }

    /**
     * The first type registered for a name wins, and later calls with that name are ignored.
     */
    public void addHandler(String name, GL_HANDLE_TYPE type){
        if (!mHandlerMap.containsKey(name)){
            mHandlerMap.put(name, new GLHandler(type));
        }
    }

    public void removeHandler(String name){
        mHandlerMap.remove(name);
    }

    /**
     * Returns -1 for a name never registered. GL also reports -1 for a name the linked program
     * lacks, so -1 does not tell the two cases apart.
     */
    public int getHandleId(String name){
        if (mHandlerMap.containsKey(name)){

            GLHandler holder = mHandlerMap.get(name);
            return holder.id;
        }
        return -1;
    }

    /**
     * Compiles every stored source before linking, replacing any objects from an earlier build. It
     * needs a current GL context.
     */
    public void buildShader(){
        for (Map.Entry<Integer, GLShaderHandler> entry : mShaderHandlerMap.entrySet()){
            compileShader(entry.getKey(), entry.getValue());
        }
        link();
    }

    public void use(){
        // Does nothing while no program exists, either before a build or after a failed link.
        if (mProgram != 0){
            GLES20.glUseProgram(mProgram);
        }
    }

    public int getProgram() {
        return mProgram;
    }

    private void compileShader(int type, GLShaderHandler handler){

        // Deletes the shader object from a previous build, so repeated builds do not pile up old
        // shader objects.
        if (handler.compileId > 0){
            GLES20.glDeleteShader(handler.compileId);
            handler.compileId = 0;
        }

        int shaderId = GLES20.glCreateShader(type);
        if (shaderId != 0){

            //load the shader code
            GLES20.glShaderSource(shaderId, handler.code);

            //compile shader
            GLES20.glCompileShader(shaderId);

            //get compile status
            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

            //if the compilation failed, delete the shader
            if (compileStatus[0] == 0)
            {
                GLES20.glDeleteShader(shaderId);
                shaderId = 0;
            }
        }

        // Reached both when glCreateShader returns 0 and when compilation fails, with the same
        // message in each case.
        if (shaderId == 0){
            throw new RuntimeException("Create program error.");
        }

        handler.compileId = shaderId;
    }
    private void link(){

        // Deletes the program from an earlier build before creating a new one.
        if (mProgram > 0){
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }

        mProgram = GLES20. glCreateProgram();

        if (mProgram != 0){

            //attach the shaders to the program.
            for (Map.Entry<Integer, GLShaderHandler> entry : mShaderHandlerMap.entrySet()){
                GLES20.glAttachShader(mProgram, entry.getValue().compileId);
            }

            //bind attributes
            int attrId = 0;
            for (String key : mHandlerMap.keySet()){
                GLHandler holder = mHandlerMap.get(key);
                if (holder.type == GL_HANDLE_TYPE.ATTRIBUTE){
                    GLES20.glBindAttribLocation(mProgram, attrId, key);
                    ++attrId;
                }
            }

            //create OpenGL program executables
            GLES20.glLinkProgram(mProgram);

            //get the link status
            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);

            //if the link failed
            if (linkStatus[0] == 0){

                GLES20.glDeleteProgram(mProgram);
                mProgram = 0;
            }
        }

        if (mProgram == 0){
            throw new RuntimeException("Create program error.");
        }

        //gen handle
        for (Map.Entry<String, GLHandler> entry: mHandlerMap.entrySet()){
            GLHandler handler = entry.getValue();

            if (handler.type == GL_HANDLE_TYPE.ATTRIBUTE){
                handler.id = GLES20.glGetAttribLocation(mProgram, entry.getKey());

            } else if (handler.type == GL_HANDLE_TYPE.UNIFORM){
                handler.id = GLES20.glGetUniformLocation(mProgram, entry.getKey());
            }
        }
        // Leaves the new program current, so the caller can set uniforms straight away.
        GLES20.glUseProgram(mProgram);
    }
    /**
     * Holds one source and its compiled shader id, where 0 means not compiled.
     */
    public class GLShaderHandler {
        public final String code;
        public int compileId = 0;
        public GLShaderHandler(String code){
            this.code = code;
        }
    }
    /**
     * id is filled in by link. type decides whether an attribute or a uniform location is looked
     * up.
     */
    public static class GLHandler {
        public int id;
        public GL_HANDLE_TYPE type;
        public GLHandler(GL_HANDLE_TYPE type){
            this.type = type;
        }
    }
}
