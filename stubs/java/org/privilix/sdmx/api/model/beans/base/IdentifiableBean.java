// Stand-in for the SDMX framework's IdentifiableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** A part of a structure that has an id and a URN. */
public interface IdentifiableBean extends SDMXBean {

	String getId();

	String getUrn();

	/** A reference that points at this bean. */
	StructureReferenceBean asReference();
}
