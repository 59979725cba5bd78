// Stand-in for the SDMX framework's AnnotationBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.beans.base.AnnotationBean;
import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.base.TextTypeWrapper;
import org.privilix.sdmx.api.model.mutable.base.AnnotationMutableBean;
import org.privilix.sdmx.api.model.mutable.base.TextTypeWrapperMutableBean;

/** An annotation built from a mutable one. */
public class AnnotationBeanImpl implements AnnotationBean {

	private final String id;
	private final String title;
	private final String type;
	private final String uri;
	private final List<TextTypeWrapper> text = new ArrayList<>();

	public AnnotationBeanImpl(AnnotationMutableBean bean, SDMXBean parent) {
		this.id = bean.getId();
		this.title = bean.getTitle();
		this.type = bean.getType();
		this.uri = bean.getUri();
		for (TextTypeWrapperMutableBean item : bean.getText()) {
			text.add(new TextTypeWrapperImpl(item.getLocale(), item.getValue(), parent));
		}
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public List<TextTypeWrapper> getText() {
		return text;
	}
}
