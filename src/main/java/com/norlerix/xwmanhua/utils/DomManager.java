/*
 * Parses an XML string with the JDK DOM parser and copies the tree into this package's Element
 * objects, each holding its tag name, child elements and joined text.
 */
package com.norlerix.xwmanhua.utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 用DOM解析XML，转成Element树
 */
public class DomManager {

	/**
	 * 返回根节点，xml为null或解析失败时返回null
	 */
	public static Element parseData(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			// The string is handed to the parser as UTF-8 bytes.
			Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
					.getDocumentElement();
			return toElement(root);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Element toElement(Node node) {
		StringBuilder text = new StringBuilder();
		Element element = new Element(node.getNodeName());
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node child = nodes.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				// The recursion goes as deep as the element nesting; comments and processing
				// instructions are skipped.
				element.getChildren().add(toElement(child));
			} else if (child.getNodeType() == Node.TEXT_NODE
					|| child.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		// Text and CDATA pieces between children are joined, then trimmed; e.g. <a> x <b/> y </a>
		// gives "x  y" with two spaces.
		element.setText(text.toString().trim());
		return element;
	}
}
