// Stand-in for the SDMX framework's UrnUtil: holds only the members this project calls.
package org.privilix.sdmx.util.beans;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.exception.SdmxSemmanticException;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

/** Reads SDMX URNs such as urn:sdmx:org.sdmx.infomodel.codelist.Code=AG:CL(1.0).A */
public final class UrnUtil {

	private UrnUtil() {
	}

	/** The part after "=", e.g. "AG:CL(1.0).A". */
	public static String getUrnPostfix(String urn) {
		return urn.substring(urn.indexOf('=') + 1);
	}

	/** The structure type the URN names; IllegalArgumentException when it is no SDMX URN. */
	public static SDMX_STRUCTURE_TYPE getIdentifiableType(String urn) {
		return SDMX_STRUCTURE_TYPE.parseUrn(urn);
	}

	/**
	 * Throws when the URN is not a well formed URN of the type: agency, id and version, and item ids
	 * exactly when the type is not maintainable.
	 */
	public static void validateURN(String urn, SDMX_STRUCTURE_TYPE type) {
		StructureReferenceBean reference = new StructureReferenceBeanImpl(urn);
		if (reference.getTargetReference() != type || type.isMaintainable() != (reference.getFullId() == null)) {
			throw new SdmxSemmanticException("'" + urn + "' is not a URN of a " + type.getType());
		}
	}
}
