// Stand-in for the SDMX framework's MetadataTargetMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.mutable.metadatastructure.IdentifiableTargetMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataTargetMutableBean;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.IdentifiableMutableBeanImpl;

/** A mutable metadata target. */
public class MetadataTargetMutableBeanImpl extends IdentifiableMutableBeanImpl implements MetadataTargetMutableBean {

	private List<IdentifiableTargetMutableBean> identifiableTargets = new ArrayList<>();

	@Override
	public List<IdentifiableTargetMutableBean> getIdentifiableTargetBean() {
		return identifiableTargets;
	}

	@Override
	public void setIdentifiableTargetBean(List<IdentifiableTargetMutableBean> identifiableTargets) {
		this.identifiableTargets = identifiableTargets;
	}
}
