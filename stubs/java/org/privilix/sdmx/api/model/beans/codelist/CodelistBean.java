// Stand-in for the SDMX framework's CodelistBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.codelist;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;

/** A list of codes. */
public interface CodelistBean extends MaintainableBean {

	List<CodeBean> getItems();

	/** The code with this id, or null. */
	CodeBean getCodeById(String id);
}
