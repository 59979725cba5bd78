/*
 * Collects, from a cross-sectional data structure definition, the component ids attached at each
 * level into per-level lists: data set attributes, groups, sections, cross-sectional measures and
 * observation components. It then maps a concept id to the level of the first list that holds it.
 * Subclasses must call the setters before any lookup, because the lists start empty and an id not
 * yet collected resolves to NONE. For a structure that is not cross-sectional, every setter does
 * nothing, so every lookup gives NONE.
 */
package org.pelvaro.struval.engine;

import java.util.ArrayList;
import java.util.List;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalDataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalMeasureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.PrimaryMeasureBean;

public abstract class CrossSectionDataSetLevel {

	/**
	 * Each list below is filled only by its own setter, which appends without clearing; a second
	 * call adds repeated ids, which the contains() lookups tolerate.
	 */
	protected List<String> availableCrossSectionalGroups = new ArrayList<String>();

	protected List<String> availableCrossSectionalSections = new ArrayList<String>();

	protected List<String> availableCrossSectionalDimension = new ArrayList<String>();

	protected List<String> availableCrossSectionalDataSetAttr = new ArrayList<String>();

	protected List<String> availableCrossSectionalObservation = new ArrayList<String>();

	protected boolean isDsdCrossSectional = false;

	protected void setAvailableCrossSectionalDataSetAttr(
			final DataStructureBean datastructure) {
		if (datastructure instanceof CrossSectionalDataStructureBean) {
			// Asks the structure with true, whereas the group and section setters call their
			// lookups with false.
			final List<ComponentBean> crossSectionalAttachDataSetBeans = ((CrossSectionalDataStructureBean) datastructure)
					.getCrossSectionalAttachDataSet(true);
			for (final ComponentBean componentBean : crossSectionalAttachDataSetBeans) {
				availableCrossSectionalDataSetAttr.add(componentBean.getId());
			}
		}
	}

	protected void setAvailableCrossSectionalGroups(
			final DataStructureBean datastructure) {
		if (datastructure instanceof CrossSectionalDataStructureBean) {
			final List<ComponentBean> crossSectionalAttachGroupBeans = ((CrossSectionalDataStructureBean) datastructure)
					.getCrossSectionalAttachGroup(false);
			for (final ComponentBean componentBean : crossSectionalAttachGroupBeans) {
				availableCrossSectionalGroups.add(componentBean.getId());
			}
		}
	}

	protected void setAvailableCrossSectionalSections(
			final DataStructureBean datastructure) {
		if (datastructure instanceof CrossSectionalDataStructureBean) {
			final List<ComponentBean> crossSectionalAttachSectionsBeans = ((CrossSectionalDataStructureBean) datastructure)
					.getCrossSectionalAttachSection(false);
			for (final ComponentBean componentBean : crossSectionalAttachSectionsBeans) {
				availableCrossSectionalSections.add(componentBean.getId());
			}
		}
	}

	protected void setAvailableCrossSectionalDimensions(
			final DataStructureBean datastructure) {
		if (datastructure instanceof CrossSectionalDataStructureBean) {
			final List<CrossSectionalMeasureBean> crossSectionalAttachDimensionBeans = ((CrossSectionalDataStructureBean) datastructure)
					.getCrossSectionalMeasures();
			// Cross-sectional measures are recorded in the dimension list, which the lookup maps
			// to SERIES.
			for (final ComponentBean measureBean : crossSectionalAttachDimensionBeans) {
				availableCrossSectionalDimension.add(measureBean.getId());
			}
		}
	}

	protected void setAvailableCrossSectionalObservation(
			final DataStructureBean datastructure) {
		if (datastructure instanceof CrossSectionalDataStructureBean) {
			final List<ComponentBean> crossSectionalAttachObsBeans = ((CrossSectionalDataStructureBean) datastructure)
					.getCrossSectionalAttachObservation();

			final PrimaryMeasureBean primary = ((CrossSectionalDataStructureBean) datastructure)
					.getPrimaryMeasure();

			// The primary measure id goes in ahead of the observation-attached components, so it
			// resolves to OBS unless an earlier-checked list also holds it.
			availableCrossSectionalObservation.add(primary.getId());
			for (final ComponentBean componentBean : crossSectionalAttachObsBeans) {
				availableCrossSectionalObservation.add(componentBean.getId());
			}
		}

	}

	/**
	 * Checks the levels in a fixed order (data set, group, section, dimension, observation) and
	 * returns the first hit, so an id held by two lists takes the earlier level. For example, an
	 * id in both the group and observation lists gives GROUP, and an id in none gives NONE.
	 */
	protected DATASET_LEVEL getLevelFromConceptId(final String conceptId) {

		if (availableCrossSectionalDataSetAttr != null
				&& !availableCrossSectionalDataSetAttr.isEmpty()
				&& availableCrossSectionalDataSetAttr.contains(conceptId)) {
			return DATASET_LEVEL.DATASET;
		} else if (availableCrossSectionalGroups != null
				&& !availableCrossSectionalGroups.isEmpty()
				&& availableCrossSectionalGroups.contains(conceptId)) {
			return DATASET_LEVEL.GROUP;
		} else if (availableCrossSectionalSections != null
				&& !availableCrossSectionalSections.isEmpty()
				&& availableCrossSectionalSections.contains(conceptId)) {
			return DATASET_LEVEL.XS_SECTION;
		} else if (availableCrossSectionalDimension != null
				&& !availableCrossSectionalDimension.isEmpty()
				&& availableCrossSectionalDimension.contains(conceptId)) {
			return DATASET_LEVEL.SERIES;
		} else if (availableCrossSectionalObservation != null
				&& !availableCrossSectionalObservation.isEmpty()
				&& availableCrossSectionalObservation.contains(conceptId)) {
			return DATASET_LEVEL.OBS;
		}

		return DATASET_LEVEL.NONE;
	}

}
