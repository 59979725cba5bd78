// Stand-in for the SDMX framework's PartyBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.header;

import java.util.List;

import org.privilix.sdmx.api.model.beans.base.TextTypeWrapper;
import org.privilix.sdmx.api.model.header.ContactBean;
import org.privilix.sdmx.api.model.header.PartyBean;

/** A party given by its id and names; its contacts and time zone are not held. */
public class PartyBeanImpl implements PartyBean {

	private final List<TextTypeWrapper> name;
	private final String id;

	public PartyBeanImpl(List<TextTypeWrapper> name, String id, List<ContactBean> contacts, String timeZone) {
		this.name = name;
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public List<TextTypeWrapper> getName() {
		return name;
	}
}
