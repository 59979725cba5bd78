// Stand-in for the SDMX framework's MetadataStructureDefinitionMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.metadatastructure;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataStructureDefinitionMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.MetadataTargetMutableBean;
import org.privilix.sdmx.api.model.mutable.metadatastructure.ReportStructureMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.MaintainableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.mutable.base.MaintainableMutableBeanImpl;

/** A mutable metadata structure definition. */
public class MetadataStructureDefinitionMutableBeanImpl extends MaintainableMutableBeanImpl implements MetadataStructureDefinitionMutableBean {

	private List<MetadataTargetMutableBean> metadataTargets = new ArrayList<>();
	private List<ReportStructureMutableBean> reportStructures = new ArrayList<>();

	@Override
	public List<MetadataTargetMutableBean> getMetadataTargets() {
		return metadataTargets;
	}

	@Override
	public void setMetadataTargets(List<MetadataTargetMutableBean> metadataTargets) {
		this.metadataTargets = metadataTargets;
	}

	@Override
	public List<ReportStructureMutableBean> getReportStructures() {
		return reportStructures;
	}

	@Override
	public void setReportStructures(List<ReportStructureMutableBean> reportStructures) {
		this.reportStructures = reportStructures;
	}

	/** The maintainable identity and first name only; this project has no immutable MSD bean. */
	@Override
	public MaintainableBean getImmutableInstance() {
		String name = getNames().isEmpty() ? null : getNames().get(0).getValue();
		// Targets, report structures and every name but the first are dropped here, whereas the
		// framework's immutable metadata structure definition keeps them.
		return new MaintainableBeanImpl(SDMX_STRUCTURE_TYPE.MSD, getAgencyId(), getId(), getVersion(), name) {
		};
	}
}
