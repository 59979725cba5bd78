// Stand-in for the SDMX framework's CategorisationBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.categoryscheme;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/** Files a structure (e.g. a dataflow) under a category. */
public interface CategorisationBean extends MaintainableBean {

	/** The category the structure is filed under. */
	CrossReferenceBean getCategoryReference();

	/** The structure that is categorised. */
	CrossReferenceBean getStructureReference();
}
