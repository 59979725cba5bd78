// Stand-in for the SDMX framework's DataStructureSuperBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.superbeans;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.superbeans.base.ComponentSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.AttributeSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DataStructureSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DimensionSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.GroupSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.PrimaryMeasureSuperBean;

/** A data structure with its resolved components and groups. */
public class DataStructureSuperBeanImpl extends SuperBeanImpl<DataStructureBean> implements DataStructureSuperBean {

	private final List<DimensionSuperBean> dimensions;
	private final List<GroupSuperBean> groups;
	private final List<AttributeSuperBean> attributes;
	private final PrimaryMeasureSuperBean primaryMeasure;

	/** @param primaryMeasure may be null */
	public DataStructureSuperBeanImpl(DataStructureBean builtFrom, List<DimensionSuperBean> dimensions,
			List<GroupSuperBean> groups, List<AttributeSuperBean> attributes, PrimaryMeasureSuperBean primaryMeasure) {
		super(builtFrom);
		this.dimensions = List.copyOf(dimensions);
		this.groups = List.copyOf(groups);
		this.attributes = List.copyOf(attributes);
		this.primaryMeasure = primaryMeasure;
	}

	@Override
	public List<DimensionSuperBean> getDimensions() {
		return dimensions;
	}

	@Override
	public List<AttributeSuperBean> getAttributes() {
		return attributes;
	}

	@Override
	public List<AttributeSuperBean> getDatasetAttributes() {
		return attributes.stream().filter(attribute -> attribute.getAttachmentLevel() == ATTRIBUTE_ATTACHMENT_LEVEL.DATA_SET)
				.collect(Collectors.toUnmodifiableList());
	}

	@Override
	public List<GroupSuperBean> getGroups() {
		return groups;
	}

	@Override
	public GroupSuperBean getGroup(String id) {
		for (GroupSuperBean group : groups) {
			if (group.getId().equals(id)) {
				return group;
			}
		}
		return null;
	}

	@Override
	public ComponentSuperBean getComponentById(String id) {
		List<ComponentSuperBean> components = new ArrayList<>(dimensions);
		components.addAll(attributes);
		if (primaryMeasure != null) {
			components.add(primaryMeasure);
		}
		for (ComponentSuperBean component : components) {
			if (component.getId().equals(id)) {
				return component;
			}
		}
		return null;
	}

	@Override
	public DimensionSuperBean getTimeDimension() {
		for (DimensionSuperBean dimension : dimensions) {
			if (dimension.getBuiltFrom().isTimeDimension()) {
				return dimension;
			}
		}
		return null;
	}

	@Override
	public PrimaryMeasureSuperBean getPrimaryMeasure() {
		return primaryMeasure;
	}
}
