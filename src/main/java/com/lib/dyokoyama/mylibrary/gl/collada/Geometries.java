/*
 * Converts each geometry's polylist into triangle-ordered float buffers for position, normal,
 * texcoord and color, plus per-vertex skin weights, and stores them as GeometryData. For each
 * geometry the constructor resets the shared state. loadPolylist then reads vcount, p and the
 * index-group stride, and each load method parses its float source and records its input offset in
 * mOffsetMap. packVertex then fan-triangulates every polygon for each recorded semantic and
 * expands the indices into the instance buffers that the constructor passes to GeometryData.
 * Because the buffers and the offset map are instance fields, these steps must run in this order,
 * once per geometry.
 */
package com.lib.dyokoyama.mylibrary.gl.collada;

import com.lib.dyokoyama.mylibrary.gl.GLUtils;
import com.lib.dyokoyama.mylibrary.gl.collada.bone.BoneHierarchy;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.ControllerData;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.GeometryData;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.VertexWeightData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ジオメトリ情報を扱う
 */
class Geometries {

  /**
   * Raw tokens, parsed to int only inside packVertex, which sets both fields to null when done.
   */
  private String[] mVcount; // <polylist ... ... <vcount
  private String[] mP; // <polylist ... ... <p

  private FloatBuffer mVertexBuffer; // vertex ... float[]
  private FloatBuffer mNormalBuffer; // normal ... float[]
  private FloatBuffer mTexcoordBuffer; // texcoord ... float[]
  private FloatBuffer mColorBuffer; // color ... float[]

  /**
   * Entries follow the order of the geometry elements in the document.
   */
  private List<GeometryData> mGeometries = new ArrayList<>();

  /**
   * Semantic to offset within one index group of <p>; the group width is kept separately in
   * mStride.
   */
  private Map<String, Integer> mOffsetMap = new HashMap<String, Integer>();

  /** Width of one index group of <p>: the largest input offset of the polylist plus one. */
  private int mStride;

  Geometries(XmlNode rootNode, Controllers controllers) {
    if (rootNode == null) {
      return;
    }

    for (final XmlNode geometry : rootNode.findChildren("geometry")) {

      // Cleared per geometry so that leftover entries from a previous mesh are not read again.
      mOffsetMap.clear();
      // Reset so that a mesh without, for example, normals does not pass on the previous mesh's
      // normal buffer.
      mVertexBuffer = mNormalBuffer = mTexcoordBuffer = mColorBuffer = null;

      // polylist
      loadPolylist(geometry.findChild("mesh"));

      // vertex
      float[] vertices = loadVertex(geometry.findChild("mesh"));

      // normal
      float[] normals = loadNormal(geometry.findChild("mesh"));

      // texcoord
      float[] texcoords = loadTexcoord(geometry.findChild("mesh"));

      // color
      float[] colors = loadColor(geometry.findChild("mesh"));

      //////////////////////////////////////////
      // ジオメトリーIDからコントローラIDの関連づけ情報を取得します。
      ControllerData controller = controllers.find(geometry.getAttr("id"));

      // とりあえず、頂点IDに基づいて、全データをパックします
      VertexWeightData[] vertexWeights =
          packVertex(vertices, normals, texcoords, colors, controller) ;

      // 上記の抽出した情報を有効な状態に変換し、格納されます
      mGeometries.add(new GeometryData(
          geometry,
          mVertexBuffer,
          mNormalBuffer,
          mTexcoordBuffer,
          mColorBuffer,
          vertexWeights,
          controller
      ));

    }

  }

  /**
   * 頂点IDに基づく頂点などを整理する
   *
   * @param array  頂点IDのリスト
   * @param source 頂点数 * 2 や頂点数 * 3 などで構成されたfloat配列
   * @param width  1つの頂点に対して関連する数
   *
   * @return 準備が完了したFloatBuffer
   */
  private FloatBuffer convert(List<Integer> array, float[] source, int width) {
    // A missing or empty index list yields null, and the caller then leaves that buffer unset.
    if (array == null || array.isEmpty()) {
      return null;
    }

    final float[] fs = new float[array.size() * width];
    int offset = 0;
    int index = 0;

    // Each index picks width consecutive floats: with width 3 and indices [2, 0], fs becomes
    // source[6..8] followed by source[0..2].
    for (final int vertexIndex : array) {
      for (int w = 0; w < width; w++) {
        fs[offset++] = source[vertexIndex * width + w];
      }

      // After the inner loop offset already equals index * width, so this assignment keeps the two
      // counters in step.
      offset = ++index * width;
    }

    return GLUtils.generateBuffer(fs);
  }

  /**
   * 頂点IDに基づくウェイトなどを整理する
   *
   * @param array 頂点IDのリスト
   *
   * @return 準備が完了したデータ
   */
  private VertexWeightData[] convert(List<Integer> array, ControllerData controller) {
    if (array == null || array.isEmpty())
      return null;

    final VertexWeightData[] weight = new VertexWeightData[array.size()];

    int i = 0;
    for (final int vertex : array) {
      // Weights are looked up by position index, so corners that repeat a position share the same
      // VertexWeightData object.
      weight[i++] = controller.vertexWeights[vertex];
    }

    return weight;
  }

  /**
   * <library_geometries><geometry><mesh><polylist><input semantic="COLOR"/>
   *
   * 該当するカラー情報を抽出します。
   *
   * @param mesh データ範囲を扱う <mesh
   *
   * @return 色の情報をfloat配列に変換して返します
   */
  private float[] loadColor(XmlNode mesh) {

    // With no COLOR input this returns null and no COLOR key enters mOffsetMap, so packVertex
    // builds no color list.
    XmlNode colorRoot = mesh.findChild("polylist").findChildByAttr("input", "semantic", "COLOR");
    if (colorRoot == null) {
      return null;
    }

    final String source = colorRoot.getAttr("source").replace("#", "");
    mOffsetMap.put("COLOR", Integer.parseInt(colorRoot.getAttr("offset"))); // オフセットを調整する

    // 半角スペースでデータを分離しておく
    final String[] separated = mesh
        .findChildByAttr("source", "id", source)
        .findChild("float_array")
        .getData()
        .split("\\s+");

    final float[] colors = new float[separated.length];

    // 3要素ずつ変換します
    for (int i = 0, size = separated.length / 3; i < size; i++) {
      colors[i * 3 + 0] = Float.parseFloat(separated[i * 3 + 0]);
      colors[i * 3 + 1] = Float.parseFloat(separated[i * 3 + 1]);
      colors[i * 3 + 2] = Float.parseFloat(separated[i * 3 + 2]);
    }

    return colors;
  }

  /**
   * <library_geometries><geometry><mesh><polylist><input semantic="NORMAL"/>
   *
   * 該当するノーマル情報を抽出します。
   *
   * @param mesh データ範囲を扱う <mesh
   *
   * @return ノーマル情報をfloat配列に変換して返します
   */
  private float[] loadNormal(XmlNode mesh) {

    XmlNode normalRoot =
        mesh.findChild("polylist").findChildByAttr("input", "semantic", "NORMAL");
    if (normalRoot == null) {
      return null;
    }

    final String source = normalRoot.getAttr("source").substring(1);
    // The recorded offset is where this input's index sits inside each index group of <p>.
    mOffsetMap.put("NORMAL", Integer.parseInt(normalRoot.getAttr("offset"))); // オフセットを調整する

    // 半角スペースでデータを分離しておく
    final String[] separated = mesh
        .findChildByAttr("source", "id", source)
        .findChild("float_array")
        .getData()
        .split("\\s+");

    final float[] normals = new float[separated.length];

    // 3要素ずつ変換します
    for (int i = 0, size = separated.length / 3; i < size; i++) {
      normals[i * 3 + 0] = Float.parseFloat(separated[i * 3 + 0]);
      normals[i * 3 + 1] = Float.parseFloat(separated[i * 3 + 1]);
      normals[i * 3 + 2] = Float.parseFloat(separated[i * 3 + 2]);
    }

    return normals;
  }

  /**
   * <library_geometries><geometry><mesh><polylist
   *
   * 多角形情報を抽出します。
   *
   * @param mesh データ範囲を扱う <mesh
   */
  private void loadPolylist(XmlNode mesh) {

    mVcount = mesh.findChild("polylist").findChild("vcount").getData().split("\\s+");
    mP = mesh.findChild("polylist").findChild("p").getData().split("\\s+");
    // Stride is the largest offset plus one over every input, including inputs not loaded here.
    // For example, offsets 0, 1, 2 give 3, and two inputs sharing offset 0 give 1.
    mStride = 0;
    for (final XmlNode input : mesh.findChild("polylist").findChildren("input")) {
      mStride = Math.max(mStride, Integer.parseInt(input.getAttr("offset")) + 1);
    }
  }

  /**
   * <library_geometries><geometry><mesh><polylist><input semantic="TEXCOORD"/>
   *
   * 該当するテクスチャー情報を抽出します。
   *
   * @param mesh データ範囲を扱う <mesh
   *
   * @return テクスチャのデータ配列を返します
   */
  private float[] loadTexcoord(XmlNode mesh) {

    XmlNode texcoordRoot =
        mesh.findChild("polylist").findChildByAttr("input", "semantic", "TEXCOORD");

    if (texcoordRoot == null) {
      return null;
    }

    final String source = texcoordRoot.getAttr("source").substring(1);
    mOffsetMap.put("TEXCOORD", Integer.parseInt(texcoordRoot.getAttr("offset"))); // オフセットを調整する

    // 半角スペースでデータを分離しておく
    final String[] separated = mesh
        .findChildByAttr("source", "id", source)
        .findChild("float_array")
        .getData()
        .split("\\s+");

    final float[] texcoords = new float[separated.length];

    // V座標は符号を反転します
    for (int i = 0, size = separated.length / 2; i < size; i++) {
      texcoords[i * 2 + 0] = Float.parseFloat(separated[i * 2 + 0]);
      texcoords[i * 2 + 1] = -1.0f * Float.parseFloat(separated[i * 2 + 1]);
    }

    return texcoords;
  }

  /**
   * <library_geometries><geometry><mesh><polylist><input semantic="VERTEX"/>
   *
   * 該当する頂点情報を抽出します、
   *
   * @param mesh データ範囲を扱う <mesh
   *
   * @return 頂点IDと紐づく位置情報のデータ配列を返します。
   */
  private float[] loadVertex(XmlNode mesh) {

    XmlNode vertexRoot = mesh.findChild("polylist").findChildByAttr("input", "semantic", "VERTEX");

    if (vertexRoot == null) {
      return null;
    }

    // The offset comes from the polylist's VERTEX input, while the data is reached through the
    // vertices element's POSITION input.
    mOffsetMap.put("VERTEX", Integer.parseInt(vertexRoot.getAttr("offset"))); // オフセットを調整する

    // <vertices id="...-mesh-vertices">
    // <input semantic="POSITION" source="#...-mesh-positions" />
    final String source = mesh
        .findChild("vertices")
        .findChildByAttr("input", "semantic", "POSITION")
        .getAttr("source")
        .replace("#", "");

    final String[] separated = mesh
        .findChildByAttr("source", "id", source)
        .findChild("float_array")
        .getData()
        .split("\\s+"); // 半角スペースでデータを分離しておく

    final float[] vertices = new float[separated.length];

    // 3要素ずつ変換します
    for (int i = 0, size = separated.length / 3; i < size; i++) {
      vertices[i * 3 + 0] = Float.parseFloat(separated[i * 3 + 0]);
      vertices[i * 3 + 1] = Float.parseFloat(separated[i * 3 + 1]);
      vertices[i * 3 + 2] = Float.parseFloat(separated[i * 3 + 2]);
    }

    return vertices;
  }

  /**
   * <library_geometries><geometry><mesh><polylist
   *
   * 多角形情報を抽出し、任意の情報を抽出して渡します。
   * @param vertices 頂点位置の情報
   * @param normals ライティングの向き
   * @param texcoords UV位置
   * @param colors カラー
   * @param controllerData スキンのウェイトやボーンの抽出データ
   */
  private VertexWeightData[] packVertex(
      float[] vertices,
      float[] normals,
      float[] texcoords,
      float[] colors,
      ControllerData controllerData) {

    // vcountの数が多角形の頂点数となる。各多角形を三角形に分割してインデックスを並べる
    // <vcount>3 3 3 3 3 ...
    // <p>60 31 174 107 16 174 5 3 0 6 68 196 ...
    // <p>には入力ごと（VERTEX, NORMAL, TEXCOORD ...）のインデックスが交互に格納されている

    final int division = mStride;
    // Maps each semantic to its expanded index list, three entries per triangle, with all lists in
    // the same triangle order.
    final Map<String, List<Integer>> vMap = new HashMap<String, List<Integer>>();

    for (final Map.Entry<String, Integer> entry : mOffsetMap.entrySet()) {

      final List<Integer> list = new ArrayList<>();
      vMap.put(entry.getKey(), list);

      int i = 0;
      // Fan triangulation example: a polygon with vcount 4, stride 3 and offset 0 that starts at i
      // = 0 gives triangles (mP[0], mP[3], mP[6]) and (mP[0], mP[6], mP[9]), and i then advances
      // by 12. A polygon with fewer than 3 corners adds nothing but still advances i.
      for (final String vcount : mVcount) { // (例)4,4,4,4...
        for (int j = 0, size2 = Integer.parseInt(vcount); j < size2 - 2; j++) {
          list.add(Integer.parseInt(mP[i + entry.getValue()]));
          list.add(Integer.parseInt(mP[i + entry.getValue() + division * (j + 1)]));
          list.add(Integer.parseInt(mP[i + entry.getValue() + division * (j + 2)]));
        }

        i += Integer.parseInt(vcount) * division;
      }
    }

    final List<Integer> vertexArray = vMap.get("VERTEX");
    VertexWeightData[] vertexWeight = null;
    // Weights are built only for a skinned mesh and line up one to one with the vertices of the
    // position buffer.
    if (vertexArray != null && !vertexArray.isEmpty()) {

      if (controllerData != null) {
        vertexWeight = convert(vertexArray, controllerData);
      }
      mVertexBuffer = convert(vertexArray, vertices, 3);
    }

    final List<Integer> normalArray = vMap.get("NORMAL");
    if (normalArray != null && !normalArray.isEmpty()) {
      mNormalBuffer = convert(normalArray, normals, 3);
    }

    final List<Integer> texcoordArray = vMap.get("TEXCOORD");
    if (texcoordArray != null && !texcoordArray.isEmpty()) {
      mTexcoordBuffer = convert(texcoordArray, texcoords, 2);
    }

    final List<Integer> colorArray = vMap.get("COLOR");
    if (colorArray != null && !colorArray.isEmpty()) {
      mColorBuffer = convert(colorArray, colors, 3);
    }

    // 解析済みのデータを破棄しておく
    mVcount = null;
    mP = null;

    return vertexWeight;
  }

  /**
   * ジオメトリクラスにすべてのポリゴンにおける頂点を返します
   */
  public List<GeometryData> getAll() {
    // Returns the internal list itself, so changes to it affect this object.
    return mGeometries;
  }

  public void setEnabled(boolean draw) {
    for (GeometryData data : mGeometries) {
      data.isEnabled = draw;
    }
  }

  public void setEnabled(String id, boolean enabled) {
    for (GeometryData data : mGeometries) {
      // Only the first geometry whose id equals the argument is changed.
      if (data.id.equals(id)) {
        data.isEnabled = enabled;
        break;
      }
    }
  }

  /**
   * ウェイトを持つジオメトリの頂点データを読み出して書き戻します
   */
  public void initialize(BoneHierarchy hierarchy) {
    List<GeometryData> list = mGeometries;
    hierarchy.get();

    for (GeometryData geometryData : list) {

      VertexWeightData[] vertexWeights = geometryData.vertexWeights;
      // Geometries without weights are left untouched.
      if (vertexWeights == null)
        continue;

      int length = vertexWeights.length;

      // 頂点データを読み出す
      float[] vector = new float[geometryData.vertices.limit()];
      // get(float[]) reads from the current position and throws BufferUnderflowException unless
      // the buffer is at position 0 here.
      geometryData.vertices.get(vector);

      for (int k = 0; k < length; k++) {
      }

      ((Buffer) geometryData.vertices).clear();
      ((Buffer) geometryData.vertices.put(vector)).position(0);
    }
  }

}
