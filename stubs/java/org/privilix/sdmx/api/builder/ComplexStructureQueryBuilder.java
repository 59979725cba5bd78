// Stand-in for the SDMX framework's ComplexStructureQueryBuilder: holds only the members this project calls.
package org.privilix.sdmx.api.builder;

import org.privilix.sdmx.api.model.beans.reference.complex.ComplexStructureQuery;

/** Builds a structure query of type T from a complex structure query. */
public interface ComplexStructureQueryBuilder<T> {

	T buildComplexStructureQuery(ComplexStructureQuery complexStructureQuery);
}
