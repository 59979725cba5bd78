/*
 * Builds structure-submission responses through the SubmitStructureMultipleResponseBuilder taken
 * from a small Spring context, for three submitted structures: one stored, one with a warning and
 * one that failed. The same header and response list are rendered in the SDMX 2.1 submit-structure
 * response format and in the 2.1 error format, and each result is checked field by field. A third
 * format must be refused. The RESPONSE_FORMAT argument alone decides which kind of document comes
 * back.
 */
package org.pelvaro.privilix.sdmx.structureparser.builder.xmlBeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;

import org.apache.xmlbeans.XmlObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.pelvaro.privilix.sdmx.api.constants.RESPONSE_FORMAT;
import org.pelvaro.privilix.sdmx.api.model.submissionresponse.SubmitStructureExtendedResponse;
import org.pelvaro.privilix.sdmx.structureparser.builder.xmlBeans.v21.SubmitStructureMultipleErrorResponseBuilderV21;
import org.pelvaro.privilix.sdmx.structureparser.builder.xmlBeans.v21.SubmitStructureMultipleResponseBuilderV21;
import org.privilix.sdmx.api.constants.DATASET_ACTION;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.constants.SDMX_ERROR_CODE;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.exception.SdmxNotImplementedException;
import org.privilix.sdmx.api.model.ErrorList;
import org.privilix.sdmx.sdmxbeans.model.header.HeaderBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.header.PartyBeanImpl;
import org.privilix.sdmx.structureparser.builder.xmlBeans.v21.StructureHeaderXmlBeanBuilder;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;
import org.sdmx.resources.sdmxml.schemas.v21.common.CodedStatusMessageType;
import org.sdmx.resources.sdmxml.schemas.v21.common.RefBaseType;
import org.sdmx.resources.sdmxml.schemas.v21.common.StatusMessageType;
import org.sdmx.resources.sdmxml.schemas.v21.message.BaseHeaderType;
import org.sdmx.resources.sdmxml.schemas.v21.message.ErrorDocument;
import org.sdmx.resources.sdmxml.schemas.v21.message.SubmitStructureResponseDocument;
import org.sdmx.resources.sdmxml.schemas.v21.registry.StatusType;
import org.sdmx.resources.sdmxml.schemas.v21.registry.SubmissionResultType;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class SubmitStructureMultipleResponseBuilderImplTest {

	/**
	 * Only these four classes are registered, so the entry-point builder is wired with just the
	 * two 2.1 format builders and the header builder. The context lives for the whole class and is
	 * closed in close().
	 */
	private static final AnnotationConfigApplicationContext CONTEXT = new AnnotationConfigApplicationContext(
			SubmitStructureMultipleResponseBuilderImpl.class, SubmitStructureMultipleResponseBuilderV21.class,
			SubmitStructureMultipleErrorResponseBuilderV21.class, StructureHeaderXmlBeanBuilder.class);

	/**
	 * The builder is looked up by its interface, so the test goes through the implementation the
	 * context wires rather than building one directly.
	 */
	private static final SubmitStructureMultipleResponseBuilder BUILDER = CONTEXT.getBean(SubmitStructureMultipleResponseBuilder.class);

	/**
	 * Header with id SUBMIT_1, prepared time new Date(0), one receiver ESTAT, sender ECB and the
	 * test flag set. Every other field is null and must be left out of the output.
	 */
	private static final HeaderBeanImpl HEADER = new HeaderBeanImpl(null, null, null, null, "SUBMIT_1", null, null, null,
			new Date(0), null, null, null, null, List.of(new PartyBeanImpl(null, "ESTAT", null, null)),
			new PartyBeanImpl(null, "ECB", null, null), true);

	/** A success, a warning without a code and a failure with a code, as a structure submitter reports them. */
	private static final List<SubmitStructureExtendedResponse> RESPONSES = List.of(
			new SubmitStructureExtendedResponse(new StructureReferenceBeanImpl("ECB", "CL_FREQ", "1.0", SDMX_STRUCTURE_TYPE.CODE_LIST),
					null, DATASET_ACTION.APPEND, List.of("Codelist stored"), null),
			new SubmitStructureExtendedResponse(new StructureReferenceBeanImpl("ECB", "EXR", null, SDMX_STRUCTURE_TYPE.DATAFLOW),
					new ErrorList(List.of("Dataflow was final"), true), DATASET_ACTION.REPLACE, List.of(), null),
			new SubmitStructureExtendedResponse(new StructureReferenceBeanImpl("ECB", "ECB_EXR", "1.0", SDMX_STRUCTURE_TYPE.DSD),
					new ErrorList(List.of("Concept FREQ is missing", "Codelist CL_X is missing"), false), DATASET_ACTION.DELETE,
					List.of(), SDMX_ERROR_CODE.SYNTAX_ERROR));

	/**
	 * Closes the shared context once, after all tests have run.
	 */
	@AfterAll
	static void close() {
		CONTEXT.close();
	}

	@Test
	void submitStructureResponseHasOneResultPerResponse() {
		SubmitStructureResponseDocument document = (SubmitStructureResponseDocument) BUILDER.buildResponse(HEADER, RESPONSES,
				RESPONSE_FORMAT.SubmitStructureMultipleResponseFormatV21);

		// Validation runs first and prints the XML if it fails, so the field checks below only run
		// on a document that passes the schema.
		assertTrue(document.validate(), document.xmlText());
		BaseHeaderType header = document.getSubmitStructureResponse().getHeader();
		assertEquals("SUBMIT_1", header.getID());
		assertTrue(header.getTest());
		// new Date(0) comes back as zero milliseconds, so the prepared time passes through
		// unchanged.
		assertEquals(0, header.getPrepared().getTimeInMillis());
		assertEquals("ECB", header.getSender().getId());
		assertEquals("ESTAT", header.getReceiverArray(0).getId());
		// One SubmissionResult per response, in list order.
		SubmissionResultType[] results = document.getSubmitStructureResponse().getSubmitStructureResponse().getSubmissionResultArray();
		assertEquals(3, results.length);

		assertEquals("Append", results[0].getSubmittedStructure().getAction().toString());
		assertEquals("urn:sdmx:org.sdmx.infomodel.codelist.Codelist=ECB:CL_FREQ(1.0)",
				results[0].getSubmittedStructure().getMaintainableObject().getURN());
		// A response with no error list counts as success. Its own message text is not written, so
		// the message list is empty.
		assertEquals(StatusType.SUCCESS, results[0].getStatusMessage().getStatus());
		assertEquals(0, results[0].getStatusMessage().sizeOfMessageTextArray());

		assertEquals("Replace", results[1].getSubmittedStructure().getAction().toString());
		// The dataflow reference has no version, so it is checked through its Ref parts, and the
		// Version attribute must be absent.
		RefBaseType ref = results[1].getSubmittedStructure().getMaintainableObject().getRef();
		assertEquals("ECB", ref.getAgencyID());
		assertEquals("EXR", ref.getId());
		assertFalse(ref.isSetVersion());
		// An ErrorList flagged true is reported as a warning. With no error code, the message
		// carries no code attribute.
		assertEquals(StatusType.WARNING, results[1].getStatusMessage().getStatus());
		StatusMessageType warning = results[1].getStatusMessage().getMessageTextArray(0);
		assertFalse(warning.isSetCode());
		assertEquals("Dataflow was final", warning.getTextArray(0).getStringValue());

		assertEquals("Delete", results[2].getSubmittedStructure().getAction().toString());
		assertEquals(StatusType.FAILURE, results[2].getStatusMessage().getStatus());
		StatusMessageType failure = results[2].getStatusMessage().getMessageTextArray(0);
		// SYNTAX_ERROR is written as code 140, and both error strings share one status message as
		// separate texts.
		assertEquals("140", failure.getCode());
		assertEquals(2, failure.sizeOfTextArray());
		assertEquals("Codelist CL_X is missing", failure.getTextArray(1).getStringValue());
	}

	@Test
	void errorResponseHasOneCodedMessagePerResponse() {
		// The same inputs in the 2.1 error format, where every response, the successful one
		// included, becomes a coded error message.
		XmlObject response = BUILDER.buildResponse(HEADER, RESPONSES, RESPONSE_FORMAT.SubmitStructureMultipleErrorResponseFormatV21);

		CodedStatusMessageType[] messages = ((ErrorDocument) response).getError().getErrorMessageArray();
		assertEquals(3, messages.length);
		// The first message has no code. The second gets 150 although its response gave no error
		// code, and the third keeps 140 from SYNTAX_ERROR.
		assertNull(messages[0].getCode());
		// Each response's texts are joined into one English text, with newlines placed exactly as
		// asserted, so any change in the separators breaks these checks.
		assertEquals("\n\nCodelist stored\n\n", messages[0].getTextArray(0).getStringValue());
		assertEquals("en", messages[0].getTextArray(0).getLang());
		assertEquals("150", messages[1].getCode());
		assertEquals("\n\nDataflow was final\n", messages[1].getTextArray(0).getStringValue());
		assertEquals("140", messages[2].getCode());
		assertEquals("\n\nConcept FREQ is missing\n\nCodelist CL_X is missing\n", messages[2].getTextArray(0).getStringValue());
		// The output must carry a schemaLocation that maps the 2.1 message namespace to
		// SDMXMessage.xsd.
		assertTrue(response.xmlText().contains("schemaLocation=\"http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message SDMXMessage.xsd\""));
	}

	@Test
	void otherFormatIsNotImplemented() {
		// The 2.0 format must fail with SdmxNotImplementedException coded UNSUPPORTED rather than
		// return a document.
		SdmxNotImplementedException e = assertThrows(SdmxNotImplementedException.class,
				() -> BUILDER.buildResponse(HEADER, RESPONSES, RESPONSE_FORMAT.SubmitStructureMultipleResponseFormatV20));
		assertEquals(ExceptionCode.UNSUPPORTED, e.getCode());
	}
}
