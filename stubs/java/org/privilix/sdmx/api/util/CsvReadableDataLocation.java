// Stand-in for the SDMX framework's CsvReadableDataLocation: holds only the members this project calls.
package org.privilix.sdmx.api.util;

/** A location whose data is CSV, left to the CSV readers. */
public interface CsvReadableDataLocation extends ReadableDataLocation {
}
