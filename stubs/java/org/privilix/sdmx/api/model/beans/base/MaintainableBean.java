// Stand-in for the SDMX framework's MaintainableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

/** A structure maintained by an agency under a version. */
public interface MaintainableBean extends NameableBean {

	String getAgencyId();

	String getVersion();
}
