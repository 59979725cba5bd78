// Stand-in for the SDMX framework's DimensionListBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.IdentifiableBean;

/** The dimensions of a data structure, in key order. */
public interface DimensionListBean extends IdentifiableBean {

	List<DimensionBean> getDimensions();
}
