/*
 * Builds an SDMX 2.0 RegistryInterface query-structure request as a DOM Document from a list of
 * structure references. Each call creates a fresh XMLBeans document and sets the
 * resolve-references and return-details flags and the header. It then splits the references into
 * two groups. Plain references go as one batch to the shared RegistryInterfaceXmlBeanBuilder. Each
 * constrainable dataflow reference gets its own DataflowRef carrying a Content constraint with
 * optional included and excluded cube regions.
 */
package org.pelvaro.privilix.sdmx.querybuilder.builder;

import java.util.ArrayList;
import java.util.List;

import org.pelvaro.privilix.sdmx.api.model.beans.reference.ConstrainableStructureReferenceBean;
import org.sdmx.resources.sdmxml.schemas.v20.common.ConstraintType;
import org.sdmx.resources.sdmxml.schemas.v20.common.ConstraintTypeType;
import org.sdmx.resources.sdmxml.schemas.v20.common.CubeRegionType;
import org.sdmx.resources.sdmxml.schemas.v20.common.MemberType;
import org.sdmx.resources.sdmxml.schemas.v20.common.MemberValueType;
import org.sdmx.resources.sdmxml.schemas.v20.message.RegistryInterfaceDocument;
import org.sdmx.resources.sdmxml.schemas.v20.message.RegistryInterfaceType;
import org.sdmx.resources.sdmxml.schemas.v20.registry.DataflowRefType;
import org.sdmx.resources.sdmxml.schemas.v20.registry.QueryStructureRequestType;
import org.privilix.sdmx.api.builder.QueryStructureRequestBuilder;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.beans.registry.KeyValues;
import org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v2.V2Helper;
import org.privilix.sdmx.structureparser.builder.xmlBeans.v2.RegistryInterfaceXmlBeanBuilder;
import org.springframework.stereotype.Service;
import org.w3c.dom.Document;

@Service
public class CustomQueryRequestDocumentBuilderV20 implements QueryStructureRequestBuilder<Document> {
	/**
	 * Created once with the bean and reused by every buildStructureQuery call. It writes the plain
	 * references and each dataflow reference into the XMLBeans objects passed to it.
	 */
	RegistryInterfaceXmlBeanBuilder registryInterfaceBuilder = new RegistryInterfaceXmlBeanBuilder();
	
	
	/**
	 * Returns a xml document format for the provided set of references, with details returned.
	 */
	@Override
	public Document buildStructureQuery(List<StructureReferenceBean> references, boolean resolveRefs) {
		return buildStructureQuery(references,resolveRefs,true);
	}
	
	@Override
	public Document buildStructureQuery(List<StructureReferenceBean> references, boolean resolveRefs, boolean resolveDetails) {
		// The references are partitioned before any of them is written. As a result, the plain
		// references reach the builder before any constrained DataflowRef is added, whatever their
		// order in the input list.
		List<StructureReferenceBean> basicReferences = new ArrayList<StructureReferenceBean>();
		List<ConstrainableStructureReferenceBean> criteriaReferences = new ArrayList<ConstrainableStructureReferenceBean>();
		
		RegistryInterfaceDocument registryInterfaceDocument = RegistryInterfaceDocument.Factory.newInstance();
		RegistryInterfaceType regInterface = registryInterfaceDocument.addNewRegistryInterface();
		QueryStructureRequestType returnType = regInterface.addNewQueryStructureRequest();
		returnType.setResolveReferences(resolveRefs);
		returnType.setReturnDetails(resolveDetails);
		V2Helper.setHeader(regInterface);
		// A null entry fails the instanceof test and lands in basicReferences. Example: a plain
		// codelist reference, a constrainable dataflow reference and a constrainable codelist
		// reference give one basic entry and two criteria entries. The last of these is then
		// dropped by the type check below.
		for(StructureReferenceBean referenceBean : references){
			if(referenceBean instanceof ConstrainableStructureReferenceBean){
				criteriaReferences.add((ConstrainableStructureReferenceBean) referenceBean);
			}
			else{
				basicReferences.add(referenceBean);
			}
		}
		
		//Add all references that don't need to be constrained
		registryInterfaceBuilder.buildOnReturnType(basicReferences, returnType);
		//Add all constraint references
		for(ConstrainableStructureReferenceBean constrainableStructRef : criteriaReferences){
			// Only dataflow targets produce a constrained DataflowRef. Constrainable references to
			// any other structure type are left out of the request without notice.
			if((constrainableStructRef == null) || (!constrainableStructRef.getMaintainableStructureType().equals(SDMX_STRUCTURE_TYPE.DATAFLOW))){
				continue;
			}
			// The id, agency and version are taken from the maintainable reference, and the last
			// argument is passed as null.
			DataflowRefType dataflowRefType = returnType.addNewDataflowRef();
			/*
			 * for builder to populate the references below
			 */
			registryInterfaceBuilder.build(dataflowRefType, constrainableStructRef.getMaintainableReference().getMaintainableId(), constrainableStructRef.getMaintainableReference().getAgencyId(),constrainableStructRef.getMaintainableReference().getVersion(),null);			
			// The constraint bean must be non-null here, because its id and cube regions are read
			// without a check. The constraint type is always Content.
			ConstraintType constraintType = dataflowRefType.addNewConstraint();
			constraintType.setConstraintType(ConstraintTypeType.Enum.forString("Content"));
			constraintType.setConstraintID(constrainableStructRef.getConstraintBean().getId());
			// Included cube region
			if (constrainableStructRef.getConstraintBean().getIncludedCubeRegion()!=null) {		
				// An included region becomes a CubeRegion with isIncluded true. Each KeyValues
				// entry becomes one Member whose ComponentRef is the key id.
				CubeRegionType cubeRegionType = constraintType.addNewCubeRegion();
				cubeRegionType.setIsIncluded(true); 
				for(KeyValues member: constrainableStructRef.getConstraintBean().getIncludedCubeRegion().getKeyValues()){
					MemberType memberType = cubeRegionType.addNewMember();
					memberType.setIsIncluded(true);
					// A null value list leaves the Member with its ComponentRef and no
					// MemberValue.
					if( member.getValues() != null) {
						for (String value:member.getValues()) {
							// Values equal to this marker string are not written. Example: values
							// A, marker, B produce MemberValues A and B. A key whose only value is
							// the marker still yields a Member, but with no MemberValue.
							if (!"FIXED_CUSTOM_REQUEST_DUMMY_VALUE".equals(value)) {				                            	
								MemberValueType memberValueType = memberType.addNewMemberValue();
								memberValueType.setValue(value);
							}
						}
					}
					memberType.setComponentRef(member.getId());
				}
			}
			// Excluded cube region
			if (constrainableStructRef.getConstraintBean().getExcludedCubeRegion()!=null) {		
				// The excluded region becomes a second CubeRegion with isIncluded false, and its
				// members are built exactly as above, marker filtering included. When both regions
				// exist, the constraint holds two CubeRegions, the included one first.
				CubeRegionType cubeRegionType = constraintType.addNewCubeRegion();
				cubeRegionType.setIsIncluded(false); 
				for(KeyValues member: constrainableStructRef.getConstraintBean().getExcludedCubeRegion().getKeyValues()){
					MemberType memberType = cubeRegionType.addNewMember();
					memberType.setIsIncluded(true);					
					if( member.getValues() != null) {	                           
						for (String value:member.getValues()) {
							if (!"FIXED_CUSTOM_REQUEST_DUMMY_VALUE".equals(value)) {				                            	
								MemberValueType memberValueType = memberType.addNewMemberValue();
								memberValueType.setValue(value);
							}
						}
					}
					memberType.setComponentRef(member.getId());
					
				}
			}
		}

		// The DOM node of an XMLBeans document object is an org.w3c.dom.Document, so this cast
		// holds.
		return (Document)registryInterfaceDocument.getDomNode();
	}

}
