/*
 * Keeps, for each component that a content constraint names and the dataset's structure has, the
 * set of values its included and excluded cube regions list, and answers whether a value is
 * allowed. Both regions are read once in the constructor; the lookups only read the maps.
 */
package org.pelvaro.struval.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.privilix.sdmx.api.model.ContentConstraintModel;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.registry.ContentConstraintBean;
import org.privilix.sdmx.api.model.beans.registry.CubeRegionBean;
import org.privilix.sdmx.api.model.beans.registry.KeyValues;
import org.privilix.sdmx.dataparser.model.DatasetInformation;

/**
 * A content constraint read against the data structure of one dataset: the values it includes
 * and excludes for each component of that structure.
 */
public class ContentConstraintModelImpl implements ContentConstraintModel {

	private final ContentConstraintBean contentConstraintBean;
	/**
	 * Component id to the values an included region lists; a missing entry means no restriction.
	 */
	private final Map<String, Set<String>> included = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> excluded = new HashMap<String, Set<String>>();
	/**
	 * The structure's component for each id found in either region.
	 */
	private final Map<String, ComponentBean> components = new HashMap<String, ComponentBean>();

	public ContentConstraintModelImpl(ContentConstraintBean contentConstraintBean, DatasetInformation dsi) {
		this.contentConstraintBean = contentConstraintBean;
		readRegion(contentConstraintBean.getIncludedCubeRegion(), included, dsi.getDsd());
		readRegion(contentConstraintBean.getExcludedCubeRegion(), excluded, dsi.getDsd());
	}

	private void readRegion(CubeRegionBean region, Map<String, Set<String>> values, DataStructureBean dsd) {
		if (region == null) {
			return;
		}
		for (KeyValues keyValues : region.getKeyValues()) {
			// A component the dataset's structure does not have restricts nothing in this dataset.
			ComponentBean component = dsd.getComponent(keyValues.getId());
			if (component != null) {
				// A component listed twice in one region keeps only its later values.
				values.put(keyValues.getId(), new HashSet<String>(keyValues.getValues()));
				components.put(keyValues.getId(), component);
			}
		}
	}

	@Override
	public ContentConstraintBean getContentConstraintBean() {
		return contentConstraintBean;
	}

	@Override
	public ComponentBean getConstrainedComponent(String componentId) {
		return components.get(componentId);
	}

	@Override
	public boolean isValueAllowed(String componentId, String value) {
		Set<String> includedValues = included.get(componentId);
		// A value must be in the included set, if there is one, and not in the excluded set, if
		// there is one. Example: with included FREQ {A, M} and excluded FREQ {M}, A passes, M
		// fails on exclusion and Q fails on inclusion; a component in neither region allows every
		// value.
		if (includedValues != null && !includedValues.contains(value)) {
			return false;
		}
		Set<String> excludedValues = excluded.get(componentId);
		return excludedValues == null || !excludedValues.contains(value);
	}
}
