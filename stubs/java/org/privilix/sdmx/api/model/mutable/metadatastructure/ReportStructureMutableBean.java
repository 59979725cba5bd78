// Stand-in for the SDMX framework's ReportStructureMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.metadatastructure;

import java.util.List;

import org.privilix.sdmx.api.model.mutable.base.IdentifiableMutableBean;

/** A mutable report structure: the ids of its metadata targets and its metadata attributes. */
public interface ReportStructureMutableBean extends IdentifiableMutableBean {

	List<String> getTargetMetadatas();

	void setTargetMetadatas(List<String> targetMetadatas);

	List<MetadataAttributeMutableBean> getMetadataAttributes();

	void setMetadataAttributes(List<MetadataAttributeMutableBean> metadataAttributes);
}
