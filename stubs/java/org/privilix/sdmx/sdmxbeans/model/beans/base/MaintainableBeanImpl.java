// Stand-in for the SDMX framework's MaintainableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import java.util.Date;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.mutable.base.MaintainableMutableBean;

/** A nameable maintained by an agency under a version. */
public abstract class MaintainableBeanImpl extends NameableBeanImpl implements MaintainableBean {

	private final String agencyId;
	private final String version;
	private TERTIARY_BOOL finalStructure = TERTIARY_BOOL.UNSET;
	private Date startDate;
	private Date endDate;

	protected MaintainableBeanImpl(SDMX_STRUCTURE_TYPE structureType, String agencyId, String id, String version, String name) {
		super(structureType, id, name, null);
		this.agencyId = agencyId;
		this.version = version;
	}

	/** Takes the identity, texts, annotations, final flag and validity of the mutable bean. */
	protected MaintainableBeanImpl(SDMX_STRUCTURE_TYPE structureType, MaintainableMutableBean bean) {
		super(structureType, bean, null);
		this.agencyId = bean.getAgencyId();
		this.version = bean.getVersion();
		this.finalStructure = bean.getFinalStructure();
		this.startDate = bean.getStartDate();
		this.endDate = bean.getEndDate();
	}

	@Override
	public String getAgencyId() {
		return agencyId;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public TERTIARY_BOOL isFinal() {
		return finalStructure;
	}

	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}
}
