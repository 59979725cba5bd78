// Stand-in for the SDMX framework's AnnotableMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

import java.util.List;

/** A mutable structure part that can carry annotations. */
public interface AnnotableMutableBean {

	List<AnnotationMutableBean> getAnnotations();

	void addAnnotation(AnnotationMutableBean annotation);
}
