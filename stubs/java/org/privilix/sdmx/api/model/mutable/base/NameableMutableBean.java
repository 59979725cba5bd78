// Stand-in for the SDMX framework's NameableMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

import java.util.List;

/** A mutable identifiable with names and descriptions in several languages. */
public interface NameableMutableBean extends IdentifiableMutableBean {

	List<TextTypeWrapperMutableBean> getNames();

	void setNames(List<TextTypeWrapperMutableBean> names);

	void addName(String locale, String name);

	List<TextTypeWrapperMutableBean> getDescriptions();

	void setDescriptions(List<TextTypeWrapperMutableBean> descriptions);

	void addDescription(String locale, String description);
}
