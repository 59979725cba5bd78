// Stand-in for the SDMX framework's AnnotableMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.mutable.base.AnnotableMutableBean;
import org.privilix.sdmx.api.model.mutable.base.AnnotationMutableBean;

/** The annotations of a mutable bean, in the order added. */
public abstract class AnnotableMutableBeanImpl implements AnnotableMutableBean {

	private final List<AnnotationMutableBean> annotations = new ArrayList<>();

	@Override
	public List<AnnotationMutableBean> getAnnotations() {
		return annotations;
	}

	@Override
	public void addAnnotation(AnnotationMutableBean annotation) {
		annotations.add(annotation);
	}
}
