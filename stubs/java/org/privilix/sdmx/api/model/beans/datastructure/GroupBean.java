// Stand-in for the SDMX framework's GroupBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.IdentifiableBean;

/** A group of a data structure: a subset of its dimensions that attributes may be attached to. */
public interface GroupBean extends IdentifiableBean {

	/** The ids of the dimensions of the group. */
	List<String> getDimensionRefs();
}
