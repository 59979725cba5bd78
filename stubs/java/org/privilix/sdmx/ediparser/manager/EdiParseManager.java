// Stand-in for the SDMX framework's EdiParseManager: holds only the members this project calls.
package org.privilix.sdmx.ediparser.manager;

import org.privilix.sdmx.api.util.ReadableDataLocation;
import org.privilix.sdmx.ediparser.model.EDIWorkspace;

/** Parses SDMX-EDI messages. */
public interface EdiParseManager {

	EDIWorkspace parseEDIMessage(ReadableDataLocation sourceData);
}
