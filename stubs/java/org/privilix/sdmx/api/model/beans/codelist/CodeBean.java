// Stand-in for the SDMX framework's CodeBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.codelist;

import org.privilix.sdmx.api.model.beans.base.NameableBean;

/** A code of a codelist. */
public interface CodeBean extends NameableBean {

	/** The id of the parent code in the same codelist, or null. */
	String getParentCode();
}
