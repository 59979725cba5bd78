/*
 * Translates between SDMX type names and the library's enum constants using fixed lookup tables
 * filled once in the static initializer. Object-ID type names and representation-scheme names each
 * have a forward HashMap from string to SDMX_STRUCTURE_TYPE. Each also has an EnumMap going back,
 * built by copying the forward entries with key and value swapped. Text-type names map one way
 * only, to TEXT_TYPE. The JVM finishes the static block before any static method of the class
 * runs, so every lookup sees fully filled maps, and each getter is a single map get that returns
 * null when there is no entry.
 */
package org.pelvaro.privilix.sdmx.api.constants;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.constants.TEXT_TYPE;

public final class StructureTypeMap {

	/**
	 * Keys are case-sensitive, and each structure type appears under only one key, which keeps the
	 * reverse map one-to-one.
	 */
	private static final Map<String, SDMX_STRUCTURE_TYPE> OBJECTID_STRUCTURE_TYPE_MAP = new HashMap<String, SDMX_STRUCTURE_TYPE>();

	/**
	 * Holds exactly the types added to the forward map; any other type looks up to null.
	 */
	private static final Map<SDMX_STRUCTURE_TYPE, String> STRUCTURE_TYPE_OBJECTID_MAP;

	/**
	 * Only the four scheme types listed below have an entry.
	 */
	private static final Map<SDMX_STRUCTURE_TYPE, String> STRUCTURE_TYPE_REPRESENTATION_SCHEME_MAP;

	/**
	 * The same name can mean a different type here than in the object-ID map.
	 */
	private static final Map<String, SDMX_STRUCTURE_TYPE> REPRESENTATION_SCHEME_STRUCTURE_TYPE_MAP;

	/**
	 * Has no inverse map.
	 */
	private static final Map<String, TEXT_TYPE> TEXT_TYPE_MAP;


	static {
		// Keys do not always follow the enum names: "KeyFamily" gives DSD, "KeyDescriptor" gives
		// DIMENSION_DESCRIPTOR and "GroupKeyDescriptor" gives GROUP. If two names ever shared one
		// type, the reverse map would keep whichever entry the HashMap iteration reached last.
		OBJECTID_STRUCTURE_TYPE_MAP.put("Agency", SDMX_STRUCTURE_TYPE.AGENCY);
		OBJECTID_STRUCTURE_TYPE_MAP.put("AttachmentConstraint", SDMX_STRUCTURE_TYPE.ATTACHMENT_CONSTRAINT);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Attribute", SDMX_STRUCTURE_TYPE.DATA_ATTRIBUTE);
		OBJECTID_STRUCTURE_TYPE_MAP.put("AttributeDescriptor", SDMX_STRUCTURE_TYPE.ATTRIBUTE_DESCRIPTOR);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Category", SDMX_STRUCTURE_TYPE.CATEGORY);
		OBJECTID_STRUCTURE_TYPE_MAP.put("CategoryMap", SDMX_STRUCTURE_TYPE.CATEGORY_MAP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("CategoryScheme", SDMX_STRUCTURE_TYPE.CATEGORY_SCHEME);
		OBJECTID_STRUCTURE_TYPE_MAP.put("CategorySchemeMap", SDMX_STRUCTURE_TYPE.CATEGORY_SCHEME_MAP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Code", SDMX_STRUCTURE_TYPE.CODE);
		OBJECTID_STRUCTURE_TYPE_MAP.put("CodeMap", SDMX_STRUCTURE_TYPE.CODE_MAP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Codelist", SDMX_STRUCTURE_TYPE.CODE_LIST);
		OBJECTID_STRUCTURE_TYPE_MAP.put("CodelistMap", SDMX_STRUCTURE_TYPE.CODE_LIST_MAP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Component", SDMX_STRUCTURE_TYPE.COMPONENT);
		OBJECTID_STRUCTURE_TYPE_MAP.put("ComponentMap", SDMX_STRUCTURE_TYPE.COMPONENT_MAP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Concept", SDMX_STRUCTURE_TYPE.CONCEPT);
		OBJECTID_STRUCTURE_TYPE_MAP.put("ConceptMap", SDMX_STRUCTURE_TYPE.CONCEPT_MAP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("ConceptScheme", SDMX_STRUCTURE_TYPE.CONCEPT_SCHEME);
		OBJECTID_STRUCTURE_TYPE_MAP.put("ConceptSchemeMap", SDMX_STRUCTURE_TYPE.CONCEPT_SCHEME_MAP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("ContentConstraint", SDMX_STRUCTURE_TYPE.CONTENT_CONSTRAINT);
		OBJECTID_STRUCTURE_TYPE_MAP.put("DataFlow", SDMX_STRUCTURE_TYPE.DATAFLOW);
		OBJECTID_STRUCTURE_TYPE_MAP.put("DataProvider", SDMX_STRUCTURE_TYPE.DATA_PROVIDER);
		OBJECTID_STRUCTURE_TYPE_MAP.put("DataSet", SDMX_STRUCTURE_TYPE.DATASET);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Dimension", SDMX_STRUCTURE_TYPE.DIMENSION);
		OBJECTID_STRUCTURE_TYPE_MAP.put("GroupKeyDescriptor", SDMX_STRUCTURE_TYPE.GROUP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("HierarchicalCodelist", SDMX_STRUCTURE_TYPE.HIERARCHICAL_CODELIST);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Hierarchy", SDMX_STRUCTURE_TYPE.HIERARCHY);
		OBJECTID_STRUCTURE_TYPE_MAP.put("KeyDescriptor", SDMX_STRUCTURE_TYPE.DIMENSION_DESCRIPTOR);
		OBJECTID_STRUCTURE_TYPE_MAP.put("KeyFamily", SDMX_STRUCTURE_TYPE.DSD);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Measure", SDMX_STRUCTURE_TYPE.MEASURE_DIMENSION);
		OBJECTID_STRUCTURE_TYPE_MAP.put("MeasureDescriptor", SDMX_STRUCTURE_TYPE.MEASURE_DESCRIPTOR);
		OBJECTID_STRUCTURE_TYPE_MAP.put("MetadataAttribute", SDMX_STRUCTURE_TYPE.METADATA_ATTRIBUTE);
		OBJECTID_STRUCTURE_TYPE_MAP.put("MetadataFlow", SDMX_STRUCTURE_TYPE.METADATA_FLOW);
		OBJECTID_STRUCTURE_TYPE_MAP.put("MetadataSet", SDMX_STRUCTURE_TYPE.METADATA_SET);
		OBJECTID_STRUCTURE_TYPE_MAP.put("MetadataStructure", SDMX_STRUCTURE_TYPE.MSD);
		OBJECTID_STRUCTURE_TYPE_MAP.put("OrganisationScheme", SDMX_STRUCTURE_TYPE.ORGANISATION_UNIT_SCHEME);
		OBJECTID_STRUCTURE_TYPE_MAP.put("OrganisationSchemeMap", SDMX_STRUCTURE_TYPE.ORGANISATION_SCHEME_MAP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("Process", SDMX_STRUCTURE_TYPE.PROCESS);
		OBJECTID_STRUCTURE_TYPE_MAP.put("ProcessStep", SDMX_STRUCTURE_TYPE.PROCESS_STEP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("ProvisionAgreement", SDMX_STRUCTURE_TYPE.PROVISION_AGREEMENT);
		OBJECTID_STRUCTURE_TYPE_MAP.put("ReportingTaxonomy", SDMX_STRUCTURE_TYPE.REPORTING_TAXONOMY);
		OBJECTID_STRUCTURE_TYPE_MAP.put("StructureMap", SDMX_STRUCTURE_TYPE.STRUCTURE_MAP);
		OBJECTID_STRUCTURE_TYPE_MAP.put("StructureSet", SDMX_STRUCTURE_TYPE.STRUCTURE_SET);
		OBJECTID_STRUCTURE_TYPE_MAP.put("TimeDimension", SDMX_STRUCTURE_TYPE.TIME_DIMENSION);
		
		// Must be filled only after every forward put above, because populateReverseMap copies
		// only the entries present when it runs.
		STRUCTURE_TYPE_OBJECTID_MAP = new EnumMap<SDMX_STRUCTURE_TYPE, String>(SDMX_STRUCTURE_TYPE.class);
		
		// now populate the inverse map
		populateReverseMap(OBJECTID_STRUCTURE_TYPE_MAP, STRUCTURE_TYPE_OBJECTID_MAP);

		REPRESENTATION_SCHEME_STRUCTURE_TYPE_MAP = new HashMap<String, SDMX_STRUCTURE_TYPE>();
		// Here "Category" resolves to CATEGORY_SCHEME and "Concept" to CONCEPT_SCHEME, whereas the
		// object-ID map gives CATEGORY and CONCEPT; only "Codelist" means CODE_LIST in both.
		REPRESENTATION_SCHEME_STRUCTURE_TYPE_MAP.put("Category", SDMX_STRUCTURE_TYPE.CATEGORY_SCHEME);
		REPRESENTATION_SCHEME_STRUCTURE_TYPE_MAP.put("Codelist", SDMX_STRUCTURE_TYPE.CODE_LIST);
		REPRESENTATION_SCHEME_STRUCTURE_TYPE_MAP.put("Concept", SDMX_STRUCTURE_TYPE.CONCEPT_SCHEME);
		REPRESENTATION_SCHEME_STRUCTURE_TYPE_MAP.put("Organisation", SDMX_STRUCTURE_TYPE.ORGANISATION_UNIT_SCHEME);

		// Built from the four entries just added, so
		// getRepresentationSchemeFromStructureType(CODE_LIST) returns "Codelist" while CODE
		// returns null.
		STRUCTURE_TYPE_REPRESENTATION_SCHEME_MAP = new EnumMap<SDMX_STRUCTURE_TYPE, String>(SDMX_STRUCTURE_TYPE.class);
		populateReverseMap(REPRESENTATION_SCHEME_STRUCTURE_TYPE_MAP, STRUCTURE_TYPE_REPRESENTATION_SCHEME_MAP);

		// Names are matched exactly, as SDMX 2.0 spells them in TextFormat/@textType (e.g. "URI").
		TEXT_TYPE_MAP = new HashMap<String, TEXT_TYPE>();

		TEXT_TYPE_MAP.put("BigInteger", TEXT_TYPE.BIG_INTEGER);
		TEXT_TYPE_MAP.put("Boolean", TEXT_TYPE.BOOLEAN);
		TEXT_TYPE_MAP.put("Count", TEXT_TYPE.COUNT);
		TEXT_TYPE_MAP.put("Date", TEXT_TYPE.DATE);
		TEXT_TYPE_MAP.put("DateTime", TEXT_TYPE.DATE_TIME);
		TEXT_TYPE_MAP.put("Day", TEXT_TYPE.DAY);
		TEXT_TYPE_MAP.put("Decimal", TEXT_TYPE.DECIMAL);
		TEXT_TYPE_MAP.put("Double", TEXT_TYPE.DOUBLE);
		TEXT_TYPE_MAP.put("Duration", TEXT_TYPE.DURATION);
		TEXT_TYPE_MAP.put("ExclusiveValueRange", TEXT_TYPE.EXCLUSIVE_VALUE_RANGE);
		TEXT_TYPE_MAP.put("Float", TEXT_TYPE.FLOAT);
		TEXT_TYPE_MAP.put("InclusiveValueRange", TEXT_TYPE.INCLUSIVE_VALUE_RANGE);
		TEXT_TYPE_MAP.put("Incremental", TEXT_TYPE.INCREMENTAL);
		TEXT_TYPE_MAP.put("Integer", TEXT_TYPE.INTEGER);
		TEXT_TYPE_MAP.put("Long", TEXT_TYPE.LONG);
		TEXT_TYPE_MAP.put("Month", TEXT_TYPE.MONTH);
		TEXT_TYPE_MAP.put("MonthDay", TEXT_TYPE.MONTH_DAY);
		TEXT_TYPE_MAP.put("ObservationalTimePeriod", TEXT_TYPE.OBSERVATIONAL_TIME_PERIOD);
		TEXT_TYPE_MAP.put("Short", TEXT_TYPE.SHORT);
		TEXT_TYPE_MAP.put("String", TEXT_TYPE.STRING);
		TEXT_TYPE_MAP.put("Time", TEXT_TYPE.TIME);
		TEXT_TYPE_MAP.put("Timespan", TEXT_TYPE.TIMESPAN);
		TEXT_TYPE_MAP.put("URI", TEXT_TYPE.URI);
		TEXT_TYPE_MAP.put("Year", TEXT_TYPE.YEAR);
		TEXT_TYPE_MAP.put("YearMonth", TEXT_TYPE.YEAR_MONTH);


	}

	/**
	 * Get the structure type represented by this object type
	 * 
	 * @param objectId
	 *           The object type
	 * @return the structure type, or null if the object type is not mapped
	 */
	public static SDMX_STRUCTURE_TYPE getStructureTypeFromObjectIDType(String objectId) {
		// Example: "KeyFamily" returns DSD; "keyFamily", an unlisted name or null returns null.
		return OBJECTID_STRUCTURE_TYPE_MAP.get(objectId);
	}

	/**
	 * Get the object type represented by this structure type
	 * 
	 * @param sdmxObjectType
	 *           The structure type
	 * @return the object type, or null if the structure type is not mapped
	 */
	public static String getObjectIDTypeFromStrurctureType(SDMX_STRUCTURE_TYPE sdmxObjectType) {
		// EnumMap.get returns null for an unmapped type and for a null argument; DSD gives
		// "KeyFamily", the reverse of getStructureTypeFromObjectIDType.
		return STRUCTURE_TYPE_OBJECTID_MAP.get(sdmxObjectType);
	}
    
    /** Get the structure type represented by this representation type
	 * 
	 * @param representationSchemeTypeType
	 * 			The representation scheme type
	 * @return the structure type, or null if the representation scheme type is not mapped
	 */
	public static SDMX_STRUCTURE_TYPE getStructureTypeFromRepresentationScheme(String representationSchemeTypeType) {
		// Only "Category", "Codelist", "Concept" and "Organisation" resolve.
		return REPRESENTATION_SCHEME_STRUCTURE_TYPE_MAP.get(representationSchemeTypeType);
	}
	
	/**
	 * Get the representation scheme type represented by this structure type
	 * 
	 * @param sdmxObjectType
	 *           The structure type
	 * @return the representation scheme type, or null if the structure type is not mapped
	 */
	public static String getRepresentationSchemeFromStructureType(SDMX_STRUCTURE_TYPE sdmxObjectType) {
		// ORGANISATION_UNIT_SCHEME gives "Organisation"; types other than the four scheme types
		// give null.
		return STRUCTURE_TYPE_REPRESENTATION_SCHEME_MAP.get(sdmxObjectType);
	}
	
	/**
	 * Returns null for an unlisted name or null; for example "DateTime" gives TEXT_TYPE.DATE_TIME.
	 */
	public static TEXT_TYPE getTextType(String textType) {
		return TEXT_TYPE_MAP.get(textType);
	}

	/**
	 * The destination ends with one entry per distinct source value; a repeated value would be
	 * overwritten by whichever key is iterated later.
	 */
	private static <K, V> void populateReverseMap(final Map<K, V> source, final Map<V, K> destination) {
		for (Map.Entry<K, V> entry : source.entrySet()) {
			destination.put(entry.getValue(), entry.getKey());
		}
	} 
}
