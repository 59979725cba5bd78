// Stand-in for the SDMX framework's DATA_TYPE: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The data formats data can be read or written in. */
public enum DATA_TYPE {
	GENERIC_2_0(BASE_DATA_FORMAT.GENERIC),
	GENERIC_2_1(BASE_DATA_FORMAT.GENERIC),
	COMPACT_2_0(BASE_DATA_FORMAT.COMPACT),
	STRUCTURE_SPECIFIC_2_1(BASE_DATA_FORMAT.COMPACT),
	CROSS_SECTIONAL_2_0(BASE_DATA_FORMAT.CROSS_SECTIONAL),
	UTILITY_2_0(BASE_DATA_FORMAT.UTILITY),
	EDI(BASE_DATA_FORMAT.EDI),
	CSV(BASE_DATA_FORMAT.CSV),
	OTHER(BASE_DATA_FORMAT.OTHER);

	private final BASE_DATA_FORMAT baseDataFormat;

	DATA_TYPE(BASE_DATA_FORMAT baseDataFormat) {
		this.baseDataFormat = baseDataFormat;
	}

	/** The family of the format, e.g. COMPACT for 2.1 structure-specific data. */
	public BASE_DATA_FORMAT getBaseDataFormat() {
		return baseDataFormat;
	}
}
