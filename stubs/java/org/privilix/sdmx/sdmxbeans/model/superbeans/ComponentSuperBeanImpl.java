// Stand-in for the SDMX framework's ComponentSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.base.TextFormatBean;
import org.privilix.sdmx.api.model.superbeans.base.ComponentSuperBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSuperBean;

/** A component with the concept and codelist it was resolved to. */
public abstract class ComponentSuperBeanImpl<T extends ComponentBean> extends SuperBeanImpl<T> implements ComponentSuperBean {

	private final ConceptSuperBean concept;
	private final CodelistSuperBean codelist;

	protected ComponentSuperBeanImpl(T builtFrom, ConceptSuperBean concept, CodelistSuperBean codelist) {
		super(builtFrom);
		this.concept = concept;
		this.codelist = codelist;
	}

	@Override
	public ConceptSuperBean getConcept() {
		return concept;
	}

	/**
	 * This stub ignores useConceptIfRequired; the framework's version can fall back to the
	 * concept's codelist when the component has none.
	 */
	@Override
	public CodelistSuperBean getCodelist(boolean useConceptIfRequired) {
		return codelist;
	}

	@Override
	public TextFormatBean getTextFormat() {
		return getBuiltFrom().getRepresentation() == null ? null : getBuiltFrom().getRepresentation().getTextFormat();
	}
}
