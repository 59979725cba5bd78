// Stand-in for the SDMX framework's IdentifiableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import java.util.List;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** A part of a structure that has an id and a URN. */
public interface IdentifiableBean extends SDMXBean {

	String getId();

	String getUrn();

	/** A URI where more on the bean can be found, or null. */
	String getUri();

	List<AnnotationBean> getAnnotations();

	/** A reference that points at this bean. */
	StructureReferenceBean asReference();
}
