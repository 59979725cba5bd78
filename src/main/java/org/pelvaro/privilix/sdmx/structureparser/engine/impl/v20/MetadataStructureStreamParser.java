/*
 * Builds a MetadataStructureDefinitionMutableBean from a metadata structure element read through a
 * StAX XMLStreamReader. parseElement applies the element's own attributes, then parseMsd hands
 * child elements to ElementParser with anonymous StartElementParser callbacks, which branch on the
 * local name and descend into target identifiers, report structures, metadata attributes and
 * representation schemes, attaching each new child bean to its parent's list before filling it.
 * Full target identifiers must come before partial ones, because each partial target resolves its
 * component references against the first target in the MSD's list. Child elements not handled here
 * go to the maintainable, identifiable or annotable parser, except under TargetIdentifiers, where
 * the callback does nothing with them.
 */
package org.pelvaro.privilix.sdmx.structureparser.engine.impl.v20;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.pelvaro.privilix.sdmx.api.constants.ATTRIBUTE_NAME_TABLE;
import org.pelvaro.privilix.sdmx.api.constants.ELEMENT_NAME_TABLE;
import org.pelvaro.privilix.sdmx.api.constants.StructureTypeMap;
import org.pelvaro.privilix.sdmx.structureparser.engine.SdmxStreamParser;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.exception.SdmxSyntaxException;
import org.privilix.sdmx.api.model.mutable.metadatastructure.IdentifiableTargetMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataAttributeMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataStructureDefinitionMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataTargetMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.ReportStructureMutableBean;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.RepresentationMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.TextFormatMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure.IdentifiableTargetMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure.MetadataAttributeMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure.MetadataTargetMutableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure.ReportStructureMutableBeanImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;
import org.privilix.util.ObjectUtil;

public class MetadataStructureStreamParser implements SdmxStreamParser<MetadataStructureDefinitionMutableBean> {

    /**
     * Delegates held for the life of this parser: maintainable for the MSD itself, identifiable
     * for report structures and targets, annotable for children of metadata attributes, text
     * format for TextFormat attributes, and elementParser to walk child elements.
     */
    private final MaintainableStreamParser        maintainableStreamParser = new MaintainableStreamParser();
    private final AnnotableStreamParser           annotableStreamParser    = new AnnotableStreamParser();
    private final IdentifiableStreamParser        identifiableStreamParser = new IdentifiableStreamParser();
    private final ElementParser                   elementParser            = new ElementParser();
    private final TextFormatStreamParser          textFormatStreamParser   = new TextFormatStreamParser();

    /**
     * Every MSD attribute is handled by the maintainable parser; this class adds no attribute of
     * its own.
     */
    @Override
    public void parseAttributes(String attributeName, String attributeValue, MetadataStructureDefinitionMutableBean bean) {
        maintainableStreamParser.parseAttributes(attributeName, attributeValue, bean);
    }

    /**
     * The MSD start tag's attributes are read first, while the reader is still on that tag. The
     * XMLStreamException is rethrown as SdmxSyntaxException because this override declares no
     * checked exception.
     */
    @Override
    public void parseElement(String localName, XMLStreamReader reader, MetadataStructureDefinitionMutableBean msd) {

        for (int i = 0; i < reader.getAttributeCount(); i++) {
            String attributeName = reader.getAttributeLocalName(i);
            String attributeValue = reader.getAttributeValue(i);
            parseAttributes(attributeName, attributeValue, msd);
        }
        try {
            parseMsd(reader, msd);
        } catch (XMLStreamException e) {
            throw new SdmxSyntaxException(e);
        }
    }

    /**
     * TargetIdentifiers and ReportStructure are handled here; every other child element goes to
     * the maintainable parser together with the MSD.
     */
    private void parseMsd(XMLStreamReader reader, final MetadataStructureDefinitionMutableBean msd) throws XMLStreamException {
        elementParser.parseElement(reader, new StartElementParser() {
            @Override
            public void parse(XMLStreamReader reader) throws XMLStreamException {
                String currentLocalName = reader.getLocalName();
                if (ELEMENT_NAME_TABLE.TargetIdentifiers.is(currentLocalName)) {
                    parseTargetIdentifiers(reader, msd);
                } else if (ELEMENT_NAME_TABLE.ReportStructure.is(currentLocalName)) {
                    // Lists on these beans start out null, so each one is created on first use;
                    // the same pattern recurs for targets, metadata attributes and identifiable
                    // targets below.
                    if (msd.getReportStructures() == null) {
                        msd.setReportStructures(new ArrayList<ReportStructureMutableBean>());
                    }
                    ReportStructureMutableBean reportStructureMutableBean = new ReportStructureMutableBeanImpl();
                    msd.getReportStructures().add(reportStructureMutableBean);
                    parseReportStructure(reader, reportStructureMutableBean);
                } else {
                    maintainableStreamParser.parseElement(currentLocalName, reader, msd);
                }
            }
        });

    }

    /**
     * A target attribute's value is appended to targetMetadatas as a plain string and is not
     * checked against the MSD's metadata targets; every other attribute goes to the identifiable
     * parser.
     */
    private void parseReportStructure(XMLStreamReader reader, final ReportStructureMutableBean reportStructureMutableBean)
            throws XMLStreamException {
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            String attributeName = reader.getAttributeLocalName(i);
            String attributeValue = reader.getAttributeValue(i);
            if (ATTRIBUTE_NAME_TABLE.target.is(attributeName)) {
                if (reportStructureMutableBean.getTargetMetadatas() == null) {
                    reportStructureMutableBean.setTargetMetadatas(new ArrayList<String>());
                }
                reportStructureMutableBean.getTargetMetadatas().add(attributeValue);
            } else {
                identifiableStreamParser.parseAttributes(attributeName, attributeValue, reportStructureMutableBean);
            }

        }
        elementParser.parseElement(reader, new StartElementParser() {
            @Override
            public void parse(XMLStreamReader reader) throws XMLStreamException {
                String localName = reader.getLocalName();
                // Each top-level MetadataAttribute is created and added here;
                // parseMetadataAttribute then consumes its whole subtree, nested attributes
                // included.
                if (ELEMENT_NAME_TABLE.MetadataAttribute.is(localName)) {
                    if (reportStructureMutableBean.getMetadataAttributes() == null) {
                        reportStructureMutableBean.setMetadataAttributes(new ArrayList<MetadataAttributeMutableBean>());
                    }
                    MetadataAttributeMutableBean metadataAttribute = new MetadataAttributeMutableBeanImpl();
                    reportStructureMutableBean.getMetadataAttributes().add(metadataAttribute);
                    parseMetadataAttribute(reader, metadataAttribute);
                } else {
                    identifiableStreamParser.parseElement(localName, reader, reportStructureMutableBean);
                }
            }
        });
    }

    /**
     * Reads one MetadataAttribute and everything nested in it with its own event loop rather than
     * ElementParser, keeping current as the attribute being filled and the stack as its open
     * ancestors. Example: for A containing B containing C, start B pushes A, start C pushes B, end
     * C pops back to B, end B pops to A, and end A finds the stack empty and returns, leaving the
     * reader on A's end tag.
     */
    private void parseMetadataAttribute(XMLStreamReader reader, final MetadataAttributeMutableBean metadataAttribute) throws XMLStreamException {
        // nested MetadataAttribute elements are tracked on a stack of parents
        Deque<MetadataAttributeMutableBean> stack = new ArrayDeque<MetadataAttributeMutableBean>();
        stack.push(metadataAttribute);

        parseAttributes(reader, metadataAttribute);
        // The push followed by the immediate pop leaves the stack empty with current on the outer
        // attribute, so an empty stack at a MetadataAttribute end tag means the outer element has
        // closed.
        MetadataAttributeMutableBean current = stack.pop();

        // If the events run out before the outer end tag, the loop exits and the method returns
        // with whatever has been built so far.
        while (reader.hasNext()) {
            int nextEvent = reader.next();
            switch (nextEvent) {
            case XMLStreamConstants.START_ELEMENT:
                String localName = reader.getLocalName();
                if (ELEMENT_NAME_TABLE.MetadataAttribute.is(localName)) {
                    MetadataAttributeMutableBean child = new MetadataAttributeMutableBeanImpl();
                    if (current.getMetadataAttributes() == null) {
                        current.setMetadataAttributes(new ArrayList<MetadataAttributeMutableBean>());
                    }
                    current.getMetadataAttributes().add(child);

                    // The child's attributes must be read now, while the reader is on its start
                    // tag, before current moves to it.
                    parseAttributes(reader, child);

                    stack.push(current);
                    current = child;
                } else if (ELEMENT_NAME_TABLE.TextFormat.is(localName)) {
                    // A TextFormat is built from its attributes alone; a later TextFormat in the
                    // same attribute replaces the earlier one on the representation, which may
                    // already hold a codelist reference set by parseAttributes.
                    TextFormatMutableBeanImpl impl = new TextFormatMutableBeanImpl();
                    for (int i = 0; i < reader.getAttributeCount(); i++) {
                        String attributeName = reader.getAttributeLocalName(i);
                        String attributeValue = reader.getAttributeValue(i);
                        textFormatStreamParser.parseAttributes(attributeName, attributeValue, impl);
                    }
                    if (current.getRepresentation() == null) {
                        current.setRepresentation(new RepresentationMutableBeanImpl());
                    }
                    current.getRepresentation().setTextFormat(impl);
                } else {
                    // Any other child element is handled by the annotable parser against the
                    // attribute that is currently open.
                    annotableStreamParser.parseElement(localName, reader, current);
                }
                break;

            // Only MetadataAttribute end tags change the nesting; end tags of TextFormat and other
            // children are ignored.
            case XMLStreamConstants.END_ELEMENT:
                String currentLocalName = reader.getLocalName();
                if (ELEMENT_NAME_TABLE.MetadataAttribute.is(currentLocalName)) {
                    if(stack.size()>0) {
                        current = stack.pop();
                    } else {
                        return;
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Concept and representation parts are gathered first and the references are built after the
     * loop, so the attributes may appear in any order.
     */
    private void parseAttributes(XMLStreamReader reader, MetadataAttributeMutableBean metadataAttribute) {
        String conceptRef = null;
        String conceptSchemeRef = null;
        String conceptAgency = null;
        String conceptVersion = null;

        String representationScheme = null;
        String representationSchemeAgency = null;
        String representationSchemeVersion = null;
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            String attributeName = reader.getAttributeLocalName(i);
            String attributeValue = reader.getAttributeValue(i);
            if (ATTRIBUTE_NAME_TABLE.conceptRef.is(attributeName)) {
                conceptRef = attributeValue;
            } else if (ATTRIBUTE_NAME_TABLE.conceptSchemeAgency.is(attributeName)) {
                conceptAgency = attributeValue;
            } else if (ATTRIBUTE_NAME_TABLE.conceptSchemeRef.is(attributeName)) {
                conceptSchemeRef = attributeValue;
            } else if (ATTRIBUTE_NAME_TABLE.conceptSchemeVersion.is(attributeName) || ATTRIBUTE_NAME_TABLE.conceptVersion.is(attributeName)) {
                conceptVersion = attributeValue;
            } else if (ATTRIBUTE_NAME_TABLE.representationScheme.is(attributeName)) {
                representationScheme = attributeValue;
            } else if (ATTRIBUTE_NAME_TABLE.representationSchemeVersion.is(attributeName)) {
                representationSchemeVersion = attributeValue;
            } else if (ATTRIBUTE_NAME_TABLE.representationSchemeAgency.is(attributeName)) {
                representationSchemeAgency = attributeValue;
            } else if (ATTRIBUTE_NAME_TABLE.usageStatus.is(attributeName)) {
                metadataAttribute.setMaxOccurs(1);
                if (attributeValue.equals("Mandatory")) {
                    metadataAttribute.setMinOccurs(1);
                } else {
                    metadataAttribute.setMinOccurs(0);
                }
            }
        }
        // The concept reference is set on every call, built from null parts when no concept
        // attributes were present.
        metadataAttribute.setConceptRef(new StructureReferenceBeanImpl(conceptAgency, conceptSchemeRef, conceptVersion, SDMX_STRUCTURE_TYPE.CONCEPT, conceptRef));
        // A representation reference is added only when representationScheme passes
        // ObjectUtil.validString; its type is always CODE_LIST, and agency or version may still be
        // null.
        if (ObjectUtil.validString(representationScheme)) {
            if (metadataAttribute.getRepresentation() == null) {
                metadataAttribute.setRepresentation(new RepresentationMutableBeanImpl());
            }
            metadataAttribute.getRepresentation().setRepresentation(
                    new StructureReferenceBeanImpl(representationSchemeAgency, representationScheme, representationSchemeVersion, SDMX_STRUCTURE_TYPE.CODE_LIST));
        }
    }

    /**
     * Only FullTargetIdentifier and PartialTargetIdentifier children are acted on here.
     */
    private void parseTargetIdentifiers(XMLStreamReader reader, final MetadataStructureDefinitionMutableBean msd) throws XMLStreamException {
        elementParser.parseElement(reader, new StartElementParser() {
            @Override
            public void parse(XMLStreamReader reader) throws XMLStreamException {
                String currentLocalName = reader.getLocalName();
                if (ELEMENT_NAME_TABLE.FullTargetIdentifier.is(currentLocalName)) {
                    MetadataTargetMutableBeanImpl impl = new MetadataTargetMutableBeanImpl();
                    if (msd.getMetadataTargets() == null) {
                        msd.setMetadataTargets(new ArrayList<MetadataTargetMutableBean>());
                    }
                    msd.getMetadataTargets().add(impl);
                    parseFullTargetIdentifier(reader, impl);
                } else if (ELEMENT_NAME_TABLE.PartialTargetIdentifier.is(currentLocalName)) {
                    MetadataTargetMutableBeanImpl impl = new MetadataTargetMutableBeanImpl();
                    // A partial target needs at least one target already in the list; otherwise
                    // parsing stops with SdmxSyntaxException.
                    if (msd.getMetadataTargets() == null || msd.getMetadataTargets().size() == 0) {
                        throw new SdmxSyntaxException("FullTargetIdentifier not set or PartialTargetIdentifier in wrong order");
                    }
                    msd.getMetadataTargets().add(impl);
                    // Index 0 is always a full target, because a partial one cannot be added to an
                    // empty list; with several full targets, every partial target still resolves
                    // against the first one.
                    MetadataTargetMutableBean fullTarget = msd.getMetadataTargets().get(0);
                    parsePartialIdentifier(reader, impl, fullTarget);
                }
            }
        });

    }

    /**
     * Attributes go to the identifiable parser. The text of each IdentifierComponentRef is an id
     * looked up among the full target's identifiable targets, and every match is added to the
     * partial target as the same bean instance, not as a copy. An id with no match adds nothing
     * and raises no error.
     */
    private void parsePartialIdentifier(XMLStreamReader reader, final MetadataTargetMutableBean partialTarget, final MetadataTargetMutableBean fullTarget)
            throws XMLStreamException {
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            String attributeName = reader.getAttributeLocalName(i);
            String attributeValue = reader.getAttributeValue(i);
            identifiableStreamParser.parseAttributes(attributeName, attributeValue, partialTarget);
        }
        elementParser.parseElement(reader, new StartElementParser() {
            @Override
            public void parse(XMLStreamReader reader) throws XMLStreamException {
                String currentLocalName = reader.getLocalName();
                if (ELEMENT_NAME_TABLE.IdentifierComponentRef.is(currentLocalName)) {
                    if (partialTarget.getIdentifiableTargetBean() == null) {
                        partialTarget.setIdentifiableTargetBean(new ArrayList<IdentifiableTargetMutableBean>());
                    }
                    // getElementText consumes the element through its end tag, so the reader is
                    // left on the IdentifierComponentRef end tag.
                    String identifierRef = reader.getElementText();
                    for (IdentifiableTargetMutableBean targetMutableBean : fullTarget.getIdentifiableTargetBean()) {
                        if (targetMutableBean.getId().equals(identifierRef)) {
                            partialTarget.getIdentifiableTargetBean().add(targetMutableBean);
                        }
                    }
                } else {
                    identifiableStreamParser.parseElement(currentLocalName, reader, partialTarget);
                }

            }
        });
    }

    /**
     * Each IdentifierComponent becomes a new IdentifiableTargetMutableBean in the full target's
     * list, in document order; partial targets later search this list by id.
     */
    private void parseFullTargetIdentifier(XMLStreamReader reader, final MetadataTargetMutableBean fullTarget) throws XMLStreamException {
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            String attributeName = reader.getAttributeLocalName(i);
            String attributeValue = reader.getAttributeValue(i);
            identifiableStreamParser.parseAttributes(attributeName, attributeValue, fullTarget);
        }
        elementParser.parseElement(reader, new StartElementParser() {
            @Override
            public void parse(XMLStreamReader reader) throws XMLStreamException {
                String currentLocalName = reader.getLocalName();
                if (ELEMENT_NAME_TABLE.IdentifierComponent.is(currentLocalName)) {
                    if (fullTarget.getIdentifiableTargetBean() == null) {
                        fullTarget.setIdentifiableTargetBean(new ArrayList<IdentifiableTargetMutableBean>());
                    }
                    IdentifiableTargetMutableBean identifiableTargetMutableBean = new IdentifiableTargetMutableBeanImpl();
                    fullTarget.getIdentifiableTargetBean().add(identifiableTargetMutableBean);
                    parseIdentifierComponent(reader, identifiableTargetMutableBean);
                } else {
                    identifiableStreamParser.parseElement(currentLocalName, reader, fullTarget);
                }
            }
        });
    }

    /**
     * TargetObjectClass text is mapped to an SDMX_STRUCTURE_TYPE by StructureTypeMap and stored as
     * the referenced structure type; a RepresentationScheme is read from its attributes only.
     */
    private void parseIdentifierComponent(XMLStreamReader reader, final IdentifiableTargetMutableBean identifiableTargetMutableBean) throws XMLStreamException {
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            String attributeName = reader.getAttributeLocalName(i);
            String attributeValue = reader.getAttributeValue(i);
            identifiableStreamParser.parseAttributes(attributeName, attributeValue, identifiableTargetMutableBean);
        }
        elementParser.parseElement(reader, new StartElementParser() {
            @Override
            public void parse(XMLStreamReader reader) throws XMLStreamException {
                String currentLocalName = reader.getLocalName();
                if (ELEMENT_NAME_TABLE.TargetObjectClass.is(currentLocalName)) {
                    String targetObject = TextTypeUtil.getText(reader);
                    identifiableTargetMutableBean.setReferencedStructureType(getStructureType(targetObject));
                } else if (ELEMENT_NAME_TABLE.RepresentationScheme.is(currentLocalName)) {
                    parseRepresentationScheme(reader, identifiableTargetMutableBean);
                } else {
                    identifiableStreamParser.parseElement(currentLocalName, reader, identifiableTargetMutableBean);
                }
            }
        });
    }

    /**
     * Reads only the attributes of the RepresentationScheme start tag and leaves the reader there.
     * Unlike the codelist reference in parseAttributes, the structure type comes from
     * representationSchemeType through StructureTypeMap and stays null when that attribute is
     * absent. The new reference replaces any earlier one on the representation.
     */
    private void parseRepresentationScheme(XMLStreamReader reader, final IdentifiableTargetMutableBean identifiableTargetMutableBean) {
        String id = null;
        String agency = null;
        String version = null;
        SDMX_STRUCTURE_TYPE type = null;

        for (int i = 0; i < reader.getAttributeCount(); i++) {
            String attributeName = reader.getAttributeLocalName(i);
            String attributeValue = reader.getAttributeValue(i);
            if (ATTRIBUTE_NAME_TABLE.representationScheme.is(attributeName)) {
                id = attributeValue;
            } else if (ATTRIBUTE_NAME_TABLE.representationSchemeAgency.is(attributeName)) {
                agency = attributeValue;
            } else if (ATTRIBUTE_NAME_TABLE.representationSchemeType.is(attributeName)) {
                type = getRepresentationSchemeStructureType(attributeValue);
            } else if (ATTRIBUTE_NAME_TABLE.representationSchemeVersion.is(attributeName)) {
                version = attributeValue;
            }
        }
        if (identifiableTargetMutableBean.getRepresentation() == null) {
            identifiableTargetMutableBean.setRepresentation(new RepresentationMutableBeanImpl());
        }
        identifiableTargetMutableBean.getRepresentation().setRepresentation(new StructureReferenceBeanImpl(agency, id, version, type));
    }

    private SDMX_STRUCTURE_TYPE getRepresentationSchemeStructureType(String attributeValue) {
        return StructureTypeMap.getStructureTypeFromRepresentationScheme(attributeValue);
    }

    private SDMX_STRUCTURE_TYPE getStructureType(String targetObject) {
        return StructureTypeMap.getStructureTypeFromObjectIDType(targetObject);
    }
}
