// Stand-in for the SDMX framework's DataflowBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.datastructure.DataflowMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.MaintainableBeanImpl;
import org.privilix.sdmx.util.beans.reference.CrossReferenceBeanImpl;

/** A dataflow over the data structure it references. */
public class DataflowBeanImpl extends MaintainableBeanImpl implements DataflowBean {

	private final StructureReferenceBean dataStructureRef;

	public DataflowBeanImpl(String agencyId, String id, String version, String name, StructureReferenceBean dataStructureRef) {
		super(SDMX_STRUCTURE_TYPE.DATAFLOW, agencyId, id, version, name);
		this.dataStructureRef = dataStructureRef;
	}

	public DataflowBeanImpl(DataflowMutableBean bean) {
		super(SDMX_STRUCTURE_TYPE.DATAFLOW, bean);
		this.dataStructureRef = bean.getDataStructureRef();
	}

	@Override
	public CrossReferenceBean getDataStructureRef() {
		return new CrossReferenceBeanImpl(this, dataStructureRef);
	}

	@Override
	public List<CrossReferenceBean> getCrossReferences() {
		return List.of(getDataStructureRef());
	}
}
