/*
 * Models the allowed node tree of SDMX XML data messages. Each constant is an element, attribute
 * or text node with a local name and the set of constants allowed as its direct children. A reader
 * starts at ROOT and, for each node it meets, calls valueOfChild on the current constant to get
 * the matching child constant, or NONE when nothing fits. The name "*" marks a wildcard child that
 * is used only when no child of the same kind matches by name. A constant can only refer to
 * constants declared above it, so every child must be declared before its parents.
 */
package org.pelvaro.struval.constants;

import static org.pelvaro.struval.constants.NodeType.ATTRIBUTE;
import static org.pelvaro.struval.constants.NodeType.ELEMENT;
import static org.pelvaro.struval.constants.NodeType.ELEMENT_TEXT;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum SdmxNode {
	/**
	 * Result of any failed lookup; it has no children, so every further valueOfChild call made on
	 * it also returns NONE.
	 */
	NONE(ELEMENT, ""),

	/**
	 * Typed ELEMENT_TEXT with a wildcard name, so any text lookup on a parent that lists TEXT
	 * resolves here through the wildcard pass.
	 */
	TEXT(ELEMENT_TEXT, "*"),

	/**
	 * Wildcard attribute: on a parent that lists it, any attribute name without an exact match
	 * resolves here, e.g. ("FREQ", ATTRIBUTE) on SERIES_2_0 gives COMPONENT.
	 */
	COMPONENT(ATTRIBUTE, "*"),

	// ----------------------------------------attributes--------------------------------
	ID_ATTR(ATTRIBUTE,"id"),

	LANG(ATTRIBUTE,"lang"),

	CLASS_ATTR(ATTRIBUTE,"class"),

	MAINTAINABLE_PARENT_ID(ATTRIBUTE,"maintainableParentID"),

	MAINTAINABLE_PARENT_VERSION(ATTRIBUTE,"maintainableParentVersion"),

	PACKAGE_ATTR(ATTRIBUTE,"package"),

	AGENCY_ID_ATTR(ATTRIBUTE,"agencyID"),

	LOCAL_ATTR(ATTRIBUTE,"local"),

	NAMESPACE_ATTR(ATTRIBUTE,"namespace"),

	DIM_AT_OBS(ATTRIBUTE,"dimensionAtObservation"),

	EXPLICIT_MEASURES(ATTRIBUTE,"explicitMeasures"),

	VERSION_ATTR(ATTRIBUTE,"version"),

	/**
	 * Name matching uses String.equals, so this upper-case name must appear exactly like this in
	 * the input.
	 */
	REPORTING_YEAR_START_DAY(ATTRIBUTE,"REPORTING_YEAR_START_DAY"),

	STRUCTURE_REF_ATTR(ATTRIBUTE,"structureRef"),

	SET_ID(ATTRIBUTE,"setID"),

	ACTION(ATTRIBUTE,"action"),

	REPORTING_BEGIN_DATE(ATTRIBUTE,"reportingBeginDate"),

	REPORTING_END_DATE(ATTRIBUTE,"reportingEndDate"),

	VALID_FROM_DATE(ATTRIBUTE,"validFromDate"),

	VALID_TO_DATE(ATTRIBUTE,"validToDate"),

	PUBLICATION_YEAR(ATTRIBUTE,"publicationYear"),

	PUBLICATION_PERIOD(ATTRIBUTE,"publicationPeriod"),

	DATA_SCOPE(ATTRIBUTE,"dataScope"),

	/**
	 * The NodeType lookup never looks at namespaces, so any attribute whose local name is "type"
	 * resolves to this constant.
	 */
	XSI_TYPE(ATTRIBUTE,"type"),

	KEY_FAMILY_URI(ATTRIBUTE,"keyFamilyURI"),

	DATASET_ID_ATTR(ATTRIBUTE,"datasetID"),

	DATA_PROVIDER_SCHEME_AGENCY_ID(ATTRIBUTE,"dataProviderSchemeAgencyId"),

	DATA_PROVIDER_SCHEME_ID(ATTRIBUTE,"dataProviderSchemeId"),

	DATA_PROVIDER_ID_ATTR(ATTRIBUTE,"dataProviderID"),

	DATAFLOW_AGENCY_ID(ATTRIBUTE,"dataflowAgencyID"),

	DATAFLOW_ID(ATTRIBUTE,"dataflowID"),

	STRUCTURE_ID_ATTR(ATTRIBUTE,"structureID"),
	//-------------------------------------------------elements-----------------------

	ID(ELEMENT, "ID",TEXT),

	TEST(ELEMENT, "Test",TEXT),

	TRUNCATED(ELEMENT, "Truncated",TEXT),

	NAME(ELEMENT, "Name",LANG,TEXT),

	PREPARED(ELEMENT, "Prepared",TEXT),

	DEPARTMENT(ELEMENT, "Department",TEXT),

	ROLE(ELEMENT, "Role",TEXT),

	TELEPHONE(ELEMENT, "Telephone",TEXT),

	FAX(ELEMENT, "Fax",TEXT),

	X400(ELEMENT, "X400",TEXT),

	URI(ELEMENT, "URI",TEXT),

	EMAIL(ELEMENT, "Email",TEXT),

	/**
	 * REF and REF_ITEM share the name "Ref" but never share a parent here, so the parent decides:
	 * under DATA_PROVIDER "Ref" gives REF_ITEM, and under PROVISION_AGREEMENT, STRUCTURE_USAGE or
	 * STRUCTURE_REF it gives REF.
	 */
	REF(ELEMENT, "Ref",CLASS_ATTR,ID_ATTR,PACKAGE_ATTR,AGENCY_ID_ATTR,LOCAL_ATTR,VERSION_ATTR),

	REF_ITEM(ELEMENT, "Ref",CLASS_ATTR,ID_ATTR,MAINTAINABLE_PARENT_ID, MAINTAINABLE_PARENT_VERSION,PACKAGE_ATTR,AGENCY_ID_ATTR,LOCAL_ATTR),

	URN(ELEMENT, "URN",TEXT),

	ANNOTATION_TITLE(ELEMENT, "AnnotationTitle",TEXT),

	ANNOTATION_TYPE(ELEMENT, "AnnotationType",TEXT),

	ANNOTATION_URL(ELEMENT, "AnnotationURL",TEXT),

	ANNOTATION_TEXT(ELEMENT, "AnnotationText",LANG,TEXT),

	ANNOTATION(ELEMENT, "Annotation",ID_ATTR,ANNOTATION_TITLE,ANNOTATION_TYPE,ANNOTATION_URL,ANNOTATION_TEXT),

	ANNOTATIONS(ELEMENT, "Annotations",ANNOTATION),

	PROVISION_AGREEMENT(ELEMENT, "ProvisionAgrement",REF,URN),

	STRUCTURE_USAGE(ELEMENT, "StructureUsage",REF,URN),

	/**
	 * Same element name as STRUCTURE_HEADER; a "Structure" element directly under HEADER_2_1
	 * resolves to STRUCTURE_HEADER, and one nested inside that resolves here.
	 */
	STRUCTURE_REF(ELEMENT, "Structure",REF,URN),

	STRUCTURE_HEADER(ELEMENT, "Structure",PROVISION_AGREEMENT,STRUCTURE_USAGE,STRUCTURE_REF,
					 NAMESPACE_ATTR,DIM_AT_OBS,EXPLICIT_MEASURES,STRUCTURE_ID_ATTR),

	KEY_FAMILY_REF(ELEMENT, "KeyFamilyRef",TEXT),

	KEY_FAMILY_AGENCY(ELEMENT, "KeyFamilyAgency",TEXT),

	DATASET_AGENCY(ELEMENT, "DataSetAgency",TEXT),

	DATASET_ID(ELEMENT, "DataSetID",TEXT),

	DATASET_ACTION(ELEMENT, "DataSetAction",TEXT),

	EXTRACTED(ELEMENT, "Extracted",TEXT),

	REPORTING_BEGIN(ELEMENT, "ReportingBegin",TEXT),

	REPORTING_END(ELEMENT, "ReportingEnd",TEXT),

	EMBARGO_DATE(ELEMENT, "EmbargoDate",TEXT),

	DATA_PROVIDER(ELEMENT, "DataProvider",REF_ITEM,URN),

	SOURCE(ELEMENT, "Source",LANG,TEXT),

	CONTACT(ELEMENT, "Contact",NAME,DEPARTMENT,ROLE,TELEPHONE,FAX,X400,URI,EMAIL),

	/**
	 * SENDER_2_0 and SENDER_2_1 are told apart only by which header version is the parent.
	 */
	SENDER_2_0(ELEMENT, "Sender",NAME,CONTACT,ID_ATTR),

	RECEIVER(ELEMENT, "Receiver",NAME,CONTACT,ID_ATTR),

	/**
	 * Children sit in a HashSet, so the listed order is not kept and this enum cannot check
	 * element order or counts.
	 */
	HEADER_2_0(ELEMENT, "Header",ID,TEST,TRUNCATED,NAME,PREPARED,SENDER_2_0,RECEIVER,
							KEY_FAMILY_REF,KEY_FAMILY_AGENCY,DATASET_AGENCY,DATASET_ID,
							DATASET_ACTION,EXTRACTED,REPORTING_BEGIN,REPORTING_END,SOURCE),

	TIMEZONE(ELEMENT, "Timezone",TEXT),

	SENDER_2_1(ELEMENT, "Sender",NAME,CONTACT,TIMEZONE,ID_ATTR),

	HEADER_2_1(ELEMENT, "Header",ID,TRUNCATED,TEST,PREPARED,SENDER_2_1,RECEIVER,
			NAME,STRUCTURE_HEADER,DATA_PROVIDER,DATASET_ACTION,DATASET_ID,
			EXTRACTED,REPORTING_BEGIN,REPORTING_END,EMBARGO_DATE,SOURCE),

	/**
	 * Wildcard element: under COMPACT_DATA_DATASET, "Series" and "Annotations" match exactly, so
	 * any other element name, e.g. "SiblingGroup", resolves to GROUP_2_0.
	 */
	GROUP_2_0(ELEMENT, "*",ANNOTATIONS,COMPONENT),

	OBS_2_0(ELEMENT,"Obs",ANNOTATIONS,COMPONENT),

	SERIES_2_0(ELEMENT,"Series",ANNOTATIONS,OBS_2_0,COMPONENT),

	COMPACT_DATA_DATASET(ELEMENT,"DataSet",GROUP_2_0,SERIES_2_0,KEY_FAMILY_URI,ANNOTATIONS,DATASET_ID_ATTR,DATA_PROVIDER_SCHEME_AGENCY_ID,
			DATA_PROVIDER_SCHEME_ID,DATA_PROVIDER_ID_ATTR,DATAFLOW_AGENCY_ID,DATAFLOW_ID,ACTION,REPORTING_BEGIN_DATE,REPORTING_END_DATE,
			VALID_FROM_DATE,VALID_TO_DATE,PUBLICATION_YEAR,PUBLICATION_PERIOD,COMPONENT),

	COMPACT_DATA_2_0(ELEMENT,"CompactData",HEADER_2_0,COMPACT_DATA_DATASET),

	GROUP_2_1(ELEMENT,"Group",ANNOTATIONS,COMPONENT,XSI_TYPE),

	OBS_2_1(ELEMENT,"Obs",ANNOTATIONS,COMPONENT,XSI_TYPE),

	SERIES_2_1(ELEMENT,"Series",ANNOTATIONS,OBS_2_1,COMPONENT,XSI_TYPE),

	/**
	 * OBS_2_1 is listed here as well as under SERIES_2_1, so observations placed directly in the
	 * data set also resolve.
	 */
	STRUCTURE_SPECIFIC_DATASET_2_1(ELEMENT,"DataSet",ANNOTATIONS,DATA_PROVIDER,GROUP_2_1,SERIES_2_1,OBS_2_1,REPORTING_YEAR_START_DAY,STRUCTURE_REF_ATTR,SET_ID,
			ACTION,REPORTING_BEGIN_DATE,REPORTING_END_DATE,
			VALID_FROM_DATE,VALID_TO_DATE,PUBLICATION_YEAR,PUBLICATION_PERIOD,DATA_SCOPE,COMPONENT,XSI_TYPE),

	/**
	 * Both 2.1 structure-specific roots share the same header and data set nodes and differ only
	 * by root name.
	 */
	STRUCTURE_SPECIFIC_2_1(ELEMENT,"StructureSpecificData",HEADER_2_1,STRUCTURE_SPECIFIC_DATASET_2_1),

	STRUCTURE_SPECIFIC_TS_2_1(ELEMENT,"StructureSpecificTimeSeriesData",HEADER_2_1,STRUCTURE_SPECIFIC_DATASET_2_1),

   //========================================generic==================================
	VALUE_ATTR(ATTRIBUTE,"value"),

	CONCEPT_ATTR(ATTRIBUTE,"concept"),

	GENERIC_OBS_VALUE(ELEMENT,"ObsValue",VALUE_ATTR),

	VALUE_2_0(ELEMENT,"Value",CONCEPT_ATTR,VALUE_ATTR),

	GROUP_KEY_2_0(ELEMENT,"GroupKey",VALUE_2_0),

	SERIES_KEY_2_0(ELEMENT,"SeriesKey",VALUE_2_0),

	GENERIC_ATTRIBUTE_2_0(ELEMENT,"Attributes",VALUE_2_0),

	GENERIC_GROUP_2_0(ELEMENT,"Group",ANNOTATIONS,GROUP_KEY_2_0,GENERIC_ATTRIBUTE_2_0,XSI_TYPE),

	GENERIC_TIME_2_0(ELEMENT,"Time",TEXT),

	GENERIC_OBS_2_0(ELEMENT,"Obs",ANNOTATIONS,GENERIC_TIME_2_0,GENERIC_OBS_VALUE,GENERIC_ATTRIBUTE_2_0),

	GENERIC_SERIES_2_0(ELEMENT,"Series",ANNOTATIONS,SERIES_KEY_2_0,GENERIC_ATTRIBUTE_2_0,GENERIC_OBS_2_0),

	GENERIC_DATASET_2_0(ELEMENT,"DataSet",KEY_FAMILY_REF,GENERIC_ATTRIBUTE_2_0,GENERIC_GROUP_2_0,
			GENERIC_SERIES_2_0,KEY_FAMILY_URI,ANNOTATIONS,DATASET_ID_ATTR,DATA_PROVIDER_SCHEME_AGENCY_ID,
			DATA_PROVIDER_SCHEME_ID,DATA_PROVIDER_ID_ATTR,DATAFLOW_AGENCY_ID,DATAFLOW_ID,ACTION,REPORTING_BEGIN_DATE,REPORTING_END_DATE,
			VALID_FROM_DATE,VALID_TO_DATE,PUBLICATION_YEAR,PUBLICATION_PERIOD),

	/**
	 * Built with the namespace constructor: GENERIC_DATA_2_0, GENERIC_DATA_2_1 and ROOT's other
	 * children share names such as "GenericData", and only valueOfChild(String, String) tells them
	 * apart, by comparing the namespace string given to it.
	 */
	GENERIC_DATA_2_0("http://www.SDMX.org/resources/SDMXML/schemas/v2_0/message","GenericData",HEADER_2_0,GENERIC_DATASET_2_0),

	VALUE_2_1(ELEMENT,"Value",ID_ATTR,VALUE_ATTR),

	GROUP_KEY_2_1(ELEMENT,"GroupKey",VALUE_2_1),

	SERIES_KEY_2_1(ELEMENT,"SeriesKey",VALUE_2_1),

	OBS_KEY_2_1(ELEMENT,"ObsKey",VALUE_2_1),

	GENERIC_ATTRIBUTE_2_1(ELEMENT,"Attributes",VALUE_2_1),

	GENERIC_GROUP_2_1(ELEMENT,"Group",ANNOTATIONS,GROUP_KEY_2_1,GENERIC_ATTRIBUTE_2_1,XSI_TYPE),

	GENERIC_OBS_DIM_2_1(ELEMENT,"ObsDimension",ID_ATTR,VALUE_ATTR),

	GENERIC_OBS_2_1(ELEMENT,"Obs",ANNOTATIONS,OBS_KEY_2_1,GENERIC_OBS_DIM_2_1,GENERIC_OBS_VALUE,GENERIC_ATTRIBUTE_2_1),

	GENERIC_SERIES_2_1(ELEMENT,"Series",ANNOTATIONS,SERIES_KEY_2_1,GENERIC_ATTRIBUTE_2_1,GENERIC_OBS_2_1),

	GENERIC_DATASET_2_1(ELEMENT,"DataSet",ANNOTATIONS,DATA_PROVIDER,GENERIC_ATTRIBUTE_2_1,GENERIC_GROUP_2_1,
			GENERIC_SERIES_2_1,GENERIC_OBS_2_1,REPORTING_YEAR_START_DAY,STRUCTURE_REF_ATTR,SET_ID,ACTION,REPORTING_BEGIN_DATE,REPORTING_END_DATE,
			VALID_FROM_DATE,VALID_TO_DATE,PUBLICATION_YEAR,PUBLICATION_PERIOD,DATA_SCOPE),

	GENERIC_DATA_2_1("http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message","GenericData",HEADER_2_1,GENERIC_DATASET_2_1),

	GENERIC_TS_DATA_2_1("http://www.sdmx.org/resources/sdmxml/schemas/v2_1/message","GenericTimeSeriesData",HEADER_2_1,GENERIC_DATASET_2_1),
   //============================ cross sectional ==============================
	XS_MEASURE(ELEMENT,"*",VALUE_ATTR,COMPONENT),

	XS_SECTION(ELEMENT,"Section",XS_MEASURE,COMPONENT),

	XS_GROUP(ELEMENT,"Group",XS_SECTION,COMPONENT),

	XS_DATASET(ELEMENT,"DataSet",XS_GROUP, KEY_FAMILY_URI,ANNOTATIONS,DATASET_ID_ATTR,DATA_PROVIDER_SCHEME_AGENCY_ID,
			DATA_PROVIDER_SCHEME_ID,DATA_PROVIDER_ID_ATTR,DATAFLOW_AGENCY_ID,DATAFLOW_ID,ACTION,REPORTING_BEGIN_DATE,REPORTING_END_DATE,
			VALID_FROM_DATE,VALID_TO_DATE,PUBLICATION_YEAR,PUBLICATION_PERIOD,COMPONENT),

	XS_DATA(ELEMENT,"CrossSectionalData",HEADER_2_0,XS_DATASET),
   //================================ utility ===================================
	UTILITY_OBS_START_TIME(ELEMENT,"ObsStartTime",TEXT),

	UTILITY_OBS_MEASURE(ELEMENT,"*",TEXT),

	/**
	 * UTILITY_OBS_TIME and UTILITY_OBS_MEASURE are both element wildcards under UTILITY_OBS, so
	 * for any name other than "ObsStartTime" the one returned depends on HashSet iteration order.
	 */
	UTILITY_OBS_TIME(ELEMENT,"*",TEXT),

	UTILITY_OBS(ELEMENT,"Obs",UTILITY_OBS_TIME,UTILITY_OBS_MEASURE,UTILITY_OBS_START_TIME,COMPONENT),

	UTILITY_DIM(ELEMENT,"*",TEXT),

	UTILITY_KEY(ELEMENT,"Key",UTILITY_DIM),

	UTILITY_SERIES(ELEMENT,"Series",UTILITY_KEY,UTILITY_OBS,COMPONENT),

	/**
	 * Under UTILITY_DATASET any element name other than "Series" or "Annotations" resolves to this
	 * group node.
	 */
	UTILITY_GROUP(ELEMENT,"*",UTILITY_SERIES,COMPONENT),

	UTILITY_DATASET(ELEMENT,"DataSet",UTILITY_GROUP,UTILITY_SERIES,KEY_FAMILY_URI,ANNOTATIONS,DATASET_ID_ATTR,DATA_PROVIDER_SCHEME_AGENCY_ID,
			DATA_PROVIDER_SCHEME_ID,DATA_PROVIDER_ID_ATTR,DATAFLOW_AGENCY_ID,DATAFLOW_ID,ACTION,REPORTING_BEGIN_DATE,REPORTING_END_DATE,
			VALID_FROM_DATE,VALID_TO_DATE,PUBLICATION_YEAR,PUBLICATION_PERIOD,COMPONENT),

	UTILITY_DATA(ELEMENT,"UtilityData",HEADER_2_0,UTILITY_DATASET),
    //============================== root handlers ================================
	MESSAGE_GROUP(ELEMENT,"MessageGroup",HEADER_2_0,GENERIC_DATASET_2_0,COMPACT_DATA_DATASET,XS_DATASET,UTILITY_DATASET),

	/**
	 * Entry point of the tree; its own empty name is never matched, and its children are the
	 * accepted message root elements.
	 */
	ROOT(ELEMENT,"",STRUCTURE_SPECIFIC_2_1,STRUCTURE_SPECIFIC_TS_2_1,COMPACT_DATA_2_0,
			GENERIC_DATA_2_0,GENERIC_DATA_2_1,GENERIC_TS_DATA_2_1,XS_DATA,UTILITY_DATA,MESSAGE_GROUP);

	/**
	 * Filled once in the constructor; every lookup scans this set, and its iteration order is
	 * unspecified.
	 */
	private final Set<SdmxNode> childrenNode;

	private final NodeType nodeType;

	private final String nodeName;

	/**
	 * Null when built with the NodeType constructor; a null namespace matches any namespace in
	 * valueOfChild(String, String).
	 */
	private final String namespace;

	SdmxNode(NodeType nodeType,String nodeName, SdmxNode... children){
		this.nodeType= nodeType;
		this.nodeName = nodeName;
		this.childrenNode = new HashSet<>();
		Collections.addAll(this.childrenNode, children);
		this.namespace = null;
	}

	/**
	 * Always creates an element; used only for root elements whose name alone is ambiguous.
	 */
	SdmxNode(String namespace,String nodeName, SdmxNode... children){
		this.nodeType= ELEMENT;
		this.nodeName = nodeName;
		this.childrenNode = new HashSet<>();
		Collections.addAll(this.childrenNode, children);
		this.namespace = namespace;
	}

	public String getNodeName() {
		return nodeName;
	}

	/**
	 * Read-only view, so callers cannot change the child sets that all users of these constants
	 * share.
	 */
	public Set<SdmxNode> getChildrenNode(){
		return Collections.unmodifiableSet(this.childrenNode);
	}

	/**
	 * Two passes make an exact match win over a wildcard whatever the set order is: on SERIES_2_0,
	 * ("Obs", ELEMENT) returns OBS_2_0, ("Obs", ATTRIBUTE) finds no exact attribute and returns
	 * COMPONENT, and ("Foo", ELEMENT) returns NONE because that node has no element wildcard.
	 */
	public SdmxNode valueOfChild(String nodeName,NodeType nodeType) {
		for (SdmxNode childNode : this.childrenNode) {
			if( childNode.nodeType==nodeType && childNode.nodeName.equals(nodeName) ) return childNode;
		}
		// no exact match: fall back to a wildcard child
		for (SdmxNode childNode : this.childrenNode) {
			if( childNode.nodeType==nodeType && childNode.getNodeName().equals("*") ) return childNode;
		}
		return NONE;
	}

	/**
	 * Only element children are considered: a child with a namespace matches only an equal string,
	 * and a null argument never matches it. The wildcard fallback ignores namespaces, so on ROOT,
	 * which has no wildcard, "GenericData" with an unlisted namespace returns NONE.
	 */
	public SdmxNode valueOfChild(String nodeName,String namespace) {
		for (SdmxNode childNode : this.childrenNode) {
			if( childNode.nodeType==ELEMENT && childNode.nodeName.equals(nodeName)
				&& (childNode.namespace == null || childNode.namespace.equals(namespace)) ) return childNode;
		}
		for (SdmxNode childNode : this.childrenNode) {
			if( childNode.nodeType==ELEMENT && childNode.getNodeName().equals("*") ) return childNode;
		}
		return NONE;
	}

	/**
	 * Returns the XML local name, so REF and REF_ITEM both print as "Ref"; use name() to tell
	 * constants apart.
	 */
	@Override
	public String toString() {
		return this.nodeName;
	}
}
