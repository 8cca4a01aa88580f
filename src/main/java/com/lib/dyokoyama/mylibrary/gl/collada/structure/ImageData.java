/*
 * Describes an image by id, name and the init_from text, which is used as its asset path. The
 * texture object is created up front but is loaded only when load is called, which prints and
 * swallows failures. delete frees it.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.structure;

import android.content.Context;

import com.lib.dyokoyama.mylibrary.gl.GLTexture;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

public class ImageData {

    public final String id;
    public final String name;
    public final String from;
    public final GLTexture tex;

    public ImageData(final XmlNode node)
    {
        this.tex = new GLTexture();
        this.id = node.getAttr("id");
        this.name = node.getAttr("name");
        this.from = node.findChild("init_from").getData();
    }

    public void delete()
    {
        tex.deleteTexture();
    }

    public void load(Context context)
    {
        try{
            tex.loadTextureAssets(context,from);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
