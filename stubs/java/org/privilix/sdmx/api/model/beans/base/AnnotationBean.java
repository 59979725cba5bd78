// Stand-in for the SDMX framework's AnnotationBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import java.util.List;

/** An annotation on a structure or on data. */
public interface AnnotationBean {

	String getId();

	String getTitle();

	String getType();

	String getUri();

	List<TextTypeWrapper> getText();
}
