// Stand-in for the SDMX framework's CodeBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.codelist;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.codelist.CodeBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.NameableBeanImpl;

/** A code; it belongs to the codelist that takes it in. */
public class CodeBeanImpl extends NameableBeanImpl implements CodeBean {

	private final String parentCode;

	/** @param parentCode the id of the parent code, or null */
	public CodeBeanImpl(String id, String name, String parentCode) {
		super(SDMX_STRUCTURE_TYPE.CODE, id, name, null);
		this.parentCode = parentCode;
	}

	void attach(CodelistBeanImpl codelist) {
		this.parent = codelist;
	}

	@Override
	public String getParentCode() {
		return parentCode;
	}
}
