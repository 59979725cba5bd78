// Plain stand-in for the SDMX framework's EDI parser: EDI is not parsed, the framework's EDI module is not rebuilt.
package org.privilix.sdmx.ediparser.manager;

import org.privilix.sdmx.api.util.ReadableDataLocation;
import org.privilix.sdmx.ediparser.model.EDIWorkspace;
import org.springframework.stereotype.Service;

/** Lets the project's code run where an EDI parser is wired; any EDI message is refused. */
@Service
public class EdiParseManagerImpl implements EdiParseManager {

	@Override
	public EDIWorkspace parseEDIMessage(ReadableDataLocation sourceData) {
		// The framework's EdiParseManagerImpl parses the message and returns its workspace, but
		// this stub throws on every call, so no caller ever gets an EDIWorkspace from it.
		throw new UnsupportedOperationException("SDMX-EDI is not parsed by this stand-in: " + sourceData.getName());
	}
}
