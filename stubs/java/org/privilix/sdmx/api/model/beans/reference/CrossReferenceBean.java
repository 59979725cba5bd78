// Stand-in for the SDMX framework's CrossReferenceBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.reference;

import org.privilix.sdmx.api.model.beans.base.SDMXBean;

/** A reference held by a structure, which knows the bean that holds it. */
public interface CrossReferenceBean extends StructureReferenceBean {

	SDMXBean getReferencedFrom();

	/** A plain reference with the same target. */
	StructureReferenceBean createMutableInstance();
}
