// Stand-in for the SDMX framework's IdentifiableMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import org.privilix.sdmx.api.model.mutable.base.IdentifiableMutableBean;

/** The id, URN and URI of a mutable bean. */
public abstract class IdentifiableMutableBeanImpl extends AnnotableMutableBeanImpl implements IdentifiableMutableBean {

	private String id;
	private String urn;
	private String uri;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getUrn() {
		return urn;
	}

	@Override
	public void setUrn(String urn) {
		this.urn = urn;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public void setUri(String uri) {
		this.uri = uri;
	}
}
