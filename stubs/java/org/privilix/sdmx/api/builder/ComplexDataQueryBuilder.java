// Stand-in for the SDMX framework's ComplexDataQueryBuilder: holds only the members this project calls.
package org.privilix.sdmx.api.builder;

import org.privilix.sdmx.api.model.data.query.complex.ComplexDataQuery;

/** Builds a data query of type T from a complex data query. */
public interface ComplexDataQueryBuilder<T> {

	T buildComplexDataQuery(ComplexDataQuery complexDataQuery);
}
