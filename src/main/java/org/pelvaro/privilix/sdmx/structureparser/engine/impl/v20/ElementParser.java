/*
 * Iterates over the children of one element using only the reader's events. Each child's start tag
 * goes to the callback, and the event type afterwards shows whether the callback consumed the
 * child or it must be skipped. Text and other events between children are passed over.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Walks the child elements of the element the reader is on and hands each child's start tag to a
 * callback. It returns on the element's own end tag.
 */
public class ElementParser {

    /**
     * A callback either consumes the child up to its end tag or leaves the reader on the child's
     * start tag; in the second case the child is skipped whole, so its descendants never reach the
     * callback as children.
     */
    public void parseElement(XMLStreamReader reader, StartElementParser callback) throws XMLStreamException {
        while (reader.hasNext()) {
            int event = reader.next();
            if (event == XMLStreamConstants.START_ELEMENT) {
                callback.parse(reader);
                // If the reader is still on a start tag, the callback did not read the child.
                // Skipping the child to its end keeps the loop at the parent's child level.
                if (reader.getEventType() == XMLStreamConstants.START_ELEMENT) {
                    skipElement(reader);
                }
            } else if (event == XMLStreamConstants.END_ELEMENT) {
                // Consumed children end on their own end tag and skipped ones are read past it, so
                // the first END_ELEMENT seen here belongs to the parent.
                return;
            }
        }
    }

    private void skipElement(XMLStreamReader reader) throws XMLStreamException {
        // The count starts at 1 for the open child. For a child a holding an empty b, it reaches 2
        // on b's start, 1 on b's end and 0 on a's end, and the loop stops on that end tag.
        int depth = 1;
        while (depth > 0 && reader.hasNext()) {
            int event = reader.next();
            if (event == XMLStreamConstants.START_ELEMENT) {
                depth++;
            } else if (event == XMLStreamConstants.END_ELEMENT) {
                depth--;
            }
        }
    }
}
