// Stand-in for the SDMX framework's ComponentBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/** A dimension, attribute or measure of a data structure. */
public interface ComponentBean extends IdentifiableBean {

	CrossReferenceBean getConceptRef();

	/** The representation, or null when the component has none of its own. */
	RepresentationBean getRepresentation();

	boolean hasCodedRepresentation();
}
