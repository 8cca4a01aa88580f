/*
 * Opens a COLLADA asset from the app's assets, parses it into an XmlNode tree and turns it into a
 * Model. parseFile hands the whole parsed root to the Model constructor, while loadColladaModel
 * runs the skin and skeleton loaders over library_controllers and library_visual_scenes. Both
 * methods print any exception and return null.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.loader;

import android.content.Context;

import com.lib.dyokoyama.mylibrary.gl.collada.Model;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.SkinningData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;
import com.lib.dyokoyama.mylibrary.parser.XmlParser;

import java.io.InputStream;

public class ColladaLoader {


    public static Model loadColladaModel(Context context, String assetsFileName){
        try {
            InputStream colladaInputStream = context.getAssets().open(assetsFileName);
            XmlNode node = XmlParser.parseFile(colladaInputStream);
            XmlNode skinningData = node.findChild("library_controllers");
            SkinLoader skinLoader = new SkinLoader(skinningData, 3);
            SkinningData skinData = skinLoader.extractSkinData();

            XmlNode jointsHierarchy = node.findChild("library_visual_scenes");
            // Uses the joint order from the skin data, so skin extraction has to run first.
            SkeletonLoader jointsLoader = new SkeletonLoader(jointsHierarchy, skinData.jointOrder);
            jointsLoader.extractBoneData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Model parseFile(Context context, String assetsFileName){
        try {
            InputStream colladaInputStream = context.getAssets().open(assetsFileName);
            return new Model(XmlParser.parseFile(colladaInputStream));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
