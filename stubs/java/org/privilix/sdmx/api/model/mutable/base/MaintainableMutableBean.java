// Stand-in for the SDMX framework's MaintainableMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

import java.util.Date;

import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;

/** A mutable nameable maintained by an agency under a version. */
public interface MaintainableMutableBean extends NameableMutableBean {

	String getAgencyId();

	void setAgencyId(String agencyId);

	String getVersion();

	void setVersion(String version);

	TERTIARY_BOOL getFinalStructure();

	void setFinalStructure(TERTIARY_BOOL finalStructure);

	TERTIARY_BOOL getExternalReference();

	void setExternalReference(TERTIARY_BOOL externalReference);

	Date getStartDate();

	void setStartDate(Date startDate);

	Date getEndDate();

	void setEndDate(Date endDate);

	/** An immutable bean built from the current state. */
	MaintainableBean getImmutableInstance();
}
