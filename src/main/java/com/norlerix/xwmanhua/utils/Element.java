/*
 * Models an XML-like tree in which each node has a tag, a text value and a list of child nodes.
 * Lookups match tags without regard to case and search depth-first, and set either updates an
 * existing node's text or appends a new child.
 */
package com.norlerix.xwmanhua.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 树状结构的Element.
 */
public class Element {

	private String mTag = "";
	private String mText = "";
	private List<Element> mChildren = new ArrayList<Element>();

	public Element(String tag) {
		if (tag != null) {
			this.mTag = tag;
		}
	}

	public Element(String tag, String text) {
		if (tag != null && text != null) {
			this.mTag = tag;
			this.mText = text;
		}
	}

	/**
	 * Returns this node when its own tag matches; otherwise it returns the first direct child
	 * whose subtree contains the tag, not the deeper node itself.
	 */
	public Element find(String tag) {
		if (mTag.equalsIgnoreCase(tag)) {
			return this;
		}
		if (mChildren == null || mChildren.isEmpty()) {
			return null;
		}

		// 返回包含该tag的直接子节点
		for (Element child : mChildren) {
			if (child.find(tag) != null) {
				return child;
			}
		}
		return null;
	}

	public String get(String tag) {
		Element element = find(tag);
		// Because find hands back that direct child, the text returned belongs to it; for a tag
		// found two levels down, the result is the intermediate child's text.
		return element != null ? element.getText() : "";
	}

	public List<Element> getChildren() {
		return mChildren;
	}

	public String getTag() {
		return mTag;
	}

	public String getText() {
		return mText;
	}

	public boolean isLeaf() {
		return mChildren == null || mChildren.size() == 0;
	}

	public void set(String tag, String text) {
		Element element = find(tag);
		if (element == null) {
			// With no node found, the new node is added as a direct child of this node, whatever
			// depth the tag might have been expected at.
			mChildren.add(new Element(tag, text));
		} else {
			element.setText(text);
		}
	}

	public void setTag(String tag) {
		if (tag != null) {
			this.mTag = tag;
		}
	}

	public void setText(String text) {
		if (text != null) {
			this.mText = text;
		}
	}
}
