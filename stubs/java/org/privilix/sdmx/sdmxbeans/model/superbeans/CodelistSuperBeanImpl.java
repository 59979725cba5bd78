// Stand-in for the SDMX framework's CodelistSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.privilix.sdmx.api.model.beans.codelist.CodeBean;
import org.privilix.sdmx.api.model.beans.codelist.CodelistBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodeSuperBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;

/** A codelist with its codes by id. */
public class CodelistSuperBeanImpl extends SuperBeanImpl<CodelistBean> implements CodelistSuperBean {

	private final Map<String, CodeSuperBean> codes = new LinkedHashMap<>();

	public CodelistSuperBeanImpl(CodelistBean builtFrom) {
		super(builtFrom);
		for (CodeBean code : builtFrom.getItems()) {
			codes.put(code.getId(), new Code(code.getId()));
		}
	}

	@Override
	public List<CodeSuperBean> getCodes() {
		return List.copyOf(codes.values());
	}

	@Override
	public CodeSuperBean getCodeByValue(String value) {
		return codes.get(value);
	}

	/**
	 * Holds only the id, unlike the framework's code super beans, which also carry the code's
	 * names and its parent and child codes.
	 */
	private static final class Code implements CodeSuperBean {
		private final String id;

		private Code(String id) {
			this.id = id;
		}

		@Override
		public String getId() {
			return id;
		}
	}
}
