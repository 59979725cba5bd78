// Stand-in for the SDMX framework's CrossSectionalDataStructureBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalDataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalMeasureBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/**
 * A cross-sectional data structure: a data structure whose components are attached at the
 * dataset, group, section and observation levels named for them, with cross-sectional measures.
 */
public class CrossSectionalDataStructureBeanImpl extends DataStructureBeanImpl implements CrossSectionalDataStructureBean {

	private final List<CrossSectionalMeasureBean> measures;
	/** The component ids attached at the dataset, group, section and observation levels. */
	private final List<List<String>> attachments;

	/**
	 * @param attachDataSet the ids of the components attached at dataset level; the next three
	 *        lists name those of the group, section and observation levels; an id may be in several
	 */
	public CrossSectionalDataStructureBeanImpl(String agencyId, String id, String version, String name,
			List<DimensionBeanImpl> dimensions, List<GroupBeanImpl> groups, List<AttributeBeanImpl> attributes,
			PrimaryMeasureBeanImpl primaryMeasure, List<CrossSectionalMeasureBeanImpl> measures, List<String> attachDataSet,
			List<String> attachGroup, List<String> attachSection, List<String> attachObservation) {
		super(agencyId, id, version, name, dimensions, groups, attributes, primaryMeasure);
		this.measures = List.copyOf(measures);
		this.attachments = List.of(attachDataSet, attachGroup, attachSection, attachObservation);
	}

	@Override
	public CrossReferenceBean getCodelistForMeasureDimension(String dimensionId) {
		ComponentBean dimension = getComponent(dimensionId);
		return dimension == null || dimension.getRepresentation() == null ? null : dimension.getRepresentation().getRepresentation();
	}

	@Override
	public List<ComponentBean> getCrossSectionalAttachDataSet(boolean returnOnlyIfLowestLevel) {
		return attached(0, returnOnlyIfLowestLevel);
	}

	@Override
	public List<ComponentBean> getCrossSectionalAttachGroup(boolean returnOnlyIfLowestLevel) {
		return attached(1, returnOnlyIfLowestLevel);
	}

	@Override
	public List<ComponentBean> getCrossSectionalAttachSection(boolean returnOnlyIfLowestLevel) {
		return attached(2, returnOnlyIfLowestLevel);
	}

	@Override
	public List<ComponentBean> getCrossSectionalAttachObservation() {
		return attached(3, false);
	}

	@Override
	public List<CrossSectionalMeasureBean> getCrossSectionalMeasures() {
		return measures;
	}

	/** The components of a level, leaving out those also attached lower down when asked to. */
	private List<ComponentBean> attached(int level, boolean returnOnlyIfLowestLevel) {
		List<ComponentBean> components = new ArrayList<>();
		for (String id : attachments.get(level)) {
			boolean lower = false;
			for (int below = level + 1; below < attachments.size(); below++) {
				lower |= attachments.get(below).contains(id);
			}
			if (!(returnOnlyIfLowestLevel && lower) && getComponent(id) != null) {
				components.add(getComponent(id));
			}
		}
		return components;
	}
}
