/*
 * Serialises a DOM document into a string, using the JDK's default transformer and an in-memory
 * StringWriter.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import java.io.StringWriter;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Turns the DOM of an SDMX 2.1 data query message into XML text for the String data query
 * builders.
 */
public class ComplexDataQueryCoreBuilderV21 {

	/**
	 * Returns the XML text of the document. The document element is serialised rather than the
	 * document, because the DOM of an XMLBeans document does not give the DOM Level 3 document
	 * properties the JDK transformer reads.
	 */
	public String getStringFromDocument(Document document) {
		try {
			StringWriter writer = new StringWriter();
			// A transformer made without a stylesheet copies the tree unchanged. A new factory and
			// a new transformer are created on every call.
			TransformerFactory.newInstance().newTransformer()
					.transform(new DOMSource(document.getDocumentElement()), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException e) {
			// A failed transform is rethrown as an unchecked exception with its cause kept, so
			// callers need not handle TransformerException.
			throw new IllegalStateException("The data query could not be written as XML", e);
		}
	}
}
