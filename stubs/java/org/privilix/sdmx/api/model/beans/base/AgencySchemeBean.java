// Stand-in for the SDMX framework's AgencySchemeBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import java.util.List;

/** A scheme of agencies (maintenance agencies of structures). */
public interface AgencySchemeBean extends MaintainableBean {

	List<AgencyBean> getItems();
}
