// Stand-in for the SDMX framework's AttributeListBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.IdentifiableBean;

/** The attributes of a data structure. */
public interface AttributeListBean extends IdentifiableBean {

	List<AttributeBean> getAttributes();
}
