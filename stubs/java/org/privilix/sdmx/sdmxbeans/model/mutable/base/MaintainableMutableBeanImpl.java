// Stand-in for the SDMX framework's MaintainableMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import java.util.Date;

import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.model.mutable.base.MaintainableMutableBean;

/** The agency, version, flags and validity of a mutable maintainable; subclasses build the immutable bean. */
public abstract class MaintainableMutableBeanImpl extends NameableMutableBeanImpl implements MaintainableMutableBean {

	private String agencyId;
	private String version;
	private TERTIARY_BOOL finalStructure = TERTIARY_BOOL.UNSET;
	private TERTIARY_BOOL externalReference = TERTIARY_BOOL.UNSET;
	private Date startDate;
	private Date endDate;

	@Override
	public String getAgencyId() {
		return agencyId;
	}

	@Override
	public void setAgencyId(String agencyId) {
		this.agencyId = agencyId;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public TERTIARY_BOOL getFinalStructure() {
		return finalStructure;
	}

	@Override
	public void setFinalStructure(TERTIARY_BOOL finalStructure) {
		this.finalStructure = finalStructure;
	}

	@Override
	public TERTIARY_BOOL getExternalReference() {
		return externalReference;
	}

	@Override
	public void setExternalReference(TERTIARY_BOOL externalReference) {
		this.externalReference = externalReference;
	}

	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}

	@Override
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
