// Stand-in for the SDMX framework's SuperBeansBuilderImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.builder;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.builder.SuperBeansBuilder;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.codelist.CodelistBean;
import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptBean;
import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptSchemeBean;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.beans.datastructure.GroupBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.superbeans.SuperBeans;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.AttributeSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DataStructureSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DimensionSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.GroupSuperBean;
import org.privilix.sdmx.sdmxbeans.model.superbeans.AttributeSuperBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.superbeans.CodelistSuperBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.superbeans.ConceptSchemeSuperBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.superbeans.ConceptSuperBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.superbeans.DataStructureSuperBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.superbeans.DimensionSuperBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.superbeans.GroupSuperBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.superbeans.PrimaryMeasureSuperBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.superbeans.SuperBeansImpl;
import org.privilix.sdmx.util.beans.reference.StructureReferenceBeanImpl;

/**
 * Builds the super beans of data structures. Each component's concept is looked up in its concept
 * scheme and its representation resolved to a codelist or, for a measure dimension, a concept
 * scheme; the codelists and concept schemes found are kept in the result, one super bean each.
 */
public class SuperBeansBuilderImpl implements SuperBeansBuilder {

	@Override
	public SuperBeans build(SdmxBeans buildFrom, SuperBeans existingBeans, SdmxBeanRetrievalManager retrievalManager) {
		SuperBeansImpl superBeans = new SuperBeansImpl();
		if (existingBeans != null) {
			superBeans.getDataStructures().addAll(existingBeans.getDataStructures());
			superBeans.getCodelists().addAll(existingBeans.getCodelists());
			superBeans.getConceptSchemes().addAll(existingBeans.getConceptSchemes());
		}
		for (DataStructureBean dsd : buildFrom.getDataStructures()) {
			build(dsd, superBeans, retrievalManager);
		}
		return superBeans;
	}

	/** Builds the super bean of one data structure into superBeans and returns it. */
	public DataStructureSuperBean build(DataStructureBean dsd, SuperBeansImpl superBeans, SdmxBeanRetrievalManager retrievalManager) {
		List<DimensionSuperBean> dimensions = new ArrayList<>();
		for (DimensionBean dimension : dsd.getDimensionList().getDimensions()) {
			dimensions.add(new DimensionSuperBeanImpl(dimension, concept(dimension, superBeans, retrievalManager),
					codelist(dimension, superBeans, retrievalManager)));
		}
		List<GroupSuperBean> groups = new ArrayList<>();
		for (GroupBean group : dsd.getGroups()) {
			List<DimensionSuperBean> groupDimensions = new ArrayList<>();
			for (DimensionSuperBean dimension : dimensions) {
				if (group.getDimensionRefs().contains(dimension.getId())) {
					groupDimensions.add(dimension);
				}
			}
			groups.add(new GroupSuperBeanImpl(group, groupDimensions));
		}
		List<AttributeSuperBean> attributes = new ArrayList<>();
		if (dsd.getAttributeList() != null) {
			for (AttributeBean attribute : dsd.getAttributeList().getAttributes()) {
				attributes.add(new AttributeSuperBeanImpl(attribute, concept(attribute, superBeans, retrievalManager),
						codelist(attribute, superBeans, retrievalManager)));
			}
		}
		PrimaryMeasureSuperBeanImpl primaryMeasure = dsd.getPrimaryMeasure() == null ? null
				: new PrimaryMeasureSuperBeanImpl(dsd.getPrimaryMeasure(), concept(dsd.getPrimaryMeasure(), superBeans, retrievalManager),
						codelist(dsd.getPrimaryMeasure(), superBeans, retrievalManager));
		DataStructureSuperBean dsdSuperBean = new DataStructureSuperBeanImpl(dsd, dimensions, groups, attributes, primaryMeasure);
		superBeans.getDataStructures().add(dsdSuperBean);
		return dsdSuperBean;
	}

	private static ConceptSuperBean concept(ComponentBean component, SuperBeansImpl superBeans, SdmxBeanRetrievalManager retrievalManager) {
		StructureReferenceBean conceptRef = component.getConceptRef();
		MaintainableBean scheme = resolve(conceptRef, superBeans, retrievalManager);
		ConceptBean concept = scheme instanceof ConceptSchemeBean ? ((ConceptSchemeBean) scheme).getItemById(conceptRef.getFullId()) : null;
		return concept == null ? null : new ConceptSuperBeanImpl(concept);
	}

	/** The codelist of a coded component; a concept scheme representation is only filed in superBeans. */
	private static CodelistSuperBean codelist(ComponentBean component, SuperBeansImpl superBeans, SdmxBeanRetrievalManager retrievalManager) {
		if (!component.hasCodedRepresentation()) {
			return null;
		}
		MaintainableBean representation = resolve(component.getRepresentation().getRepresentation(), superBeans, retrievalManager);
		if (!(representation instanceof CodelistBean)) {
			return null;
		}
		for (CodelistSuperBean codelist : superBeans.getCodelists()) {
			if (codelist.getUrn().equals(representation.getUrn())) {
				return codelist;
			}
		}
		CodelistSuperBean codelist = new CodelistSuperBeanImpl((CodelistBean) representation);
		superBeans.getCodelists().add(codelist);
		return codelist;
	}

	/** The maintainable that holds what the reference points at; a concept scheme is filed in superBeans. */
	private static MaintainableBean resolve(StructureReferenceBean reference, SuperBeansImpl superBeans,
			SdmxBeanRetrievalManager retrievalManager) {
		if (reference == null || retrievalManager == null) {
			return null;
		}
		MaintainableBean maintainable = retrievalManager.getMaintainableBean(new StructureReferenceBeanImpl(reference.getAgencyId(),
				reference.getMaintainableId(), reference.getVersion(), reference.getMaintainableStructureType()));
		if (maintainable instanceof ConceptSchemeBean
				&& superBeans.getConceptSchemes().stream().noneMatch(scheme -> scheme.getUrn().equals(maintainable.getUrn()))) {
			superBeans.getConceptSchemes().add(new ConceptSchemeSuperBeanImpl((ConceptSchemeBean) maintainable));
		}
		return maintainable;
	}
}
