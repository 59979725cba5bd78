// Stand-in for the SDMX framework's GroupSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import java.util.List;

import org.privilix.sdmx.api.model.beans.datastructure.GroupBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DimensionSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.GroupSuperBean;

public class GroupSuperBeanImpl implements GroupSuperBean {

	private final GroupBean builtFrom;
	private final List<DimensionSuperBean> dimensions;

	public GroupSuperBeanImpl(GroupBean builtFrom, List<DimensionSuperBean> dimensions) {
		this.builtFrom = builtFrom;
		this.dimensions = List.copyOf(dimensions);
	}

	@Override
	public String getId() {
		return builtFrom.getId();
	}

	@Override
	public GroupBean getBuiltFrom() {
		return builtFrom;
	}

	@Override
	public List<DimensionSuperBean> getDimensions() {
		return dimensions;
	}

	@Override
	public DimensionSuperBean getDimensionById(String id) {
		for (DimensionSuperBean dimension : dimensions) {
			if (dimension.getId().equals(id)) {
				return dimension;
			}
		}
		return null;
	}
}
