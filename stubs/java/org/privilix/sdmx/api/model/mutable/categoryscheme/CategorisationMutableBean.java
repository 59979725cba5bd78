// Stand-in for the SDMX framework's CategorisationMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.categoryscheme;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.base.MaintainableMutableBean;

/** A mutable categorisation: a structure filed under a category. */
public interface CategorisationMutableBean extends MaintainableMutableBean {

	StructureReferenceBean getCategoryReference();

	void setCategoryReference(StructureReferenceBean categoryReference);

	StructureReferenceBean getStructureReference();

	void setStructureReference(StructureReferenceBean structureReference);
}
