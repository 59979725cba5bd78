// Stand-in for the SDMX framework's SDMX_STRUCTURE_TYPE: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/**
 * The SDMX structure types. Each knows its readable name, the class part of its URN and, for a
 * type that lives inside a maintainable, the type of that maintainable.
 */
public enum SDMX_STRUCTURE_TYPE {
	AGENCY_SCHEME("Agency Scheme", "base.AgencyScheme", null),
	AGENCY("Agency", "base.Agency", AGENCY_SCHEME),
	DATA_PROVIDER_SCHEME("Data Provider Scheme", "base.DataProviderScheme", null),
	DATA_PROVIDER("Data Provider", "base.DataProvider", DATA_PROVIDER_SCHEME),
	DATA_CONSUMER_SCHEME("Data Consumer Scheme", "base.DataConsumerScheme", null),
	ORGANISATION_UNIT_SCHEME("Organisation Unit Scheme", "base.OrganisationUnitScheme", null),
	ORGANISATION_SCHEME("Organisation Scheme", "base.OrganisationScheme", null),
	ATTACHMENT_CONSTRAINT("Attachment Constraint", "registry.AttachmentConstraint", null),
	CONTENT_CONSTRAINT("Content Constraint", "registry.ContentConstraint", null),
	PROVISION_AGREEMENT("Provision Agreement", "registry.ProvisionAgreement", null),
	CATEGORY_SCHEME("Category Scheme", "categoryscheme.CategoryScheme", null),
	CATEGORY("Category", "categoryscheme.Category", CATEGORY_SCHEME),
	CATEGORISATION("Categorisation", "categoryscheme.Categorisation", null),
	REPORTING_TAXONOMY("Reporting Taxonomy", "categoryscheme.ReportingTaxonomy", null),
	CODE_LIST("Codelist", "codelist.Codelist", null),
	CODE("Code", "codelist.Code", CODE_LIST),
	HIERARCHICAL_CODELIST("Hierarchical Codelist", "codelist.HierarchicalCodelist", null),
	HIERARCHY("Hierarchy", "codelist.Hierarchy", HIERARCHICAL_CODELIST),
	CONCEPT_SCHEME("Concept Scheme", "conceptscheme.ConceptScheme", null),
	CONCEPT("Concept", "conceptscheme.Concept", CONCEPT_SCHEME),
	DSD("Data Structure Definition", "datastructure.DataStructure", null),
	DATAFLOW("Dataflow", "datastructure.Dataflow", null),
	DIMENSION_DESCRIPTOR("Dimension Descriptor", "datastructure.DimensionDescriptor", DSD),
	ATTRIBUTE_DESCRIPTOR("Attribute Descriptor", "datastructure.AttributeDescriptor", DSD),
	MEASURE_DESCRIPTOR("Measure Descriptor", "datastructure.MeasureDescriptor", DSD),
	GROUP("Group", "datastructure.GroupDimensionDescriptor", DSD),
	DIMENSION("Dimension", "datastructure.Dimension", DSD),
	MEASURE_DIMENSION("Measure Dimension", "datastructure.MeasureDimension", DSD),
	TIME_DIMENSION("Time Dimension", "datastructure.TimeDimension", DSD),
	DATA_ATTRIBUTE("Data Attribute", "datastructure.DataAttribute", DSD),
	PRIMARY_MEASURE("Primary Measure", "datastructure.PrimaryMeasure", DSD),
	CROSS_SECTIONAL_MEASURE("Cross Sectional Measure", "datastructure.CrossSectionalMeasure", DSD),
	COMPONENT("Component", "datastructure.Component", DSD),
	LOCAL_REPRESENTATION("Local Representation", "base.LocalRepresentation", DSD),
	DATASET("Data Set", "datastructure.DataSet", null),
	MSD("Metadata Structure Definition", "metadatastructure.MetadataStructure", null),
	METADATA_FLOW("Metadataflow", "metadatastructure.Metadataflow", null),
	METADATA_ATTRIBUTE("Metadata Attribute", "metadatastructure.MetadataAttribute", MSD),
	METADATA_SET("Metadata Set", "metadatastructure.MetadataSet", null),
	PROCESS("Process", "process.Process", null),
	PROCESS_STEP("Process Step", "process.ProcessStep", PROCESS),
	STRUCTURE_SET("Structure Set", "mapping.StructureSet", null),
	STRUCTURE_MAP("Structure Map", "mapping.StructureMap", STRUCTURE_SET),
	CODE_LIST_MAP("Codelist Map", "mapping.CodelistMap", STRUCTURE_SET),
	CODE_MAP("Code Map", "mapping.CodeMap", STRUCTURE_SET),
	CATEGORY_SCHEME_MAP("Category Scheme Map", "mapping.CategorySchemeMap", STRUCTURE_SET),
	CATEGORY_MAP("Category Map", "mapping.CategoryMap", STRUCTURE_SET),
	CONCEPT_SCHEME_MAP("Concept Scheme Map", "mapping.ConceptSchemeMap", STRUCTURE_SET),
	CONCEPT_MAP("Concept Map", "mapping.ConceptMap", STRUCTURE_SET),
	COMPONENT_MAP("Component Map", "mapping.ComponentMap", STRUCTURE_SET),
	ORGANISATION_SCHEME_MAP("Organisation Scheme Map", "mapping.OrganisationSchemeMap", STRUCTURE_SET);

	private static final String URN_PREFIX = "urn:sdmx:org.sdmx.infomodel.";

	private final String type;
	private final String urnClass;
	private final SDMX_STRUCTURE_TYPE maintainableType;

	SDMX_STRUCTURE_TYPE(String type, String urnClass, SDMX_STRUCTURE_TYPE maintainableType) {
		this.type = type;
		this.urnClass = urnClass;
		this.maintainableType = maintainableType;
	}

	/** The readable name, e.g. "Data Attribute". */
	public String getType() {
		return type;
	}

	/** The URN up to and including "=", e.g. "urn:sdmx:org.sdmx.infomodel.codelist.Codelist=". */
	public String getUrnPrefix() {
		return URN_PREFIX + urnClass + "=";
	}

	/** The maintainable type this type lives in, or the type itself when it is maintainable. */
	public SDMX_STRUCTURE_TYPE getMaintainableStructureType() {
		return maintainableType == null ? this : maintainableType;
	}

	public boolean isMaintainable() {
		return maintainableType == null;
	}

	/** The type whose URN starts with the given URN, or IllegalArgumentException. */
	public static SDMX_STRUCTURE_TYPE parseUrn(String urn) {
		for (SDMX_STRUCTURE_TYPE candidate : values()) {
			if (urn != null && urn.startsWith(candidate.getUrnPrefix())) {
				return candidate;
			}
		}
		throw new IllegalArgumentException("Not an SDMX URN: " + urn);
	}
}
