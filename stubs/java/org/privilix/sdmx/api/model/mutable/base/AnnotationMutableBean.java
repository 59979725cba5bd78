// Stand-in for the SDMX framework's AnnotationMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

import java.util.List;

/** A mutable annotation: id, title, type, URI and texts in several languages. */
public interface AnnotationMutableBean {

	String getId();

	void setId(String id);

	String getTitle();

	void setTitle(String title);

	String getType();

	void setType(String type);

	String getUri();

	void setUri(String uri);

	List<TextTypeWrapperMutableBean> getText();

	void setText(List<TextTypeWrapperMutableBean> text);
}
