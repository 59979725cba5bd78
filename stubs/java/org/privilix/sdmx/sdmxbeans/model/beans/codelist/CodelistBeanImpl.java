// Stand-in for the SDMX framework's CodelistBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.codelist;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.codelist.CodeBean;
import org.privilix.sdmx.api.model.beans.codelist.CodelistBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.MaintainableBeanImpl;

/** A codelist that takes in the codes it is given. */
public class CodelistBeanImpl extends MaintainableBeanImpl implements CodelistBean {

	private final List<CodeBean> codes;

	public CodelistBeanImpl(String agencyId, String id, String version, String name, List<CodeBeanImpl> codes) {
		super(SDMX_STRUCTURE_TYPE.CODE_LIST, agencyId, id, version, name);
		codes.forEach(code -> code.attach(this));
		this.codes = List.copyOf(codes);
	}

	@Override
	public List<CodeBean> getItems() {
		return codes;
	}

	@Override
	public CodeBean getCodeById(String id) {
		for (CodeBean code : codes) {
			if (code.getId().equals(id)) {
				return code;
			}
		}
		return null;
	}
}
