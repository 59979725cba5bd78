// Stand-in for the SDMX framework's IdentifiableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.base.AnnotationBean;
import org.privilix.sdmx.api.model.beans.base.IdentifiableBean;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.base.SDMXBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.base.AnnotationMutableBean;
import org.privilix.sdmx.api.model.mutable.base.IdentifiableMutableBean;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

/** An id, and the URN and reference derived from it and from the maintainable parent. */
public abstract class IdentifiableBeanImpl extends SDMXBeanImpl implements IdentifiableBean {

	private final String id;
	private String uri;
	private final List<AnnotationBean> annotations = new ArrayList<>();

	protected IdentifiableBeanImpl(SDMX_STRUCTURE_TYPE structureType, String id, SDMXBean parent) {
		super(structureType, parent);
		this.id = id;
	}

	/** Takes the id, URI and annotations of the mutable bean. */
	protected IdentifiableBeanImpl(SDMX_STRUCTURE_TYPE structureType, IdentifiableMutableBean bean, SDMXBean parent) {
		this(structureType, bean.getId(), parent);
		this.uri = bean.getUri();
		for (AnnotationMutableBean annotation : bean.getAnnotations()) {
			annotations.add(new AnnotationBeanImpl(annotation, this));
		}
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public List<AnnotationBean> getAnnotations() {
		return annotations;
	}

	@Override
	public String getUrn() {
		return asReference().getTargetUrn();
	}

	@Override
	public StructureReferenceBean asReference() {
		MaintainableBean maintainable = getMaintainableParent();
		if (maintainable == this) {
			return new StructureReferenceBeanImpl(maintainable.getAgencyId(), id, maintainable.getVersion(), getStructureType());
		}
		// The ids of this bean and of its identifiable parents below the maintainable.
		LinkedList<String> ids = new LinkedList<>();
		for (SDMXBean current = this; current != maintainable; current = current.getParent()) {
			if (current instanceof IdentifiableBean) {
				ids.addFirst(((IdentifiableBean) current).getId());
			}
		}
		return new StructureReferenceBeanImpl(maintainable.getAgencyId(), maintainable.getId(), maintainable.getVersion(),
				getStructureType(), ids.toArray(new String[0]));
	}
}
