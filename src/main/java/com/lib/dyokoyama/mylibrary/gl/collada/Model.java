/*
 * Builds a COLLADA model from a parsed document root by constructing images, controllers,
 * animations and geometries from their library elements, with geometries after controllers because
 * they look up skin data by id. When the visual scenes yield a root joint, the JointData tree is
 * mirrored into Joint objects. An Animator is then started on the animation from Animations and
 * stepped once, and bind transforms and key frames are initialised. getVertices walks the joint
 * tree to produce points for drawing the skeleton, and update advances the animator.
 */
package com.lib.dyokoyama.mylibrary.gl.collada;

import android.content.Context;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;
import com.lib.dyokoyama.mylibrary.gl.GLTexture;
import com.lib.dyokoyama.mylibrary.gl.GLUtils;
import com.lib.dyokoyama.mylibrary.gl.collada.animation.Animator;
import com.lib.dyokoyama.mylibrary.gl.collada.animation.Joint;
import com.lib.dyokoyama.mylibrary.gl.collada.bone.BoneHierarchy;
import com.lib.dyokoyama.mylibrary.gl.collada.loader.BoneLoader;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.GeometryData;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.JointData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * COLLADA形式の3Dモデルを取り扱うためのクラスです。
 */
public class Model {

  private Images mImages;
  private Controllers mControllers;
  private Animations mAnimations;

  private Geometries mGeometries;

  private Joint rootJoint;
  private Animator animator;

  List<String> boneFilter = new ArrayList<String>();

  private BoneHierarchy mBoneHierarchy;

  public Model(XmlNode doc) {
    mImages = new Images(doc.findChild("library_images"));

    mControllers = new Controllers(doc.findChild("library_controllers"));

    // A null result means no skeleton, which leaves rootJoint and animator null.
    JointData rootJointData =
        BoneLoader.loadBoneHierarchy(
            doc.findChild("library_visual_scenes"),
            doc.findChild("library_controllers"));

    mAnimations = new Animations(doc.findChild("library_animations"), rootJointData);

    mGeometries = new Geometries(doc.findChild("library_geometries"), mControllers);

    if (rootJointData != null) {
      rootJoint = createJoints(null, rootJointData);
      animator = new Animator(this);
      animator.doAnimation(mAnimations.getAnimation());
      animator.update(0.016f);
      rootJoint.calcInverseBindTransform(new GLMatrix());
      rootJoint.init(mAnimations.getAnimation().getKeyFrames());
    }
  }

  /**
   * Recursive and depth first: each Joint receives its parent and is then added to that parent's
   * children.
   */
  private Joint createJoints(Joint parent, JointData data) {
    final Joint joint = new Joint(data.name, parent, data.transform, data.invBindMatrix);
    for (final JointData childData : data.children) {
      joint.addChild(createJoints(joint, childData));
    }

    return joint;
  }

  public void deleteTexture() {
    mImages.deleteTextures();
  }

  public void generateTexture(Context c) {
    // Exceptions are printed and swallowed, so this never throws; images after the failing one are
    // not loaded in that call.
    try {
      mImages.generateTextures(c);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public List<GeometryData> getGeometries() {
    return mGeometries.getAll();
  }

  public Joint getRootJoint() {
    return rootJoint;
  }

  public GLTexture getTexture() {
    return mImages.getFirst();
  }

  public FloatBuffer getVertices() {

    // Without a skeleton there are no points to build.
    if (rootJoint == null) {

      return null;
    }

    // The filter is rebuilt on every call; add descends only into children whose names are in it.
    boneFilter.clear();
    boneFilter.add("Head");
    boneFilter.add("Neck");
    boneFilter.add("Chest");
    boneFilter.add("Upper_Leg_L");
    boneFilter.add("Upper_Leg_R");
    boneFilter.add("Lower_Leg_L");
    boneFilter.add("Lower_Leg_R");
    boneFilter.add("Foot_L");
    boneFilter.add("Foot_R");
    boneFilter.add("Upper_Arm_L");
    boneFilter.add("Upper_Arm_R");
    boneFilter.add("Lower_Arm_L");
    boneFilter.add("Lower_Arm_R");
    boneFilter.add("Hand_L");
    boneFilter.add("Hand_R");

    List<Float> list = new ArrayList<Float>();

    // Trace: root R with filtered child Chest, which has filtered child Neck, gives points R,
    // Chest, Neck, Chest, R. Each joint emits its own position, then for each descended child that
    // child's points followed by the joint's position again.
    add(list, rootJoint);

    int size = list.size();

    float[] array = new float[size];

    for (int i = 0; i < size; i++) {
      array[i] = list.get(i);
    }

    FloatBuffer vertices = GLUtils.generateBuffer(array);

    return vertices;
  }

  private void add(List<Float> list, Joint joint) {
    // ここで抽出するポイントはひとつのボーンの位置です。
    // 親子関係ではないボーンは離れた位置に存在するので、Lineを表現できないです
    list.add(joint.defaultMtx.m03());
    list.add(joint.defaultMtx.m13());
    list.add(joint.defaultMtx.m23());

    if (joint.children != null) {
      for (Joint child : joint.children) {
        // A child whose name is not in the filter is skipped together with its whole subtree.
        for (String filter : boneFilter) {
          if (child.name.equals(filter)) {
            add(list, child);

            list.add(joint.defaultMtx.m03());
            list.add(joint.defaultMtx.m13());
            list.add(joint.defaultMtx.m23());
          }
        }
      }
    }
  }

  public void update(float dt) {
    // Without a skeleton no animator exists and update does nothing.
    if (animator != null) {
      animator.update(dt);
    }
  }
}
