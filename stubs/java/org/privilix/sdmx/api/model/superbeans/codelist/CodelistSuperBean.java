// Stand-in for the SDMX framework's CodelistSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.codelist;

import java.util.List;

/** A codelist with its codes. */
public interface CodelistSuperBean {

	String getId();

	String getUrn();

	List<CodeSuperBean> getCodes();

	/** The code with this id, or null. */
	CodeSuperBean getCodeByValue(String value);
}
