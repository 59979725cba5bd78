// Stand-in for the SDMX framework's DataStructureSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.superbeans.base.ComponentSuperBean;

/** A data structure with its components' concepts and codelists resolved. */
public interface DataStructureSuperBean {

	String getId();

	String getUrn();

	DataStructureBean getBuiltFrom();

	/** The dimensions in key order, the time dimension included. */
	List<DimensionSuperBean> getDimensions();

	List<AttributeSuperBean> getAttributes();

	/** The attributes attached to the dataset. */
	List<AttributeSuperBean> getDatasetAttributes();

	List<GroupSuperBean> getGroups();

	/** The group with this id, or null. */
	GroupSuperBean getGroup(String id);

	/** The dimension, attribute or primary measure with this id, or null. */
	ComponentSuperBean getComponentById(String id);

	/** The time dimension, or null. */
	DimensionSuperBean getTimeDimension();

	/** The primary measure, or null. */
	PrimaryMeasureSuperBean getPrimaryMeasure();
}
