// Stand-in for the SDMX framework's MaintainableRefBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.reference;

/** The agency, id and version of a maintainable. */
public interface MaintainableRefBean {

	String getAgencyId();

	String getMaintainableId();

	String getVersion();
}
