// Stand-in for the SDMX framework's GroupSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.model.beans.datastructure.GroupBean;

/** A group with its dimensions. */
public interface GroupSuperBean {

	String getId();

	GroupBean getBuiltFrom();

	/** The dimensions of the group, unmodifiable. */
	List<DimensionSuperBean> getDimensions();

	/** The dimension of the group with this id, or null. */
	DimensionSuperBean getDimensionById(String id);
}
