// Stand-in for the SDMX framework's AgencySchemeMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

import java.util.List;

/** A mutable scheme of agencies. */
public interface AgencySchemeMutableBean extends MaintainableMutableBean {

	List<AgencyMutableBean> getItems();

	void addItem(AgencyMutableBean agency);
}
