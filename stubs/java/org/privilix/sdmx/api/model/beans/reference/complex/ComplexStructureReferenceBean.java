// Stand-in for the SDMX framework's ComplexStructureReferenceBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.reference.complex;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;

/** The structures a structure query looks for: their type and, each optional, agency, id and version. */
public class ComplexStructureReferenceBean {

	private final SDMX_STRUCTURE_TYPE referencedStructureType;
	private final ComplexTextReference agencyId;
	private final ComplexTextReference id;
	private final ComplexVersionReference versionReference;

	public ComplexStructureReferenceBean(SDMX_STRUCTURE_TYPE referencedStructureType, ComplexTextReference agencyId,
			ComplexTextReference id, ComplexVersionReference versionReference) {
		this.referencedStructureType = referencedStructureType;
		this.agencyId = agencyId;
		this.id = id;
		this.versionReference = versionReference;
	}

	public SDMX_STRUCTURE_TYPE getReferencedStructureType() {
		return referencedStructureType;
	}

	public ComplexTextReference getAgencyId() {
		return agencyId;
	}

	public ComplexTextReference getId() {
		return id;
	}

	public ComplexVersionReference getVersionReference() {
		return versionReference;
	}
}
