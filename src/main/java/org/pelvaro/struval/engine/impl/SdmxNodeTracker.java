/*
 * Keeps a stack of layout nodes for the elements the reader is inside. Each start element pushes
 * one node and each end element pops one, so handelEvent must receive every start and end event in
 * document order. A new element's node is looked up among the children of the node on top of the
 * stack. At the root the namespace is checked as well, and a DataSet under a MessageGroup takes
 * the node given at construction. A NONE node marks a rejected subtree: its descendants also
 * become NONE and are neither checked nor reported.
 */
package org.pelvaro.struval.engine.impl;

import static javax.xml.stream.XMLStreamConstants.CHARACTERS;
import static javax.xml.stream.XMLStreamConstants.END_ELEMENT;
import static javax.xml.stream.XMLStreamConstants.START_ELEMENT;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.XMLConstants;
import javax.xml.stream.XMLStreamReader;

import org.pelvaro.struval.constants.NodeType;
import org.pelvaro.struval.constants.SdmxNode;
import org.pelvaro.struval.engine.NodeTracker;
import org.pelvaro.struval.exceptions.SdmxDataFormatException;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;

/**
 * Checks the layout of an SDMX-ML message against {@link SdmxNode} while a reader moves through
 * it. Each element, attribute and text the message holds must be a child of the node it sits in;
 * one that is not is handed to the exception handler as an {@link SdmxDataFormatException} with
 * its line and column, and its subtree is not checked. Attributes that stand for components must
 * be components of the structure.
 */
public class SdmxNodeTracker implements NodeTracker {

	private final XMLStreamReader parser;

	/**
	 * ROOT sits at the bottom of the stack and is never popped when start and end events stay
	 * balanced.
	 */
	private final Deque<SdmxNode> nodes = new ArrayDeque<SdmxNode>();

	/** The node a DataSet of a MessageGroup is checked against, as the reader's format says. */
	private final SdmxNode groupDatasetNode;

	/**
	 * This is the structure from the latest event or reSync. When it is null, component attributes
	 * are accepted without a lookup.
	 */
	private DataStructureBean dsd;

	public SdmxNodeTracker(XMLStreamReader parser, SdmxNode groupDatasetNode) {
		this.parser = parser;
		this.groupDatasetNode = groupDatasetNode;
		nodes.push(SdmxNode.ROOT);
	}

	/**
	 * @return false when the event is a node the layout does not allow here
	 */
	@Override
	public boolean handelEvent(int eventid, ExceptionHandler exhandler, DataStructureBean dsd) {
		this.dsd = dsd;
		SdmxNode parent = nodes.peek();
		switch (eventid) {
			case START_ELEMENT:
				String name = parser.getLocalName();
				SdmxNode node;
				if (parent == SdmxNode.NONE) {
					// inside an element already reported
					node = SdmxNode.NONE;
				} else if (parent == SdmxNode.ROOT) {
					node = parent.valueOfChild(name, parser.getNamespaceURI());
				} else if (parent == SdmxNode.MESSAGE_GROUP && name.equals("DataSet")) {
					node = groupDatasetNode;
				} else {
					node = parent.valueOfChild(name, NodeType.ELEMENT);
				}
				// NONE is pushed too, so the pop at the matching end element keeps the stack
				// aligned with the document.
				nodes.push(node);
				if (node == SdmxNode.NONE) {
					// Only the outermost disallowed element is reported. For example, a bad
					// element holding three children yields one report, not four.
					if (parent != SdmxNode.NONE) {
						report(exhandler, "Element '" + name + "' is not allowed in '" + parent + "'");
					}
					return false;
				}
				boolean allowed = true;
				// Every attribute is checked even after one fails, so each bad attribute on the
				// element gets its own report.
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					allowed &= checkAttribute(node, i, exhandler);
				}
				return allowed;
			case END_ELEMENT:
				nodes.pop();
				return true;
			case CHARACTERS:
				// Whitespace-only text is always accepted. Other text must match an ELEMENT_TEXT
				// child of the enclosing node, and text inside a rejected subtree is ignored.
				if (parent != SdmxNode.NONE && !parser.isWhiteSpace()
						&& parent.valueOfChild(parser.getText(), NodeType.ELEMENT_TEXT) == SdmxNode.NONE) {
					report(exhandler, "Text is not allowed in '" + parent + "'");
					return false;
				}
				return true;
			default:
				return true;
		}
	}

	private boolean checkAttribute(SdmxNode node, int i, ExceptionHandler exhandler) {
		String name = parser.getAttributeLocalName(i);
		String namespace = parser.getAttributeNamespace(i);
		// Of the schema-instance attributes, only type goes through the layout check.
		if (XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI.equals(namespace) && !name.equals("type")) {
			// schema locations and nil may stand on any element
			return true;
		}
		SdmxNode attribute = node.valueOfChild(name, NodeType.ATTRIBUTE);
		if (attribute == SdmxNode.NONE) {
			report(exhandler, "Attribute '" + name + "' is not allowed in '" + node + "'");
			return false;
		}
		// An attribute that stands for a component must also name a component of the current
		// structure.
		if (attribute == SdmxNode.COMPONENT && dsd != null && dsd.getComponent(name) == null) {
			report(exhandler, "'" + name + "' in '" + node + "' is not a component of " + dsd.getId());
			return false;
		}
		return true;
	}

	/**
	 * Reports when a dataset names a structure other than the one it is read against.
	 */
	@Override
	public void reSync(String dsdid, ExceptionHandler exhandler, DataStructureBean dsd) {
		this.dsd = dsd;
		// Nothing is reported when either the referenced id or the structure is missing.
		if (dsd != null && dsdid != null && !dsdid.equals(dsd.getId())) {
			report(exhandler, "DataSet references structure '" + dsdid + "' but is read against '" + dsd.getId() + "'");
		}
	}

	private void report(ExceptionHandler exhandler, String message) {
		exhandler.handleException(new SdmxDataFormatException(ExceptionCode.DATASET_VALIDATION_ERROR, message,
				parser.getLocation(), message));
	}
}
