package com.lib.dyokoyama.mylibrary.gl.collada;

import static org.junit.Assert.assertEquals;

import com.lib.dyokoyama.mylibrary.gl.collada.animation.Joint;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.GeometryData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;
import com.lib.dyokoyama.mylibrary.parser.XmlParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** L4: XmlParser reads a COLLADA file and Model builds its mesh, skin, skeleton and animation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModelTest {

    @Test
    public void loadsTheRigAndPlaysItsAnimation() {
        XmlNode doc = XmlParser.parseFile(getClass().getResourceAsStream("rig.dae"));
        assertEquals("Hips", doc.find("library_visual_scenes/visual_scene:id=Scene/node:id=Armature/node").getAttr("id"));

        // what ColladaLoader.parseFile does with an asset's stream
        Model model = new Model(doc);
        GeometryData body = model.getGeometries().get(0);
        assertEquals(9, body.vertices.capacity());
        assertEquals(6, body.texcoord.capacity());
        assertEquals(3, body.vertexWeights.length);
        // the skeleton strip: Hips, Chest, Neck, back to Chest and Hips
        assertEquals(15, model.getVertices().capacity());

        // the Chest key frames move it from y 1 (t 0) to y 2 (t 1); the model already ran 0.016 s
        model.update(0.484f);
        Joint chest = model.getRootJoint().children.get(0);
        assertEquals(1.5f, chest.getAnimatedTransform().m13(), 1e-4f);
    }
}
