// Stand-in for the SDMX framework's MetadataStructureDefinitionMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.metadatastructure;

import java.util.List;

import org.privilix.sdmx.api.model.mutable.base.MaintainableMutableBean;

/** A mutable metadata structure definition: its metadata targets and report structures. */
public interface MetadataStructureDefinitionMutableBean extends MaintainableMutableBean {

	List<MetadataTargetMutableBean> getMetadataTargets();

	void setMetadataTargets(List<MetadataTargetMutableBean> metadataTargets);

	List<ReportStructureMutableBean> getReportStructures();

	void setReportStructures(List<ReportStructureMutableBean> reportStructures);
}
