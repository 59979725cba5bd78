// Stand-in for the SDMX framework's AgencySchemeBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.AgencyBean;
import org.privilix.sdmx.api.model.beans.base.AgencySchemeBean;
import org.privilix.sdmx.api.model.mutable.base.AgencyMutableBean;
import org.privilix.sdmx.api.model.mutable.base.AgencySchemeMutableBean;

/** An agency scheme built from a mutable one, with its agencies. */
public class AgencySchemeBeanImpl extends MaintainableBeanImpl implements AgencySchemeBean {

	private final List<AgencyBean> agencies = new ArrayList<>();

	public AgencySchemeBeanImpl(AgencySchemeMutableBean bean) {
		super(SDMX_STRUCTURE_TYPE.AGENCY_SCHEME, bean);
		for (AgencyMutableBean agency : bean.getItems()) {
			agencies.add(new Agency(agency));
		}
	}

	@Override
	public List<AgencyBean> getItems() {
		return agencies;
	}

	private final class Agency extends NameableBeanImpl implements AgencyBean {
		private Agency(AgencyMutableBean bean) {
			super(SDMX_STRUCTURE_TYPE.AGENCY, bean, AgencySchemeBeanImpl.this);
		}
	}
}
