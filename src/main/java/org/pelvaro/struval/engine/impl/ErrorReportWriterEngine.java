/*
 * Writes an XML error report through a caller-supplied stream writer. startErrorReport opens the
 * namespaced root with the error count, a more-errors flag and a return-code child; writeError
 * appends one error element per exception; close ends the root. A three-value state enforces that
 * order and throws IllegalStateException on any call made out of turn. Each error kind maps to a
 * code, a fatal flag, a class label, optional position attributes and a description child. Stream
 * failures are logged and rethrown as SdmxInternalServerException.
 */
package org.pelvaro.struval.engine.impl;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;
import org.pelvaro.struval.exceptions.SdmxDataFormatException;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;
import org.privilix.sdmx.api.exception.SdmxException;
import org.privilix.sdmx.api.exception.SdmxInternalServerException;
import org.privilix.sdmx.api.model.data.KeyValue;

public class ErrorReportWriterEngine {

	private static final Logger LOGGER  = Logger.getLogger(ErrorReportWriterEngine.class);

	private static final String NS = "http://webservice.converter.sdmx.agilis.com/ErrorReport";
	
	private static enum STATE {
		NOT_STARTED, STARTED, CLOSED
	}

	private final XMLStreamWriter xmlStreamWriter;

	/**
	 * Moves from NOT_STARTED to STARTED to CLOSED, and only advances after every write in that
	 * step succeeds, so a failed start leaves it NOT_STARTED.
	 */
	private STATE state = STATE.NOT_STARTED;

	public ErrorReportWriterEngine(XMLStreamWriter xmlStreamWriter) {
		if (xmlStreamWriter == null) {
			throw new IllegalArgumentException("xmlStreamWriter is null");
		}
		this.xmlStreamWriter = xmlStreamWriter;
	}

	public void startErrorReport(int numberOfErrors, boolean hasMoreErrors,
			int returnCode) {
		if (state != STATE.NOT_STARTED) {
			throw new IllegalStateException(
					"Already started or closed. State : " + state);
		}
		try {
			xmlStreamWriter
					.setDefaultNamespace(NS);
			xmlStreamWriter
					.writeStartElement(
							NS,
							"error-report");
			// Writes the xmlns declaration on the root; setDefaultNamespace alone only binds the
			// namespace in the writer's context and does not emit the declaration.
			xmlStreamWriter
					.writeNamespace(
							"",
							NS);

			// For example, 3 errors with more still pending gives errors-found="3"
			// more-errors="true".
			xmlStreamWriter.writeAttribute("errors-found",
					Integer.toString(numberOfErrors, 10));
			xmlStreamWriter.writeAttribute("more-errors",
					Boolean.toString(hasMoreErrors));

			xmlStreamWriter.writeStartElement("return-code");
			xmlStreamWriter.writeCharacters(Integer.toString(returnCode));
			xmlStreamWriter.writeEndElement();

			// The root element is left open here; close() ends it after all errors have been
			// written.
			state = STATE.STARTED;
		} catch (XMLStreamException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SdmxInternalServerException("Cannot write error report");
		}
	}

	public void close() {
		if (state != STATE.STARTED) {
			throw new IllegalStateException(
					"Cannot close the engine that has not started or is already closed. State : "
							+ state);
		}
		try {
			// Only ends the root element; the writer itself is not flushed or closed here.
			xmlStreamWriter.writeEndElement();
			state = STATE.CLOSED;
		} catch (XMLStreamException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SdmxInternalServerException("Cannot write error report");
		}
	}

	public void writeError(Exception exception) {
		if (state != STATE.STARTED) {
			throw new IllegalStateException(
					"Cannot write error to engine not started or is closed. State : "
							+ state);
		}
		try {
			// Attributes must follow writeStartElement before any child content, so each helper
			// writes its attributes first and its description or dimensions last.
			xmlStreamWriter.writeStartElement("error");
			if (exception instanceof SdmxDataFormatException) {
				writeError((SdmxDataFormatException) exception);
			} else if (exception instanceof SdmxDataValidationException) {
				writeError((SdmxDataValidationException) exception);
			} else {
				// This check runs before the SdmxException check, so an exception whose cause
				// chain holds an XMLStreamException, including one that is itself an
				// XMLStreamException, is reported as an XML syntax error even when it is an
				// SdmxException.
				XMLStreamException xmlStreamException = (XMLStreamException) causedBy(
						XMLStreamException.class, exception);
				if (xmlStreamException != null) {
					writeError(xmlStreamException);
				} else if (exception instanceof SdmxException) {
					writeError((SdmxException) exception);
				} else {
					writeDefaultError(exception);
				}
			}
			xmlStreamWriter.writeEndElement();
		} catch (XMLStreamException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SdmxInternalServerException("Cannot write error report");
		}
	}

	/**
	 * Fallback for exceptions outside the handled kinds: internal server error code, fatal, class
	 * UNKNOWN, and the message as the description.
	 */
	private void writeDefaultError(Exception exception)
			throws XMLStreamException {
		xmlStreamWriter.writeAttribute("code", Integer
				.toString(SDMX_ERROR_CODE.INTERNAL_SERVER_ERROR
						.getClientErrorCode()));
		xmlStreamWriter.writeAttribute("fatal", Boolean.toString(true));
		xmlStreamWriter.writeAttribute("class", "UNKNOWN");

		writeDescription(exception.getMessage());
	}

	/**
	 * The code comes from the exception's own error code, and the class label comes from its error
	 * type.
	 */
	private void writeError(SdmxException exception) throws XMLStreamException {
		xmlStreamWriter.writeAttribute("code",
				Integer.toString(exception.getSdmxErrorCode()
						.getClientErrorCode()));
		xmlStreamWriter.writeAttribute("fatal", Boolean.toString(true));
		xmlStreamWriter.writeAttribute("class", exception.getErrorType());

		writeDescription(exception.getFullMessage());
	}

	private void writeError(XMLStreamException exception)
			throws XMLStreamException {
		xmlStreamWriter.writeAttribute("code", Integer
				.toString(SDMX_ERROR_CODE.SYNTAX_ERROR.getClientErrorCode()));
		xmlStreamWriter.writeAttribute("fatal", Boolean.toString(true));
		xmlStreamWriter.writeAttribute("class", "XML");
		if (exception.getLocation() != null) {
			xmlStreamWriter.writeAttribute("line",
					Integer.toString(exception.getLocation().getLineNumber()));
			xmlStreamWriter.writeAttribute(
					"column",
					Integer.toString(exception.getLocation()
							.getColumnNumber()));
		} else {
			// Without a location both attributes are still written, empty, so XML errors always
			// carry line and column.
			xmlStreamWriter.writeAttribute("line", "");
			xmlStreamWriter.writeAttribute("column", "");
		}

		writeDescription(exception.getMessage());
	}

	private void writeDescription(String description)
			throws XMLStreamException {
		xmlStreamWriter.writeStartElement("description");
		// A null description becomes an empty element rather than failing the write.
		xmlStreamWriter.writeCharacters(description == null ? "" : description);
		xmlStreamWriter.writeEndElement();
	}

	private void writeError(SdmxDataFormatException exception)
			throws XMLStreamException {
		xmlStreamWriter
				.writeAttribute("code", Integer
						.toString(SDMX_ERROR_CODE.SEMANTIC_ERROR
								.getClientErrorCode()));
		// Format errors are non-fatal; line, column and cell are each written only when the
		// position and that particular value are present.
		xmlStreamWriter.writeAttribute("fatal", Boolean.toString(false));
		xmlStreamWriter.writeAttribute("class", "SDMX");
		if (exception.getErrorPosition() != null
				&& exception.getErrorPosition().getCurrentRow() != null) {
			xmlStreamWriter.writeAttribute("line",
					Integer.toString(exception.getErrorPosition()
							.getCurrentRow()));
		}
		if (exception.getErrorPosition() != null
				&& exception.getErrorPosition().getCurrentColumn() != null) {
			xmlStreamWriter.writeAttribute("column",
					Integer.toString(exception.getErrorPosition()
							.getCurrentColumn()));
		}
		if (exception.getErrorPosition() != null
				&& exception.getErrorPosition().getCurrentCell() != null) {
			xmlStreamWriter.writeAttribute("cell", exception.getErrorPosition()
					.getCurrentCell());
		}

		writeDescription(exception.getFullMessage());
	}

	private void writeError(SdmxDataValidationException exception)
			throws XMLStreamException {
		xmlStreamWriter
				.writeAttribute("code", Integer
						.toString(SDMX_ERROR_CODE.SEMANTIC_ERROR
								.getClientErrorCode()));
		xmlStreamWriter.writeAttribute("fatal", Boolean.toString(false));
		xmlStreamWriter.writeAttribute("class", "DATA");
		if (exception.getDataValidationError().getErrorPosition() != null
				&& exception.getDataValidationError().getErrorPosition()
						.getCurrentRow() != null) {
			xmlStreamWriter.writeAttribute("line",
					Integer.toString(exception.getDataValidationError()
							.getErrorPosition().getCurrentRow()));
		}
		if (exception.getDataValidationError().getErrorPosition() != null
				&& exception.getDataValidationError().getErrorPosition()
						.getCurrentColumn() != null) {
			xmlStreamWriter.writeAttribute("column",
					Integer.toString(exception.getDataValidationError()
							.getErrorPosition().getCurrentColumn()));
		}
		if (exception.getDataValidationError().getErrorPosition() != null
				&& exception.getDataValidationError().getErrorPosition()
						.getCurrentCell() != null) {
			xmlStreamWriter.writeAttribute("cell", exception
					.getDataValidationError().getErrorPosition()
					.getCurrentCell());
		}
		// The attachment level is always written, so the exception must carry one.
		xmlStreamWriter.writeAttribute("attached-to", exception
				.getAttributeAttachmentLevel().toString());

		if (exception.getKey() != null) {
			xmlStreamWriter.writeStartElement("dimensions");
			// Each key value becomes an empty dimension-value element; for example, concept FREQ
			// with code A gives id="FREQ" value="A".
			for (KeyValue keyValue : exception.getKey().getKey()) {
				xmlStreamWriter.writeEmptyElement("dimension-value");
				xmlStreamWriter.writeAttribute("id", keyValue.getConcept());
				xmlStreamWriter.writeAttribute("value", keyValue.getCode());
			}
			xmlStreamWriter.writeEndElement();
		}
		writeDescription(exception.getFullMessage());
	}

	/**
	 * Returns the throwable itself if it matches, otherwise the first matching cause further down
	 * the chain, or null when nothing matches.
	 */
	private <T extends Throwable> Throwable causedBy(final Class<T> cause,
			final Throwable exception) {
		// Traverse the causal chain to find the first throwable of the given class
		Throwable currentThrowable = exception;
		while (currentThrowable != null && !cause.isInstance(currentThrowable)) {
			currentThrowable = currentThrowable.getCause();
		}
		return currentThrowable;
	}
}
