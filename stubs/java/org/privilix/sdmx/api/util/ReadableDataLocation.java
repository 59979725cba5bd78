// Stand-in for the SDMX framework's ReadableDataLocation: holds only the members this project calls.
package org.privilix.sdmx.api.util;

import java.io.InputStream;
import java.io.Serializable;

/** A source of data that can be read any number of times. */
public interface ReadableDataLocation extends Serializable {

	/** A new stream from the start of the data on every call. */
	InputStream getInputStream();

	String getName();

	/** Closes the streams handed out so far. */
	void close();
}
