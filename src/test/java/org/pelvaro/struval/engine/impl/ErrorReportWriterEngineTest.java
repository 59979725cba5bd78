/*
 * Tests the XML error report written onto a StAX writer. startErrorReport opens the root with the
 * error count, the more-errors flag and the return code. Each writeError then appends one error
 * element, and close ends the root. The expected strings fix the exact element order, attribute
 * order and namespace, so any change to the writer's output shows up here.
 */
package org.pelvaro.struval.engine.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.junit.jupiter.api.Test;
import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.exceptions.SdmxDataFormatException;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.pelvaro.struval.model.DataValidationError;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.dataparser.engine.reader.ErrorPosition;
import org.privilix.sdmx.sdmxbeans.model.data.KeyValueImpl;
import org.privilix.sdmx.sdmxbeans.model.data.KeyableImpl;

class ErrorReportWriterEngineTest {

    @Test
    void writesAValidationErrorWithPositionAndKeyAndAPlainException() throws Exception {
        // The description written is built from the code's template filled with the argument AREA,
        // not from the text "not found". The two key values become dimension-value elements, and
        // SERIES becomes attached-to.
        DataValidationError error = new DataValidationError(ExceptionCode.DATASET_UNDEFINED_DIMENSION, "not found", new KeyableImpl(null,
                List.of(new KeyValueImpl("FREQ", "A"), new KeyValueImpl("REF_AREA", "BE")), List.of()), DATASET_LEVEL.SERIES, "AREA");
        // Row 12 and column 3 become the line and column attributes of the error.
        error.setErrorPosition(new ErrorPosition(12, 3));
        StringWriter out = new StringWriter();
        XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out);

        ErrorReportWriterEngine engine = new ErrorReportWriterEngine(xml);
        // Arguments in order: 2 errors found, no more errors, return code 5.
        engine.startErrorReport(2, false, 5);
        engine.writeError(new SdmxDataValidationException(error));
        // An exception that carries no validation error is still written, as code 500, fatal,
        // class UNKNOWN, with only its message and no position.
        engine.writeError(new IllegalStateException("plain failure"));
        // close ends the root element, and the flush pushes the buffered output into the
        // StringWriter before it is read.
        engine.close();
        xml.flush();

        assertEquals("<error-report xmlns=\"http://webservice.converter.sdmx.agilis.com/ErrorReport\" errors-found=\"2\""
                + " more-errors=\"false\"><return-code>5</return-code>"
                + "<error code=\"150\" fatal=\"false\" class=\"DATA\" line=\"12\" column=\"3\" attached-to=\"SERIES\"><dimensions>"
                + "<dimension-value id=\"FREQ\" value=\"A\"/><dimension-value id=\"REF_AREA\" value=\"BE\"/></dimensions>"
                + "<description>Data Structure Definition does not define a dimension with id AREA</description></error>"
                + "<error code=\"500\" fatal=\"true\" class=\"UNKNOWN\"><description>plain failure</description></error>"
                + "</error-report>", out.toString());
    }

    @Test
    void writesAFormatErrorWithItsArgumentsAndCause() throws Exception {
        StringWriter out = new StringWriter();
        XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        ErrorReportWriterEngine engine = new ErrorReportWriterEngine(xml);
        engine.startErrorReport(1, false, 0);
        engine.writeError(new SdmxDataFormatException(ExceptionCode.INVALID_DATE_FORMAT, new IllegalStateException("unreadable"), "bad date", 3, 7,
                "2020-13"));
        xml.flush();

        // The greedy regex drops the root and return-code prefix. Since close is never called
        // here, no closing root tag follows the error.
        assertEquals("<error code=\"150\" fatal=\"false\" class=\"SDMX\" line=\"3\" column=\"7\"><description>Invalid date format: '2020-13'"
                + System.lineSeparator() + "unreadable</description></error>", out.toString().replaceFirst(".*</return-code>", ""));
    }
}
