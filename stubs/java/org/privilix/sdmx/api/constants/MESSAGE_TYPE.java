// Stand-in for the SDMX framework's MESSAGE_TYPE: holds only the members this project calls.
package org.privilix.sdmx.api.constants;

/** The kinds of SDMX message, by the name of their document element. */
public enum MESSAGE_TYPE {
	GENERIC_DATA("GenericData"),
	COMPACT_DATA("CompactData"),
	CROSS_SECTIONAL_DATA("CrossSectionalData"),
	UTILITY_DATA("UtilityData"),
	MESSAGE_GROUP("MessageGroup"),
	STRUCTURE("Structure"),
	ERROR("Error"),
	SDMX_EDI("EDI");

	private final String nodeName;

	MESSAGE_TYPE(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return nodeName;
	}
}
