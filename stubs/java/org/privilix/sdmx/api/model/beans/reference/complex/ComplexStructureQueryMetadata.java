// Stand-in for the SDMX framework's ComplexStructureQueryMetadata: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.reference.complex;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.constants.STRUCTURE_QUERY_DETAIL;
import org.privilix.sdmx.api.constants.STRUCTURE_REFERENCE_DETAIL;

/** What a structure query returns: the detail of the structures and which referenced structures. */
public class ComplexStructureQueryMetadata {

	private final STRUCTURE_QUERY_DETAIL structureQueryDetail;
	private final STRUCTURE_QUERY_DETAIL referencesQueryDetail;
	private final STRUCTURE_REFERENCE_DETAIL structureReferenceDetail;
	private final List<SDMX_STRUCTURE_TYPE> referenceSpecificStructures;

	public ComplexStructureQueryMetadata(STRUCTURE_QUERY_DETAIL structureQueryDetail,
			STRUCTURE_QUERY_DETAIL referencesQueryDetail, STRUCTURE_REFERENCE_DETAIL structureReferenceDetail,
			List<SDMX_STRUCTURE_TYPE> referenceSpecificStructures) {
		this.structureQueryDetail = structureQueryDetail;
		this.referencesQueryDetail = referencesQueryDetail;
		this.structureReferenceDetail = structureReferenceDetail;
		this.referenceSpecificStructures = referenceSpecificStructures;
	}

	public STRUCTURE_QUERY_DETAIL getStructureQueryDetail() {
		return structureQueryDetail;
	}

	public STRUCTURE_QUERY_DETAIL getReferencesQueryDetail() {
		return referencesQueryDetail;
	}

	public STRUCTURE_REFERENCE_DETAIL getStructureReferenceDetail() {
		return structureReferenceDetail;
	}

	/** The types of referenced structures to return, or null. */
	public List<SDMX_STRUCTURE_TYPE> getReferenceSpecificStructures() {
		return referenceSpecificStructures;
	}
}
