package com.lib.dyokoyama.mylibrary.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;

/**
 * {@code DefaultHandler}を継承したSAX解析オブジェクトクラス
 */
public class ContentHandler extends DefaultHandler {

	private StringBuilder mBuffer = new StringBuilder();
	/** Text of each open ancestor element collected before its currently open child began. */
	private final ArrayDeque<String> mPendingText = new ArrayDeque<String>();
	/** The open elements, innermost first: text and children go to the element they are in. */
	private final ArrayDeque<XmlNode> mOpen = new ArrayDeque<XmlNode>();
	private XmlNode mNode = null;

	private String getCharacter() {
		return mBuffer.toString().trim();
	}

	/**
	 * ノードの文字列を取得し、自身のバッファに保持します
	 */
	@Override
	public void characters(char[] arg0, int arg1, int arg2)
			throws SAXException {
		super.characters(arg0, arg1, arg2);
		// SAX may deliver one text node in several chunks, so text is appended until the element
		// ends.
		mBuffer.append(arg0, arg1, arg2);
	}

	/**
	 * SAX解析オブジェクトを解放します
	 */
	public void clear() {
		mBuffer.setLength(0);
		mPendingText.clear();
		mNode = null;
		mOpen.clear();
	}

	/**
	 * 要素終了時に呼び出されます
	 */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		// バッファの文字列をノードに保持
		mOpen.pop().setData(getCharacter());
		// Cleared so the next element's text does not include this one's; the parent's earlier text is restored.
		mBuffer.setLength(0);
		if (!mPendingText.isEmpty())
			mBuffer.append(mPendingText.pop());
	}

	/**
	 * XMLドキュメントの走査で発見されたノード情報を保持するXmlNodeオブジェクトを取得します
	 * @return XmlNodeオブジェクト
	 */
	public XmlNode getNode() {
		return mNode;
	}

	/**
	 * 要素開始時に呼び出されます
	 */
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attr) throws SAXException {
		super.startElement(uri, localName, name, attr);
		mPendingText.push(mBuffer.toString());
		mBuffer.setLength(0);
		// ノードを生成して解析中の情報を保持
		if (mNode == null) {
			mNode = new XmlNode();
			mNode.setLocalName(localName);
			mNode.setName(name);
			mNode.setAttributes(attr);
			mOpen.push(mNode);
		} else {
			XmlNode node = new XmlNode();
			node.setLocalName(localName);
			node.setName(name);
			node.setAttributes(attr);
			mOpen.peek().addChild(node);
			mOpen.push(node);
		}
	}

}
