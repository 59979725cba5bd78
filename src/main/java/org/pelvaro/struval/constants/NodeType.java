/*
 * Three node kinds, used when asking an SdmxNode about a named child.
 */
package org.pelvaro.struval.constants;

/**
 * The kinds of node an {@link SdmxNode} stands for: an element, an attribute, or the text of an
 * element.
 */
public enum NodeType {
	ELEMENT, ATTRIBUTE, ELEMENT_TEXT
}
