// Stand-in for the SDMX framework's RepresentationBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/** How the values of a component are represented. */
public interface RepresentationBean extends SDMXBean {

	/** The codelist (or concept scheme) of a coded representation, or null. */
	CrossReferenceBean getRepresentation();

	/** The text format of the values, or null. */
	TextFormatBean getTextFormat();
}
