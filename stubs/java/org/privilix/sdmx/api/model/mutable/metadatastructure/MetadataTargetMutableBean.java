// Stand-in for the SDMX framework's MetadataTargetMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.metadatastructure;

import java.util.List;

import org.privilix.sdmx.api.model.mutable.base.IdentifiableMutableBean;

/** A mutable metadata target: the identifiable targets that metadata is reported against. */
public interface MetadataTargetMutableBean extends IdentifiableMutableBean {

	List<IdentifiableTargetMutableBean> getIdentifiableTargetBean();

	void setIdentifiableTargetBean(List<IdentifiableTargetMutableBean> identifiableTargets);
}
