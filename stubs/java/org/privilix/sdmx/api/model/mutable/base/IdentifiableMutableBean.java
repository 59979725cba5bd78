// Stand-in for the SDMX framework's IdentifiableMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

/** A mutable annotable with an id, a URN and a URI. */
public interface IdentifiableMutableBean extends AnnotableMutableBean {

	String getId();

	void setId(String id);

	String getUrn();

	void setUrn(String urn);

	String getUri();

	void setUri(String uri);
}
