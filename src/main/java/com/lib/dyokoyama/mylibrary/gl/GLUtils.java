/*
 * Copies a float array into a direct, native-order FloatBuffer, the form GLES20 pointer calls
 * read. A null array gives null.
 */
package com.lib.dyokoyama.mylibrary.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GLUtils {
    private final static int BYTES_PER_FLOAT = 4;

    private GLUtils(){
    }

    public static FloatBuffer generateBuffer(float[] fa){
        if(fa != null){
            ByteBuffer bb = ByteBuffer.allocateDirect(fa.length * BYTES_PER_FLOAT);
            FloatBuffer fb = bb.order(ByteOrder.nativeOrder()).asFloatBuffer();
            fb.put(fa);
            // Rewinds after the put so GL reads from the first float; for example, 9 floats take
            // 36 bytes.
            fb.position(0);
            return fb;
        }else{
            return null;
        }
    }
}
