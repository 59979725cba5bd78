// Stand-in for the SDMX framework's ConceptRefUtil: holds only the members this project calls.
package org.privilix.sdmx.util.beans;

import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/** Reads concept references. */
public final class ConceptRefUtil {

	private ConceptRefUtil() {
	}

	/** The id of the referenced concept; NullPointerException for a null reference. */
	public static String getConceptId(CrossReferenceBean conceptRef) {
		return conceptRef.getFullId();
	}
}
