/*
 * Turns each skin controller under a library_controllers node into a ControllerData record, which
 * Geometries later looks up by mesh id. For each controller that has a skin child, initInfo first
 * fills the instance fields: the source ids, the offsets and the parsed vcount and v arrays. The
 * load methods then read those fields to find their sources inside the same skin, so initInfo must
 * run before them, and every controller overwrites the fields. Morph controllers only log an
 * error, and other controllers are skipped.
 */
package com.lib.dyokoyama.mylibrary.gl.collada;

import android.util.Log;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.BoneData;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.ControllerData;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.VertexWeightData;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.WeightData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <library_controllers>要素下の情報を扱うクラスです
 */
/* package */ class Controllers {

  /**
   * Mesh id from the skin's source attribute, without its leading '#'. It is the key that find
   * matches against the geometry id.
   */
  private String mMeshId; // 関連づけられたメッシュのID

  // <joints><input ***
  private String mJointId; // ボーンはリストで格納されている
  private String mInvBindMtxId; // (例)「armature_root_joint-Armature-mesh_INV_BIND_MATRIX」

  // <vertex_weights ***
  private int mJointOffset; // (例)「0」
  private int mWeightOffset; // (例)「1」
  private String mWeightId; // (例)「armature_root_joint-Armature-mesh_WEIGHT」
  /**
   * One entry per vertex, giving how many joint/weight index pairs belong to it; mV holds those
   * pairs back to back in the same vertex order.
   */
  private int[] mVcount; // (例)「 1 2 1 1　...」
  private int[] mV; // (例)「 2 0 0 1 ...」

  /**
   * Initialised at declaration so that find still works, returning null, when the constructor
   * returns early on a null root.
   */
  private List<ControllerData> mControllers = new ArrayList<>();

  Controllers(XmlNode rootNode) {

    // With no library_controllers element the list stays empty, so every find returns null and
    // geometries get no weights.
    if (rootNode == null) {
      return;
    }

    mControllers = new ArrayList<>();
    for (XmlNode controller : rootNode.findChildren("controller")) {

      XmlNode skinNode = controller.findChild("skin");
      XmlNode morphNode = controller.findChild("morph");

      if (skinNode != null) {
        // <skin....
        // ルート情報とjoint要素内の関連づけの情報を取得します
        // <vertex_weights>内にある各ボーンのID情報があります。
        // その情報に応じて、ボーンの影響力が設定されます。
        // この情報のIDがあるため、jointノードの情報を取得する必要があります。
        initInfo(skinNode);

        // ローカル座標系に変更する行列を算出します
        GLMatrix bindShapeMatrix = loadBindShapeMatrix(skinNode);

        // どのボーン（間接）がどのような影響度かという情報を抽出します。
        // まず、各ボーンを抽出し、空間情報と各ボーンの情報を紐づけします。
        String[] bones = loadBones(skinNode);
        // loadBindMatrix relies on mInvBindMtxId, which initInfo has just set for this skin.
        Map<String, BoneData> boneDatas = loadBoneDatas(bones, loadBindMatrix(skinNode));

        // ジョイントIDとウェイトIDを元に取得した頂点ごとのボーンごとの影響力を扱いやすい構造に変換します。
        VertexWeightData[] vertexWeightsDatas = loadVertexWeights(bones, loadWeights(skinNode));

        // 上記の抽出した情報を有効な状態に変換し、格納されます
        mControllers.add(new ControllerData(mMeshId, bindShapeMatrix, boneDatas, vertexWeightsDatas));
      } else if (morphNode != null) {
        // <morph...
        // 未対応のため、エラーを表示しておく
        Log.e("Controllers", "<morph/> is unimplemented.");
      }
    }
  }


  /**
   * <skin....
   * ルート情報とjoint要素内の関連づけの情報を取得します
   * <vertex_weights>内にある各ボーンのID情報があります。
   * その情報に応じて、ボーンの影響力が設定されます。
   * この情報のIDがあるため、jointノードの情報を取得する必要があります。
   *
   * @param skinNode 抽出範囲のXmlNodeを指定します。 <skin...
   */
  private void initInfo(XmlNode skinNode) {
    // Strips the '#' of the URI reference so the value equals the id attribute of the referenced
    // element.
    mMeshId = skinNode.getAttr("source").substring(1);

    // <vertex_weights ... を指定します
    XmlNode vwNode = skinNode.findChild("vertex_weights");
    XmlNode jointNode = vwNode.findChildByAttr("input", "semantic", "JOINT");
    XmlNode weightNode = vwNode.findChildByAttr("input", "semantic", "WEIGHT");
    XmlNode vcountNode = vwNode.findChild("vcount");
    XmlNode vNode = vwNode.findChild("v");

    // joint(ボーン)情報
    mJointId = jointNode.getAttr("source").substring(1);
    // Integer.parseInt throws NumberFormatException if the offset attribute is not numeric.
    mJointOffset = Integer.parseInt(jointNode.getAttr("offset"));

    // 頂点に影響を及ぼすウェイト情報を指定する
    mWeightId = weightNode.getAttr("source").substring(1); // 上記ボーンがウェイトごとに影響度が異なるので必須です
    mWeightOffset = Integer.parseInt(weightNode.getAttr("offset"));

    // １頂点に対して各ボーンがどの程度の影響を及ぼすかの数を表します。例というよりもデータ自体となります
    {
      // Any run of whitespace separates the values; the node's text is already trimmed.
      final String[] separated = vcountNode.getData().split("\\s+"); // 半角スペースでデータを分離しておく
      // For example, "1 2 1" becomes {1, 2, 1}, which means mV must then hold 1 + 2 + 1 = 4 pairs,
      // that is 8 ints.
      mVcount = new int[separated.length]; // 分離できた要素の個数だけint配列を作成します
      for (int i = 0; i < mVcount.length; i++) {
        mVcount[i] = Integer.parseInt(separated[i]); // 分離した文字を、int配列に変換する
      }
    }

    // 上記のvcountに基づいて、ウェイトに対する影響力を表す
    {
      final String[] separated = vNode.getData().split("\\s+"); // 半角スペースでデータを分離しておく
      mV = new int[separated.length]; // 分離できた要素の個数だけint配列を作成します
      for (int i = 0; i < mV.length; i++) {
        mV[i] = Integer.parseInt(separated[i]); // 分離した文字を、int配列に変換する
      }
    }

    // The inverse bind matrices are referenced from the joints element, not from vertex_weights
    // like the other two sources.
    mInvBindMtxId = skinNode
        .findChild("joints")
        .findChildByAttr("input", "semantic", "INV_BIND_MATRIX")
        .getAttr("source")
        .substring(1);
  }

  /**
   * <source ...ボーンの空間情報を抽出します。
   *
   * @param skinNode 抽出範囲のXmlNodeを指定します。 <skin...
   */
  private float[] loadBindMatrix(XmlNode skinNode) {
    // (例)「1.000000 1.000000 1.000000 1.000000...」
    final String[] separated = skinNode
        .findChildByAttr("source", "id", mInvBindMtxId)
        .findChild("float_array")
        .getData()
        .split("\\s+");

    // For n bones this is expected to hold 16 * n floats, which loadBoneDatas slices one matrix
    // per bone.
    final float[] mat = new float[separated.length];
    for (int i = 0; i < mat.length; i++) {
      mat[i] = Float.parseFloat(separated[i]);
    }
    return mat;
  }

  /**
   * <source ...ボーン名の配列を抽出します。並び順はINV_BIND_MATRIXの並びと同じです
   *
   * @param skinNode 抽出範囲のXmlNodeを指定します。 <skin...
   */
  private String[] loadBones(XmlNode skinNode) {
    // (例)「Torso Chest Neck Head ...」
    return skinNode
        .findChildByAttr("source", "id", mJointId)
        .findChild("Name_array")
        .getData()
        .split("\\s+");
  }

  /**
   * ローカル座標系に変更する行列を返します
   *
   * @param skinNode 抽出範囲のXmlNodeを指定します。 <skin...
   */
  private GLMatrix loadBindShapeMatrix(XmlNode skinNode) {
    // (例)「1.000000 1.000000 1.000000 1.000000...」
    final String[] separated = skinNode.findChild("bind_shape_matrix").getData().split("\\s+");

    // Exactly mat.source.length values are read. Extra tokens are ignored, and fewer tokens throw
    // ArrayIndexOutOfBoundsException.
    final GLMatrix mat = new GLMatrix();
    for (int i = 0; i < mat.source.length; i++) {
      mat.source[i] = Float.parseFloat(separated[i]);
    }
    return mat;
  }

  /**
   * ボーンと空間情報を合わせ、扱いやすい水準に変換します
   *
   * @param bones       <source ... id="armature.....Joint_ID-array ...内の要素の個数分を事前に整理しておきます
   * @param mInvBindMtx <source ...内のボーン空間の情報
   */
  private Map<String, BoneData> loadBoneDatas(String[] bones, float[] mInvBindMtx) {

    final Map<String, BoneData> datas = new HashMap<String, BoneData>();

    for (int i = 0; i < bones.length; i++) {
      // 1ボーンにつき4x4行列（16要素）
      final GLMatrix mat = new GLMatrix(mInvBindMtx, i * 16);
      datas.put(bones[i], new BoneData(mat));
    }

    return datas;
  }

  /**
   * vcountの個数だけ頂点ごとのウェイト情報を抽出します
   *
   * @param bones     ボーン名の配列
   * @param weights   ウェイトの配列
   */
  private VertexWeightData[] loadVertexWeights(String[] bones, float[] weights) {

    // vcountの個数だけボーンの空間情報を抽出します。
    VertexWeightData[] datas = new VertexWeightData[mVcount.length];

    // 全コントローラより、全頂点ごとのボーンの空間を抽出した後、VertexBufferにある特定の頂点に対して影響を与えるようにします。
    // 特定の頂点と影響度は1対多数の関係にあります。それを上記の配列に格納したい。
    int weightsHead = 0;
    // Trace: with mVcount {1, 2} and mV {2,0, 0,1, 1,2}, vertex 0 gets (bones[2], weights[0]).
    // weightsHead then becomes 1, so vertex 1 reads pairs 1 and 2 and gets (bones[0], weights[1])
    // and (bones[1], weights[2]).
    for (int i = 0; i < datas.length; i++) {

      WeightData[] weightsData = new WeightData[mVcount[i]];

      for (int j = weightsHead; j < weightsHead + mVcount[i]; j++) {
        // The joint index is at the even position of each pair and the weight index at the odd
        // one. A negative joint index yields a null name instead of indexing bones.
        String jointName = mV[j * 2] < 0 ? null : bones[mV[j * 2]];
        int weightId = mV[j * 2 + 1];
        float weight = weights[weightId];
        weightsData[j - weightsHead] = new WeightData(jointName, weight);
      }

      weightsHead += mVcount[i];
      datas[i] = new VertexWeightData(weightsData);
    }
    return datas;
  }

  /**
   * ボーンごとのウェイトデータを取得します
   *
   * @param skinNode  抽出範囲のXmlNodeを指定します。 <skin...
   */
  private float[] loadWeights(XmlNode skinNode) {
    // <source ...
    final String[] separated = skinNode // 0.130342 0.001605 0.018892 0.248690 0.022440 0.565730...
        .findChildByAttr("source", "id", mWeightId)
        .findChild("float_array")
        .getData()
        .split("\\s+");

    final float[] weights = new float[separated.length];
    for (int i = 0; i < weights.length; i++) {
      weights[i] = Float.parseFloat(separated[i]);
    }
    return weights;
  }

  /**
   * 指定したIDからコントローラクラスを取得します
   */
  public ControllerData find(String id) {
    for (final ControllerData data : mControllers) {
      // Linear scan in insertion order; the first matching mesh id wins, and null is returned when
      // none matches.
      if (data.meshId.equals(id)) {
        return data;
      }
    }
    return null;
  }
}
