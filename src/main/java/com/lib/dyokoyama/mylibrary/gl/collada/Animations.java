/*
 * Builds one Animation from a COLLADA animation node and a joint tree. The constructor first reads
 * the key-frame times and each animated joint's matrix array from the XML, then gathers every
 * joint's bind transform from the tree. It then makes one KeyFrame per time, giving every tree
 * joint a translation and rotation: from its animated matrix when one covers that frame, otherwise
 * from its bind transform. Channels whose joint name is not in the tree are dropped.
 */
package com.lib.dyokoyama.mylibrary.gl.collada;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;
import com.lib.dyokoyama.mylibrary.gl.GLVector3;
import com.lib.dyokoyama.mylibrary.gl.collada.animation.Animation;
import com.lib.dyokoyama.mylibrary.gl.collada.animation.JointTransform;
import com.lib.dyokoyama.mylibrary.gl.collada.animation.KeyFrame;
import com.lib.dyokoyama.mylibrary.gl.collada.animation.Quaternion;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.JointData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

import java.util.HashMap;
import java.util.Map;

/**
 * <library_animations>要素下の情報を扱うクラスです
 */
/* package */ class Animations {

  /**
   * With no animation node, this default gives a single frame at time 0 and an animation length of
   * 0.
   */
  private float[] mTimes = new float[]{0}; // <sampler><input semantic="INPUT" (例)「0 0.04 0.08 ...」
  private final Map<String, float[]> mMatrices = new HashMap<>(); // ジョイント名 → 16要素 * キーフレーム数
  private final Animation mAnimation;

  /**
   * @param rootNode <library_animations ... 無い場合はnull
   * @param rootJoint ボーン階層のルート。無い場合はnull
   */
  Animations(XmlNode rootNode, JointData rootJoint) {
    if (rootNode != null) {
      loadAnimations(rootNode);
    }

    // Every key frame holds every joint: a joint without a <channel> keeps its bind pose.
    final Map<String, float[]> restPose = new HashMap<>();
    if (rootJoint != null) {
      loadRestPose(rootJoint, restPose);
    }

    final KeyFrame[] frames = new KeyFrame[mTimes.length];
    for (int i = 0; i < frames.length; i++) {
      final Map<String, JointTransform> pose = new HashMap<>();
      for (final Map.Entry<String, float[]> entry : restPose.entrySet()) {
        final float[] animated = mMatrices.get(entry.getKey());
        // Frame i needs floats i*16 to i*16+15. For frame 2 that is 48 floats; a shorter array
        // falls back to the bind pose.
        pose.put(entry.getKey(), animated != null && animated.length >= (i + 1) * 16
            ? toTransform(animated, i * 16) : toTransform(entry.getValue(), 0));
      }
      frames[i] = new KeyFrame(mTimes[i], pose);
    }
    // The length is the last time, taken as the largest.
    mAnimation = new Animation(mTimes[mTimes.length - 1], frames);
  }

  /**
   * <animation ...を再帰的にたどります。Blenderの新しい出力はアクションごとに<animation>を入れ子にします。
   */
  private void loadAnimations(XmlNode node) {
    for (final XmlNode animation : node.findChildren("animation")) {
      final XmlNode channel = animation.findChild("channel");
      if (channel != null) {
        // <channel source="#..." target="Torso/transform"/>
        final String jointName = channel.getAttr("target").split("/")[0];
        final XmlNode sampler =
            animation.findChildByAttr("sampler", "id", channel.getAttr("source").substring(1));
        // Times are read only from the first channel loaded; every frame index uses them for all
        // joints.
        if (mMatrices.isEmpty()) {
          mTimes = loadFloats(animation, sampler, "INPUT");
        }
        mMatrices.put(jointName, loadFloats(animation, sampler, "OUTPUT"));
      }
      // Recurses into every animation, including those that had a channel.
      loadAnimations(animation);
    }
  }

  private float[] loadFloats(XmlNode animation, XmlNode sampler, String semantic) {
    // Follows the sampler's input with this semantic to its source, then splits that source's
    // float_array text on runs of whitespace.
    final String[] separated = animation
        .findChildByAttr("source", "id",
            sampler.findChildByAttr("input", "semantic", semantic).getAttr("source").substring(1))
        .findChild("float_array")
        .getData()
        .split("\\s+");
    final float[] floats = new float[separated.length];
    for (int i = 0; i < floats.length; i++) {
      floats[i] = Float.parseFloat(separated[i]);
    }
    return floats;
  }

  private void loadRestPose(JointData joint, Map<String, float[]> restPose) {
    restPose.put(joint.name, joint.transform.source);
    for (final JointData child : joint.children) {
      loadRestPose(child, restPose);
    }
  }

  /**
   * COLLADAの行列は行優先のため転置してから、平行移動と回転に分けます
   */
  private JointTransform toTransform(float[] rowMajor, int offset) {
    final GLMatrix mat = new GLMatrix(rowMajor, offset);
    mat.transposeM();
    // The translation is read from m03, m13 and m23 of the transposed matrix.
    return new JointTransform(new GLVector3(mat.m03(), mat.m13(), mat.m23()), Quaternion.fromMatrix(mat));
  }

  Animation getAnimation() {
    return mAnimation;
  }
}
