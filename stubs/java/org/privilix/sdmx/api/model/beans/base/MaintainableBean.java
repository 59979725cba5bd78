// Stand-in for the SDMX framework's MaintainableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import java.util.Date;

import org.privilix.sdmx.api.constants.TERTIARY_BOOL;

/** A structure maintained by an agency under a version. */
public interface MaintainableBean extends NameableBean {

	String getAgencyId();

	String getVersion();

	/** Whether the structure is final (may no longer change). */
	TERTIARY_BOOL isFinal();

	/** The start of validity, or null. */
	Date getStartDate();

	/** The end of validity, or null. */
	Date getEndDate();
}
