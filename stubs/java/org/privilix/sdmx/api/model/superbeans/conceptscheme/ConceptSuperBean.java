// Stand-in for the SDMX framework's ConceptSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.conceptscheme;

import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptBean;

/** The concept of a component. */
public interface ConceptSuperBean {

	String getId();

	String getUrn();

	ConceptBean getBuiltFrom();
}
