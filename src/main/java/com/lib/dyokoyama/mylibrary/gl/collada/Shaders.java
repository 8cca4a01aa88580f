/*
 * Holds the GLSL ES source for three vertex/fragment shader pairs as string constants, with each
 * uniform and attribute name kept in its own constant so that location lookups in Java use the
 * same spelling as the source. The simple pair transforms positions by an MVP matrix and tints the
 * texture white with a uniform opacity, discarding nearly transparent fragments. The sprite pair
 * multiplies the texture by a uniform color whose alpha is replaced by a separate opacity uniform.
 * The tsunami pair multiplies two textures sampled at coordinates that are tiled and scrolled over
 * time.
 */
package com.lib.dyokoyama.mylibrary.gl.collada;

public class Shaders {

    /**
     * uniform/attribute variable names
     */
    public static final String S_MVP = "u_MVP";       // mat4      : Model-View-Projection Matrix
    /**
     * Becomes the alpha of v_Color, so the fragment shader discards when texel alpha times this
     * value is below 0.1; for example, texel alpha 0.5 with u_Alpha 0.15 gives 0.075, which is
     * discarded.
     */
    public static final String S_ALPHA = "u_Alpha";   // float     : Opacity
    /**
     * Declared as an attribute vec4 in the vertex shader, not a uniform, so it needs an attribute
     * location.
     */
    public static final String S_POSITION = "u_Position";
    public static final String S_TEXCOORD = "u_Texcoord";
    /**
     * Same string as SS_TEXTURE, so the simple and sprite programs both bind their texture under
     * "u_Texture".
     */
    public static final String S_TEXTURE = "u_Texture"; // sampler2D : Texture
    /**
     * simple vertex shader
     */
    public static final String SIMPLE_VERTEX_SHADER =
            "uniform mat4 " + S_MVP + ";\n" +
                    "uniform float " + S_ALPHA + ";\n" +
                    "attribute vec4 " + S_POSITION + ";\n" +
                    "attribute vec2 " + S_TEXCOORD + ";\n" +
                    "varying mediump vec4 v_Color;\n" +
                    "varying mediump vec2 v_Texcoord;\n" +
                    "void main() {\n" +
                    "  v_Texcoord = " + S_TEXCOORD + ";\n" +
                    "  gl_Position = " + S_MVP + " * " + S_POSITION + ";\n" +
                    "  v_Color = vec4(  1 , 1 , 1 , " + S_ALPHA + "  );\n" +
                    "}";

    /**
     * simple fragment shader
     */
    public static final String SIMPLE_FRAGMENT_SHADER =
            "uniform sampler2D " + S_TEXTURE + ";\n" +
                    "varying mediump vec2 v_Texcoord;\n" +
                    "varying mediump vec4 v_Color;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(  " + S_TEXTURE + " , v_Texcoord  ) * v_Color;\n" +
                    "  if(  gl_FragColor.a < 0.1  ) {\n" +
                    "    discard;\n" +
                    "  }\n" +
                    "}";

    /**
     * uniform/attribute variable names
     */
    public static final String SS_MTX = "u_Mtx"; // mat4
    /**
     * Multiplied by u_Mtx to give gl_Position; there is no separate model, view or projection
     * uniform.
     */
    public static final String SS_POSITION = "a_Position"; // vec4
    /**
     * Only its rgb reaches the fragment shader, because the vertex shader overwrites its alpha
     * with SS_ALPHA.
     */
    public static final String SS_COLOR = "u_Color"; // vec4
    /**
     * Sampled and multiplied by v_Color; unlike the simple fragment shader, no fragment is
     * discarded for low alpha.
     */
    public static final String SS_TEXTURE = "u_Texture"; // sampler2D : Texture
    public static final String SS_TEXCOORD = "a_Texcoord";
    /**
     * Replaces u_Color's alpha; for example, u_Color (1,0,0,1) with u_Alpha 0.5 gives v_Color
     * (1,0,0,0.5).
     */
    public static final String SS_ALPHA = "u_Alpha";   // float     : Opacity
    /**
     * simple sprite vertex shader
     */
    public static final String SIMPLE_SPRITE_VERTEX_SHADER =
            "uniform mat4 " + SS_MTX + ";\n" +
                    "uniform float " + SS_ALPHA + ";\n" +
                    "uniform vec4 " + SS_COLOR + ";\n" +
                    "attribute vec4 " + SS_POSITION + ";\n" +
                    "attribute vec2 " + SS_TEXCOORD + ";\n" +
                    "varying vec2 v_Texcoord;\n" +
                    "varying mediump vec4 v_Color;\n" +
                    "void main() {\n" +
                    "  gl_Position = " + SS_MTX + " * " + SS_POSITION + ";\n" +
                    "  v_Texcoord = " + SS_TEXCOORD + ";\n" +
                    "  v_Color = " + SS_COLOR + ";\n" +
                    "  v_Color.a = " + SS_ALPHA + ";\n" +
                    "}";
    /**
     * simple sprite fragment shader
     */
    public static final String SIMPLE_SPRITE_FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 v_Texcoord;\n" +
                    "uniform sampler2D " + SS_TEXTURE + ";\n" +
                    "varying mediump vec4 v_Color;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(  " + SS_TEXTURE + " , v_Texcoord  ) * v_Color;\n" +
                    "}";

    /**
     * uniform/attribute variable names
     */
    public static final String T_MVP = "mvp";                   // mat4      : Model-View-Projection Matrix
    /**
     * Drives the scroll offsets fract(vec2(-0.2,0.5) * time) and fract(vec2(-0.1,0.6) * time),
     * which fract keeps in [0,1); at time 3 the first is fract(-0.6, 1.5) = (0.4, 0.5).
     */
    public static final String T_TIME = "time";                 // float     : Time
    /**
     * Scaled by 0.8 into vColor.a, so alpha 1.0 gives 0.8; vColor's rgb is fixed at 1.94 * 0.6 =
     * 1.164 per channel, slightly brightening the result.
     */
    public static final String T_ALPHA = "alpha";               // float     : Opacity
    /**
     * Its rgb is multiplied by tex2's rgb, and the texture alpha is ignored in favor of vColor.a.
     */
    public static final String T_TEXTURE1 = "tex1";             // sampler2D
    public static final String T_TEXTURE2 = "tex2";             // sampler2D
    public static final String T_POSITION = "position";         // vec4
    /**
     * Multiplied by 7, so a 0..1 coordinate span covers 7 texture repeats; the result beyond 1
     * depends on the texture's wrap mode.
     */
    public static final String T_TEXCOORD = "texCoord";         // vec2
    /**
     * tsunami vertex shader
     */
    public static final String TSUNAMI_VERTEX_SHADER =
            "uniform mat4 " + T_MVP + ";\n" +
                    "uniform float " + T_TIME + ";\n" +
                    "uniform float " + T_ALPHA + ";\n" +
                    "attribute vec4 " + T_POSITION + ";\n" +
                    "attribute vec2 " + T_TEXCOORD + ";\n" +
                    "varying mediump vec2 vTexCoord1;\n" +
                    "varying mediump vec2 vTexCoord2;\n" +
                    "varying mediump vec4 vColor;\n" +
                    "void main() {\n" +
                    "  vTexCoord1 = " + T_TEXCOORD + " * vec2(7.0) + fract(vec2(-0.2, 0.5) * " + T_TIME + ");\n" +
                    "  vTexCoord2 = " + T_TEXCOORD + " * vec2(7.0) + fract(vec2(-0.1, 0.6) * " + T_TIME + ");\n" +
                    "  vColor = 1.94 * vec4(0.6,0.6,0.6,0);\n" +
                    "  vColor.a = 0.8 * " + T_ALPHA + ";\n" +
                    "  gl_Position = " + T_MVP + " * " + T_POSITION + ";\n" +
                    "}";

    /**
     * tsunami fragment shader
     */
    public static final String TSUNAMI_FRAGMENT_SHADER =
            "uniform sampler2D " + T_TEXTURE1 + ";\n" +
                    "uniform sampler2D " + T_TEXTURE2 + ";\n" +
                    "varying mediump vec2 vTexCoord1;\n" +
                    "varying mediump vec2 vTexCoord2;\n" +
                    "varying mediump vec4 vColor;\n" +
                    "void main() {\n" +
                    "  mediump vec3 color1 = texture2D(" + T_TEXTURE1 + ", vTexCoord1).rgb;\n" +
                    "  mediump vec3 color2 = texture2D(" + T_TEXTURE2 + ", vTexCoord2).rgb;\n" +
                    "  gl_FragColor = vec4(color1 * color2, 1.0) * vColor;\n" +
                    "}";
}
