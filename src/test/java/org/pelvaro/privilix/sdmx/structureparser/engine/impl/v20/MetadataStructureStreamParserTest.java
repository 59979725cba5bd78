/*
 * Tests the SDMX 2.0 metadata structure definition stream parser. Each test moves a StAX reader to
 * the MetadataStructureDefinition start tag and hands it, with an empty mutable bean, to the
 * parser, which fills the bean in place. One test reads a classpath resource and checks the header
 * fields, the full and partial targets, the report structure and the nested attributes, and where
 * the reader is left afterwards. The other feeds short inline documents to show that a partial
 * target with no full target before it, and badly nested tags, become SdmxSyntaxException.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.junit.jupiter.api.Test;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.constants.TEXT_TYPE;
import org.privilix.sdmx.api.exception.SdmxSyntaxException;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.IdentifiableTargetMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataAttributeMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataStructureDefinitionMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.ReportStructureMutableBean;
import org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure.MetadataStructureDefinitionMutableBeanImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

class MetadataStructureStreamParserTest {

	/**
	 * Namespace declaration binding the prefix s to the SDMX 2.0 structure namespace; it is
	 * spliced into each inline root tag so that the s: prefixed elements resolve.
	 */
	private static final String S = "xmlns:s='http://www.SDMX.org/resources/SDMXML/schemas/v2_0/structure'";

	/** Moves the reader to the MSD start tag and parses it. */
	private static MetadataStructureDefinitionMutableBean parse(XMLStreamReader reader) throws XMLStreamException {
		// Skips every event until the MetadataStructureDefinition start tag. There is no
		// end-of-document check, so the input must contain that element.
		while (!(reader.isStartElement() && reader.getLocalName().equals("MetadataStructureDefinition"))) {
			reader.next();
		}
		MetadataStructureDefinitionMutableBean msd = new MetadataStructureDefinitionMutableBeanImpl();
		// The parser is given the local name and a reader still positioned on the start tag, and
		// it writes into msd rather than returning a new bean.
		new MetadataStructureStreamParser().parseElement(reader.getLocalName(), reader, msd);
		return msd;
	}

	private static MetadataStructureDefinitionMutableBean parse(String xml) throws XMLStreamException {
		// Builds a fresh reader over the inline XML, so each call starts at the beginning of its
		// own document.
		return parse(XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(xml)));
	}

	@Test
	void parsesTargetsReportStructureAndNestedAttributes() throws Exception {
		try (InputStream in = getClass().getResourceAsStream("/org/pelvaro/privilix/sdmx/structureparser/msd-v20.xml")) {
			XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(in);
			MetadataStructureDefinitionMutableBean msd = parse(reader);
			// The parser consumes events up to the matching end tag and stops on it rather than
			// past it, so a caller can carry on from the next sibling.
			assertEquals(XMLStreamConstants.END_ELEMENT, reader.getEventType());
			assertEquals("MetadataStructureDefinition", reader.getLocalName());

			assertEquals("AG", msd.getAgencyId());
			assertEquals("MSD_REF", msd.getId());
			assertEquals("1.0", msd.getVersion());
			assertEquals(TERTIARY_BOOL.TRUE, msd.getFinalStructure());
			assertEquals("en", msd.getNames().get(0).getLocale());
			assertEquals("Reference metadata", msd.getNames().get(0).getValue());

			// Targets keep document order: FULL first, then PART.
			assertEquals(2, msd.getMetadataTargets().size());
			List<IdentifiableTargetMutableBean> full = msd.getMetadataTargets().get(0).getIdentifiableTargetBean();
			assertEquals("FULL", msd.getMetadataTargets().get(0).getId());
			assertEquals(2, full.size());
			assertEquals(SDMX_STRUCTURE_TYPE.DATAFLOW, full.get(0).getReferencedStructureType());
			// The expected reference has agency AG, id CL_DF, no version and the codelist type, so
			// the parsed reference must also carry a null version.
			assertEquals(new StructureReferenceBeanImpl("AG", "CL_DF", null, SDMX_STRUCTURE_TYPE.CODE_LIST),
					full.get(0).getRepresentation().getRepresentation());
			assertEquals(SDMX_STRUCTURE_TYPE.DATA_PROVIDER, full.get(1).getReferencedStructureType());
			// "External" is no representation scheme type the map knows
			assertNull(full.get(1).getRepresentation().getRepresentation().getTargetReference());
			// The maintainable id is kept even though the target type is left null.
			assertEquals("PROVS", full.get(1).getRepresentation().getRepresentation().getMaintainableId());

			List<IdentifiableTargetMutableBean> partial = msd.getMetadataTargets().get(1).getIdentifiableTargetBean();
			assertEquals("PART", msd.getMetadataTargets().get(1).getId());
			assertEquals(1, partial.size());
			// The partial target holds the very object created for the full target, not an equal
			// copy. This is why a full target must come first, as the second test shows.
			assertSame(full.get(0), partial.get(0));

			assertEquals(1, msd.getReportStructures().size());
			ReportStructureMutableBean report = msd.getReportStructures().get(0);
			assertEquals("RS", report.getId());
			// The report structure refers to its targets by their id strings only.
			assertEquals(List.of("PART"), report.getTargetMetadatas());
			assertEquals(2, report.getMetadataAttributes().size());

			MetadataAttributeMutableBean coded = report.getMetadataAttributes().get(0);
			// The concept helper points into AG:CS_MD with no version.
			assertEquals(concept("CONTACT"), coded.getConceptRef());
			assertEquals(1, coded.getMinOccurs());
			assertEquals(1, coded.getMaxOccurs());
			assertEquals(new StructureReferenceBeanImpl("AG", "CL_CONTACT", null, SDMX_STRUCTURE_TYPE.CODE_LIST),
					coded.getRepresentation().getRepresentation());
			// A coded representation leaves the text format null, while the nested attribute below
			// has the reverse.
			assertNull(coded.getRepresentation().getTextFormat());
			assertEquals(1, coded.getMetadataAttributes().size());

			MetadataAttributeMutableBean nested = coded.getMetadataAttributes().get(0);
			assertEquals(concept("HOMEPAGE"), nested.getConceptRef());
			// The nested attribute is optional (0..1), while its parent CONTACT is required
			// exactly once (1..1).
			assertEquals(0, nested.getMinOccurs());
			assertEquals(1, nested.getMaxOccurs());
			assertNull(nested.getRepresentation().getRepresentation());
			assertEquals(TEXT_TYPE.URI, nested.getRepresentation().getTextFormat().getTextType());
			assertEquals(BigInteger.valueOf(200), nested.getRepresentation().getTextFormat().getMaxLength());
			assertEquals("NOTE", nested.getAnnotations().get(0).getType());
			assertEquals("Web site", nested.getAnnotations().get(0).getText().get(0).getValue());

			MetadataAttributeMutableBean sibling = report.getMetadataAttributes().get(1);
			assertEquals(concept("COMMENT"), sibling.getConceptRef());
			assertEquals(TEXT_TYPE.STRING, sibling.getRepresentation().getTextFormat().getTextType());
			// COMMENT has no children, which shows that HOMEPAGE is attached only under CONTACT.
			assertEquals(0, sibling.getMetadataAttributes().size());
		}
	}

	private static StructureReferenceBean concept(String id) {
		return new StructureReferenceBeanImpl("AG", "CS_MD", null, SDMX_STRUCTURE_TYPE.CONCEPT, id);
	}

	@Test
	void partialTargetBeforeFullTargetAndBadNestingAreSyntaxErrors() {
		// The partial identifier appears with no full identifier before it, and the parser rejects
		// this with its own message.
		SdmxSyntaxException wrongOrder = assertThrows(SdmxSyntaxException.class, () -> parse("<s:MetadataStructureDefinition " + S
				+ " id='M'><s:TargetIdentifiers><s:PartialTargetIdentifier id='P'/></s:TargetIdentifiers></s:MetadataStructureDefinition>"));
		assertEquals("FullTargetIdentifier not set or PartialTargetIdentifier in wrong order", wrongOrder.getMessage());

		// MetadataAttribute is never closed before the ReportStructure end tag, so the StAX reader
		// itself fails on the mismatched tag, and the parser wraps that XMLStreamException as the
		// cause.
		SdmxSyntaxException badNesting = assertThrows(SdmxSyntaxException.class, () -> parse("<s:MetadataStructureDefinition " + S
				+ " id='M'><s:ReportStructure id='R'><s:MetadataAttribute conceptRef='C'></s:ReportStructure></s:MetadataStructureDefinition>"));
		assertInstanceOf(XMLStreamException.class, badNesting.getCause());
	}
}
