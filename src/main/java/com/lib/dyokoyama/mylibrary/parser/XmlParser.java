package com.lib.dyokoyama.mylibrary.parser;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * XMLドキュメントのデータを簡単に取得することができるSAX解析クラス
 */
public final class XmlParser {

	/**
	 * Shared by every call and cleared at the start of each parse, so callers must not parse
	 * concurrently.
	 */
	private static final ContentHandler sContentHandler = new ContentHandler();

	private XmlParser() {
	}

	/**
	 * XMLドキュメントの解析が可能なSAX解析です
	 * <p>階層構造の異なる同じローカル名のノードを取得できるよう、取得時の引数に":"に続いて属性値を文字列で定義できます
	 * <pre><code>
	 * ※取得
	 * no_3_tag-1:  rss/no_1_tag/no_2_tag:id=no_2_tag-1/no_3_tag
	 * no_3_tag-2:  rss/no_1_tag/no_2_tag:id=no_2_tag-2/no_3_tag
	 *
	 * &lt;?xml version="1.0" encoding="utf-8" standalone="yes" ?>
	 * &lt;rss version="2.0">
	 * 	&lt;no_1_tag>
	 * 		&lt;no_2_tag id="no_2_tag-1">
	 * 			&lt;no_3_tag id="1">no_3_tag-1&lt;/no_3_tag>
	 * 		&lt;/no_2_tag>
	 * 		&lt;no_2_tag id="no_2_tag-2">
	 * 			&lt;no_3_tag id="2">no_3_tag-2&lt;/no_3_tag>
	 * 		&lt;/no_2_tag>
	 * 	&lt;/no_1_tag>
	 * &lt;/rss>
	 * </code></pre>
	 * @param is     XMLドキュメントのストリーム
	 * @return 解析したノードを保持するXmlNodeオブジェクト
	 */
	public static XmlNode parseFile(InputStream is) {
		// Returns null for a null stream or for any parse error.
		try {
			if (is == null)
				return null;

			ContentHandler handler = sContentHandler;
			handler.clear();

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// ContentHandler and XmlNode read local names, which only a namespace-aware parser fills
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			// 外部エンティティの読み込みを無効化
			disableFeature(reader, "http://xml.org/sax/features/external-general-entities");
			disableFeature(reader, "http://xml.org/sax/features/external-parameter-entities");
			reader.setContentHandler(handler);

			reader.parse(new InputSource(is));
			return handler.getNode();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void disableFeature(XMLReader reader, String feature) {
		try {
			// A parser that does not recognize the feature throws; parsing then continues with its
			// default.
			reader.setFeature(feature, false);
		} catch (SAXException e) {
			// 未対応のパーサではそのまま解析を続行
		}
	}

}
