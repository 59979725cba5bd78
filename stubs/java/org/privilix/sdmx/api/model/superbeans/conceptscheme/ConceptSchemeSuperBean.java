// Stand-in for the SDMX framework's ConceptSchemeSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.conceptscheme;

import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptSchemeBean;

/** A concept scheme, e.g. the representation of a measure dimension. */
public interface ConceptSchemeSuperBean {

	String getId();

	String getUrn();

	ConceptSchemeBean getBuiltFrom();
}
