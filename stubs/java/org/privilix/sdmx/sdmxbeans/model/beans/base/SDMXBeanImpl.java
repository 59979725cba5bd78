// Stand-in for the SDMX framework's SDMXBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/** The structure type and the parent every bean has. */
public abstract class SDMXBeanImpl implements SDMXBean {

	private final SDMX_STRUCTURE_TYPE structureType;

	/** Set by the bean that takes this one in. */
	protected SDMXBean parent;

	protected SDMXBeanImpl(SDMX_STRUCTURE_TYPE structureType, SDMXBean parent) {
		this.structureType = structureType;
		this.parent = parent;
	}

	@Override
	public SDMX_STRUCTURE_TYPE getStructureType() {
		return structureType;
	}

	@Override
	public SDMXBean getParent() {
		return parent;
	}

	@Override
	public MaintainableBean getMaintainableParent() {
		SDMXBean current = this;
		while (current != null && !(current instanceof MaintainableBean)) {
			current = current.getParent();
		}
		return (MaintainableBean) current;
	}

	/** None, unless a subclass holds references. */
	@Override
	public List<CrossReferenceBean> getCrossReferences() {
		return List.of();
	}

	/** None, unless a subclass is made of other beans. */
	@Override
	public List<SDMXBean> getComposites() {
		return List.of();
	}
}
