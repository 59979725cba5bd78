// Stand-in for the SDMX framework's CrossSectionalDataStructureBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/**
 * An SDMX 2.0 data structure for cross-sectional data: its components are attached at the
 * dataset, group, section or observation level, and its measure dimension has a codelist.
 */
public interface CrossSectionalDataStructureBean extends DataStructureBean {

	/** The codelist of the given measure dimension. */
	CrossReferenceBean getCodelistForMeasureDimension(String dimensionId);

	List<ComponentBean> getCrossSectionalAttachDataSet(boolean returnOnlyIfLowestLevel);

	List<ComponentBean> getCrossSectionalAttachGroup(boolean returnOnlyIfLowestLevel);

	List<ComponentBean> getCrossSectionalAttachSection(boolean returnOnlyIfLowestLevel);

	List<ComponentBean> getCrossSectionalAttachObservation();

	List<CrossSectionalMeasureBean> getCrossSectionalMeasures();
}
