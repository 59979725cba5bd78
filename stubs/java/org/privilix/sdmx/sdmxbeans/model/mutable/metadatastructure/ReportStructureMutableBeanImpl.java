// Stand-in for the SDMX framework's ReportStructureMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataAttributeMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.ReportStructureMutableBean;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.IdentifiableMutableBeanImpl;

/** A mutable report structure. */
public class ReportStructureMutableBeanImpl extends IdentifiableMutableBeanImpl implements ReportStructureMutableBean {

	private List<String> targetMetadatas = new ArrayList<>();
	private List<MetadataAttributeMutableBean> metadataAttributes = new ArrayList<>();

	@Override
	public List<String> getTargetMetadatas() {
		return targetMetadatas;
	}

	@Override
	public void setTargetMetadatas(List<String> targetMetadatas) {
		this.targetMetadatas = targetMetadatas;
	}

	@Override
	public List<MetadataAttributeMutableBean> getMetadataAttributes() {
		return metadataAttributes;
	}

	@Override
	public void setMetadataAttributes(List<MetadataAttributeMutableBean> metadataAttributes) {
		this.metadataAttributes = metadataAttributes;
	}
}
