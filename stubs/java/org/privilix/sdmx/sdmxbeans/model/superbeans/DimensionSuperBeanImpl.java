// Stand-in for the SDMX framework's DimensionSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DimensionSuperBean;

public class DimensionSuperBeanImpl extends ComponentSuperBeanImpl<DimensionBean> implements DimensionSuperBean {

	public DimensionSuperBeanImpl(DimensionBean builtFrom, ConceptSuperBean concept, CodelistSuperBean codelist) {
		super(builtFrom, concept, codelist);
	}
}
