// Stand-in for the SDMX framework's AnnotationMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.model.mutable.base.AnnotationMutableBean;
import org.privilix.sdmx.api.model.mutable.base.TextTypeWrapperMutableBean;

/** A mutable annotation. */
public class AnnotationMutableBeanImpl implements AnnotationMutableBean {

	private String id;
	private String title;
	private String type;
	private String uri;
	private List<TextTypeWrapperMutableBean> text = new ArrayList<>();

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public List<TextTypeWrapperMutableBean> getText() {
		return text;
	}

	@Override
	public void setText(List<TextTypeWrapperMutableBean> text) {
		this.text = text;
	}
}
