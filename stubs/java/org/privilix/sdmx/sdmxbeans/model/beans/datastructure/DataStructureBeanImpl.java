// Stand-in for the SDMX framework's DataStructureBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeBean;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeListBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionListBean;
import org.privilix.sdmx.api.model.beans.datastructure.GroupBean;
import org.privilix.sdmx.api.model.beans.datastructure.PrimaryMeasureBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.IdentifiableBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.base.MaintainableBeanImpl;

/** A data structure definition made of the dimensions, groups, attributes and measure it is given. */
public class DataStructureBeanImpl extends MaintainableBeanImpl implements DataStructureBean {

	private final DimensionListBean dimensionList;
	private final AttributeListBean attributeList;
	private final PrimaryMeasureBeanImpl primaryMeasure;
	private final List<ComponentBean> components = new ArrayList<>();
	private final List<GroupBean> groups;

	/**
	 * @param dimensions in key order; their positions are given from 1
	 * @param attributes may be empty, then there is no attribute list
	 * @param primaryMeasure may be null
	 */
	public DataStructureBeanImpl(String agencyId, String id, String version, String name,
			List<DimensionBeanImpl> dimensions, List<AttributeBeanImpl> attributes, PrimaryMeasureBeanImpl primaryMeasure) {
		this(agencyId, id, version, name, dimensions, List.of(), attributes, primaryMeasure);
	}

	public DataStructureBeanImpl(String agencyId, String id, String version, String name, List<DimensionBeanImpl> dimensions,
			List<GroupBeanImpl> groups, List<AttributeBeanImpl> attributes, PrimaryMeasureBeanImpl primaryMeasure) {
		super(SDMX_STRUCTURE_TYPE.DSD, agencyId, id, version, name);
		groups.forEach(group -> group.attach(this));
		this.groups = List.copyOf(groups);
		int position = 1;
		for (DimensionBeanImpl dimension : dimensions) {
			dimension.setPosition(position++);
			take(dimension);
		}
		attributes.forEach(this::take);
		if (primaryMeasure != null) {
			take(primaryMeasure);
		}
		this.primaryMeasure = primaryMeasure;
		this.dimensionList = new DimensionList(Collections.unmodifiableList(new ArrayList<>(dimensions)));
		this.attributeList = attributes.isEmpty() ? null
				: new AttributeList(Collections.unmodifiableList(new ArrayList<>(attributes)));
	}

	private void take(ComponentBeanImpl component) {
		component.attach(this);
		components.add(component);
	}

	@Override
	public DimensionListBean getDimensionList() {
		return dimensionList;
	}

	@Override
	public AttributeListBean getAttributeList() {
		return attributeList;
	}

	@Override
	public PrimaryMeasureBean getPrimaryMeasure() {
		return primaryMeasure;
	}

	@Override
	public DimensionBean getTimeDimension() {
		for (DimensionBean dimension : dimensionList.getDimensions()) {
			if (dimension.isTimeDimension()) {
				return dimension;
			}
		}
		return null;
	}

	@Override
	public List<GroupBean> getGroups() {
		return groups;
	}

	@Override
	public ComponentBean getComponent(String id) {
		for (ComponentBean component : components) {
			if (component.getId().equals(id)) {
				return component;
			}
		}
		return null;
	}

	private final class DimensionList extends IdentifiableBeanImpl implements DimensionListBean {
		private final List<DimensionBean> dimensions;

		private DimensionList(List<DimensionBean> dimensions) {
			super(SDMX_STRUCTURE_TYPE.DIMENSION_DESCRIPTOR, "DimensionDescriptor", DataStructureBeanImpl.this);
			this.dimensions = dimensions;
		}

		@Override
		public List<DimensionBean> getDimensions() {
			return dimensions;
		}
	}

	private final class AttributeList extends IdentifiableBeanImpl implements AttributeListBean {
		private final List<AttributeBean> attributes;

		private AttributeList(List<AttributeBean> attributes) {
			super(SDMX_STRUCTURE_TYPE.ATTRIBUTE_DESCRIPTOR, "AttributeDescriptor", DataStructureBeanImpl.this);
			this.attributes = attributes;
		}

		@Override
		public List<AttributeBean> getAttributes() {
			return attributes;
		}
	}
}
