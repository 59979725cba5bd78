// Stand-in for the SDMX framework's GroupBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.datastructure.GroupBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.IdentifiableBeanImpl;

/** A group of dimensions. It belongs to the data structure that takes it in. */
public class GroupBeanImpl extends IdentifiableBeanImpl implements GroupBean {

	private final List<String> dimensionRefs;

	public GroupBeanImpl(String id, List<String> dimensionRefs) {
		super(SDMX_STRUCTURE_TYPE.GROUP, id, null);
		this.dimensionRefs = List.copyOf(dimensionRefs);
	}

	void attach(DataStructureBeanImpl dsd) {
		this.parent = dsd;
	}

	@Override
	public List<String> getDimensionRefs() {
		return dimensionRefs;
	}
}
