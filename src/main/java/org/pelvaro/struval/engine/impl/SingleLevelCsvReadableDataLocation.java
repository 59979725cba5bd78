package org.pelvaro.struval.engine.impl;

import java.io.InputStream;

import org.privilix.sdmx.api.util.ReadableDataLocation;

/**
 * Marks a wrapped ReadableDataLocation as one CSV file that holds all dataset levels, so the
 * SDMX-ML reader factories leave it to the CSV readers.
 * Stream, name and close all delegate to the wrapped location.
 */
public class SingleLevelCsvReadableDataLocation implements ReadableDataLocation {
	private static final long serialVersionUID = 1L;
	private ReadableDataLocation dataLocation;

	public SingleLevelCsvReadableDataLocation(ReadableDataLocation dataLocation) {
		this.dataLocation = dataLocation;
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
		dataLocation.close();

	}
}
