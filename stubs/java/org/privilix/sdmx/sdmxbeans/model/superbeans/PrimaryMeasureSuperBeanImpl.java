// Stand-in for the SDMX framework's PrimaryMeasureSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import org.privilix.sdmx.api.model.beans.datastructure.PrimaryMeasureBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.PrimaryMeasureSuperBean;

public class PrimaryMeasureSuperBeanImpl extends ComponentSuperBeanImpl<PrimaryMeasureBean> implements PrimaryMeasureSuperBean {

	public PrimaryMeasureSuperBeanImpl(PrimaryMeasureBean builtFrom, ConceptSuperBean concept, CodelistSuperBean codelist) {
		super(builtFrom, concept, codelist);
	}
}
