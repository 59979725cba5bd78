// Stand-in for the SDMX framework's CategorisationBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.categoryscheme;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.categoryscheme.CategorisationBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.categoryscheme.CategorisationMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.MaintainableBeanImpl;
import org.privilix.sdmx.util.beans.reference.CrossReferenceBeanImpl;

/** Files the referenced structure under the referenced category. */
public class CategorisationBeanImpl extends MaintainableBeanImpl implements CategorisationBean {

	private final StructureReferenceBean structureReference;
	private final StructureReferenceBean categoryReference;

	public CategorisationBeanImpl(String agencyId, String id, String version, String name,
			StructureReferenceBean structureReference, StructureReferenceBean categoryReference) {
		super(SDMX_STRUCTURE_TYPE.CATEGORISATION, agencyId, id, version, name);
		this.structureReference = structureReference;
		this.categoryReference = categoryReference;
	}

	public CategorisationBeanImpl(CategorisationMutableBean bean) {
		super(SDMX_STRUCTURE_TYPE.CATEGORISATION, bean);
		this.structureReference = bean.getStructureReference();
		this.categoryReference = bean.getCategoryReference();
	}

	@Override
	public CrossReferenceBean getCategoryReference() {
		return new CrossReferenceBeanImpl(this, categoryReference);
	}

	@Override
	public CrossReferenceBean getStructureReference() {
		return new CrossReferenceBeanImpl(this, structureReference);
	}

	@Override
	public List<CrossReferenceBean> getCrossReferences() {
		return List.of(getStructureReference(), getCategoryReference());
	}
}
