// Stand-in for the SDMX framework's ComponentSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.base;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.base.TextFormatBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSuperBean;

/** A component of a data structure with its concept and codelist resolved. */
public interface ComponentSuperBean {

	String getId();

	String getUrn();

	ComponentBean getBuiltFrom();

	/** The concept, or null when it could not be resolved. */
	ConceptSuperBean getConcept();

	/**
	 * The codelist of a coded component, or null for an uncoded one.
	 *
	 * @param useConceptIfRequired whether to fall back on a codelist of the concept, which the
	 *        concepts here never have
	 */
	CodelistSuperBean getCodelist(boolean useConceptIfRequired);

	/** The text format of the component's values, or null. */
	TextFormatBean getTextFormat();
}
