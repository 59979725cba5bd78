// Stand-in for the SDMX framework's CategorisationMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.categoryscheme;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.categoryscheme.CategorisationMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.categoryscheme.CategorisationBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.MaintainableMutableBeanImpl;

/** A mutable categorisation. */
public class CategorisationMutableBeanImpl extends MaintainableMutableBeanImpl implements CategorisationMutableBean {

	private StructureReferenceBean categoryReference;
	private StructureReferenceBean structureReference;

	@Override
	public StructureReferenceBean getCategoryReference() {
		return categoryReference;
	}

	@Override
	public void setCategoryReference(StructureReferenceBean categoryReference) {
		this.categoryReference = categoryReference;
	}

	@Override
	public StructureReferenceBean getStructureReference() {
		return structureReference;
	}

	@Override
	public void setStructureReference(StructureReferenceBean structureReference) {
		this.structureReference = structureReference;
	}

	@Override
	public MaintainableBean getImmutableInstance() {
		return new CategorisationBeanImpl(this);
	}
}
