/*
 * One element of a parsed XML tree, filled in by a SAX handler through the setters and addChild.
 * Children are grouped in lists keyed by qualified name, in document order within each name.
 * Lookups go by child name, by an attribute value, or by a slash-separated path whose segments may
 * carry ":id=value" to pick one of several same-named children.
 */
package com.lib.dyokoyama.mylibrary.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * XMLドキュメントの1ノードの構造と情報を持つクラス
 */
public class XmlNode {

	private Map<String, String> attr = new HashMap<String, String>();
	/**
	 * Null until the first addChild call, so every lookup checks it before use.
	 */
	private Map<String, List<XmlNode>> childNodes;
	private String data;
	private String localName;
	private String name;

	/**
	 * Splits one path segment into parts, e.g. "no_2_tag:id=a,x=2" gives {hierarchy=no_2_tag,
	 * id=a, x=2}. A pair without "=" makes ss[1] throw ArrayIndexOutOfBoundsException.
	 */
	private Map<String, String> getParam(String src) {
		Map<String, String> param = new HashMap<String, String>();
		String[] array = src.split(":");
		param.put("hierarchy", array[0]);
		if (array.length > 1) {
			array = array[1].split(",");
			for (String s : array) {
				String[] ss = s.split("=");
				param.put(ss[0], ss[1]);
			}
		}
		return param;
	}

	public void addChild(XmlNode node) {
		if (childNodes == null)
			childNodes = new HashMap<String, List<XmlNode>>();
		List<XmlNode> list = childNodes.get(node.name);
		if (list == null) {
			list = new ArrayList<XmlNode>();
			childNodes.put(node.name, list);
		}
		list.add(node);
	}

	/**
	 * Walks the segments from this node. For example, with root rss,
	 * "rss/no_1_tag/no_2_tag:id=no_2_tag-2/no_3_tag" sets node to this, then its first no_1_tag,
	 * then the no_2_tag child whose id matches, then that child's first no_3_tag. Returns null for
	 * an empty path.
	 */
	public XmlNode find(String hierarchy) {
		if (TextUtils.isEmpty(hierarchy))
			return null;

		XmlNode node = null;
		String[] array = hierarchy.split("/");

		for (String s : array) {
			Map<String, String> param = getParam(s);
			String id = param.get("id");
			// Compares the whole segment, including any ":..." suffix, with this node's name; a
			// match at any position restarts from this node.
			if (s.equalsIgnoreCase(name)) {
				node = this;
				continue;
			} else if (node == null) {
				if (TextUtils.isEmpty(id))
					node = findChild(s);
				else
					node = findChildByAttr(param.get("hierarchy"), "id", id);
				continue;
			} else if (TextUtils.isEmpty(id))
				node = node.findChild(s);
			else
				node = node.findChildByAttr(param.get("hierarchy"), "id", id);
		}

		return node;
	}

	public XmlNode findByAttr(String localName, String attrName, String value) {
		return findByAttr(this, localName, attrName, value);
	}

	/**
	 * The map key is the qualified name, so the argument must match it; returns the first child in
	 * document order.
	 */
	public XmlNode findChild(String localName) {
		if (childNodes == null)
			return null;
		List<XmlNode> nodes = childNodes.get(localName);
		if (nodes == null || nodes.isEmpty())
			return null;
		return nodes.get(0);
	}

	/**
	 * Gets the list by qualified name, then also checks the local name ignoring case, and compares
	 * the attribute value exactly.
	 */
	public XmlNode findChildByAttr(String localName, String attrName,
			String value) {
		if (childNodes == null || TextUtils.isEmpty(attrName) ||
				TextUtils.isEmpty(value))
			return null;
		List<XmlNode> nodes = childNodes.get(localName);
		if (nodes != null)
			for (XmlNode node : nodes)
				if (node.getLocalName().equalsIgnoreCase(localName)
						&& value.equals(node.getAttributes().get(attrName)))
					return node;
		return null;
	}

	/**
	 * Returns the node's own list when present, otherwise a new empty list.
	 */
	public List<XmlNode> findChildren(String localName) {
		if (childNodes != null) {
			List<XmlNode> nodes = childNodes.get(localName);
			if (nodes != null)
				return nodes;
		}
		return new ArrayList<XmlNode>();
	}

	/**
	 * Searches depth-first: first the direct children of node, then each child's subtree. Names
	 * are visited in HashMap order, so when several subtrees match, which one is returned is not
	 * fixed.
	 */
	private XmlNode findByAttr(XmlNode node, String localName,
			String attrName, String value) {
		XmlNode child = node.findChildByAttr(localName, attrName, value);
		if (child == null) {
			if (node.childNodes == null)
				return null;
			else {
				for (Map.Entry<String, List<XmlNode>> entry : node.childNodes
						.entrySet()) {
					for (XmlNode n : entry.getValue()) {
						child = findByAttr(n, localName, attrName, value);
						if (child != null)
							return child;
					}
				}
			}
		}
		return child;
	}

	public String getAttr(String name) {
		return attr.get(name);
	}

	public Map<String, String> getAttributes() {
		return attr;
	}

	public String getData() {
		return data;
	}

	public String getLocalName() {
		return localName;
	}

	public String getName() {
		return name;
	}

	/**
	 * Keys are attribute local names; a repeated local name overwrites the earlier value.
	 */
	public void setAttributes(final Attributes attributes) {
		final int attrLen = attributes.getLength();
		for (int i = 0; i < attrLen; i++) {
			final String name = attributes.getLocalName(i);
			final String value = attributes.getValue(i);
			attr.put(name, value);
		}
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setLocalName(String name) {
		this.localName = name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return localName+", "+getAttributes()+", "+data;
	}

}
