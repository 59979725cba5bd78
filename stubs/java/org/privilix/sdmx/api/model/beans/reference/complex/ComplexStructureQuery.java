// Stand-in for the SDMX framework's ComplexStructureQuery: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.reference.complex;

/** A structure query: what to look for and what to return. */
public class ComplexStructureQuery {

	private final ComplexStructureReferenceBean structureReference;
	private final ComplexStructureQueryMetadata structureQueryMetadata;

	public ComplexStructureQuery(ComplexStructureReferenceBean structureReference,
			ComplexStructureQueryMetadata structureQueryMetadata) {
		this.structureReference = structureReference;
		this.structureQueryMetadata = structureQueryMetadata;
	}

	public ComplexStructureReferenceBean getStructureReference() {
		return structureReference;
	}

	public ComplexStructureQueryMetadata getStructureQueryMetadata() {
		return structureQueryMetadata;
	}
}
