package com.lib.dyokoyama.mylibrary.gl.collada;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lib.dyokoyama.mylibrary.gl.collada.animation.Joint;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.GeometryData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;
import com.lib.dyokoyama.mylibrary.parser.XmlParser;
import java.io.ByteArrayInputStream;
import java.nio.FloatBuffer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** XmlParser reads a COLLADA file and Model builds its mesh, skin, skeleton and animation. */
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

        // the Chest key frames move it from y 1 (t 0) to y 2 (t 1); the model already ran 0.016 s.
        // At t 0.5 its animated (skin) transform lifts it 0.5 above its bind pose at y 1.
        model.update(0.484f);
        Joint chest = model.getRootJoint().children.get(0);
        assertEquals(0.5f, chest.getAnimatedTransform().m13(), 1e-4f);
    }

    @Test
    public void sameNamedSiblingsAndIdsWithAColonKeepTheirOwnText() throws Exception {
        XmlNode feed = XmlParser.parseFile(new ByteArrayInputStream(("<rss><item><title>one</title></item>"
                + "<item><title>two</title></item><item id='a:b'><title>three</title></item></rss>").getBytes("UTF-8")));
        List<XmlNode> items = feed.findChildren("item");
        assertEquals("two", items.get(1).findChild("title").getData());
        assertEquals("three", items.get(2).findChild("title").getData());
    }

    @Test
    public void bonePointsAddUpTheParentsTranslations() throws Exception {
        // the rig at rest: Chest is 1 above Hips and Neck 1 above Chest; the strip Hips, Chest, Neck, Chest, Hips
        String rig = new String(getClass().getResourceAsStream("rig.dae").readAllBytes(), "UTF-8")
                .replaceAll("(?s)<library_animations>.*</library_animations>", "");
        FloatBuffer points = new Model(XmlParser.parseFile(new ByteArrayInputStream(rig.getBytes("UTF-8")))).getVertices();
        float[] ys = {points.get(1), points.get(4), points.get(7), points.get(10), points.get(13)};
        assertArrayEquals(new float[]{0, 1, 2, 1, 0}, ys, 1e-4f);
    }

    @Test
    public void aMeshWithoutNormalsGetsNoneFromTheMeshBefore() {
        String mesh = "<geometry id='%s'><mesh><source id='p'><float_array>0 0 0 1 0 0 0 1 0</float_array></source>"
                + "<vertices><input semantic='POSITION' source='#p'/></vertices><polylist><input semantic='VERTEX' offset='0'/>"
                + "%s<vcount>3</vcount><p>%s</p></polylist></mesh></geometry>";
        String xml = "<library_geometries>"
                + String.format(mesh, "lit", "<input semantic='NORMAL' source='#p' offset='1'/>", "0 0 1 1 2 2")
                + String.format(mesh, "flat", "", "0 1 2") + "</library_geometries>";
        List<GeometryData> meshes = new Geometries(XmlParser.parseFile(
                new ByteArrayInputStream(xml.getBytes())), new Controllers(null)).getAll();
        assertEquals(9, meshes.get(0).normal.capacity());
        assertNull(meshes.get(1).normal);
    }
}
