// Stand-in for the SDMX framework's ContentConstraintBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.registry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.beans.registry.ConstraintAttachmentBean;
import org.privilix.sdmx.api.model.beans.registry.ContentConstraintBean;
import org.privilix.sdmx.api.model.beans.registry.CubeRegionBean;
import org.privilix.sdmx.api.model.beans.registry.KeyValues;
import org.privilix.sdmx.sdmxbeans.model.beans.base.MaintainableBeanImpl;
import org.privilix.sdmx.util.beans.reference.CrossReferenceBeanImpl;

/** A content constraint attached to the structures it is given, with its two cube regions. */
public class ContentConstraintBeanImpl extends MaintainableBeanImpl implements ContentConstraintBean {

	private final Set<CrossReferenceBean> attachment = new LinkedHashSet<>();
	private final CubeRegionBean included;
	private final CubeRegionBean excluded;

	/**
	 * @param included values allowed by component id, or null
	 * @param excluded values not allowed by component id, or null
	 */
	public ContentConstraintBeanImpl(String agencyId, String id, String version, String name,
			List<StructureReferenceBean> attachedTo, Map<String, Set<String>> included, Map<String, Set<String>> excluded) {
		super(SDMX_STRUCTURE_TYPE.CONTENT_CONSTRAINT, agencyId, id, version, name);
		for (StructureReferenceBean reference : attachedTo) {
			attachment.add(new CrossReferenceBeanImpl(this, reference));
		}
		this.included = region(included);
		this.excluded = region(excluded);
	}

	private static CubeRegionBean region(Map<String, Set<String>> values) {
		if (values == null) {
			return null;
		}
		List<KeyValues> keyValues = new ArrayList<>();
		values.forEach((id, componentValues) -> keyValues.add(new KeyValues() {
			@Override
			public String getId() {
				return id;
			}

			@Override
			public List<String> getValues() {
				return new ArrayList<>(componentValues);
			}
		}));
		return () -> keyValues;
	}

	@Override
	public ConstraintAttachmentBean getConstraintAttachment() {
		return () -> attachment;
	}

	@Override
	public CubeRegionBean getIncludedCubeRegion() {
		return included;
	}

	@Override
	public CubeRegionBean getExcludedCubeRegion() {
		return excluded;
	}
}
