// Stand-in for the SDMX framework's DataQuery: holds only the members this project calls.
package org.privilix.sdmx.api.model.data.query;

/** A query for data. */
public interface DataQuery {
}
