// Stand-in for the SDMX framework's AgencySchemeMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.mutable.base.AgencyMutableBean;
import org.privilix.sdmx.api.model.mutable.base.AgencySchemeMutableBean;
import org.privilix.sdmx.sdmxbeans.model.beans.base.AgencySchemeBeanImpl;

/** A mutable agency scheme. */
public class AgencySchemeMutableBeanImpl extends MaintainableMutableBeanImpl implements AgencySchemeMutableBean {

	private final List<AgencyMutableBean> items = new ArrayList<>();

	@Override
	public List<AgencyMutableBean> getItems() {
		return items;
	}

	@Override
	public void addItem(AgencyMutableBean agency) {
		items.add(agency);
	}

	@Override
	public MaintainableBean getImmutableInstance() {
		return new AgencySchemeBeanImpl(this);
	}
}
