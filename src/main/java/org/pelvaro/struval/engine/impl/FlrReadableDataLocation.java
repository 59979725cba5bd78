/*
 * Wraps another readable data location, delegating the input stream, the name and close to it, and
 * carries an FLR input configuration alongside it. The configuration stays null after the
 * one-argument constructor until the setter fills it.
 */
package org.pelvaro.struval.engine.impl;

import java.io.InputStream;

import org.pelvaro.privilix.util.csv.FLRInputConfig;
import org.privilix.sdmx.api.util.ReadableDataLocation;

public class FlrReadableDataLocation implements ReadableDataLocation {
	private static final long serialVersionUID = 1L;
	private ReadableDataLocation dataLocation;

	private FLRInputConfig flrInputConfig;

	
	public FlrReadableDataLocation(ReadableDataLocation dataLocation) {
		this.dataLocation = dataLocation;
	}

	public FlrReadableDataLocation(ReadableDataLocation dataLocation,
			FLRInputConfig flrInputConfig) {
		this.dataLocation = dataLocation;
		this.flrInputConfig = flrInputConfig;
	}

	public FLRInputConfig getFlrInputConfig() {
		return flrInputConfig;
	}

	public void setFlrInputConfig(FLRInputConfig flrInputConfig) {
		this.flrInputConfig = flrInputConfig;
	}

	@Override
	public InputStream getInputStream() {
		return dataLocation.getInputStream();
	}

	@Override
	public String getName() {
		return dataLocation.getName();
	}

	@Override
	public void close() {
		// Closing this wrapper closes the wrapped location.
		dataLocation.close();

	}
}
