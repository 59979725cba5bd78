/*
 * Wraps another readable data location, delegating the input stream, the name and close to it, and
 * carries an Excel input configuration alongside it. The configuration stays null after the
 * one-argument constructor until the setter fills it.
 */
package org.pelvaro.struval.engine.impl;

import java.io.InputStream;

import org.pelvaro.privilix.util.excel.ExcelInputConfig;
import org.privilix.sdmx.api.util.ReadableDataLocation;

public class ExcelReadableDataLocation implements ReadableDataLocation {
	private static final long serialVersionUID = 1L;
	private ReadableDataLocation dataLocation;

	private ExcelInputConfig excelInputConfig;

	public ExcelInputConfig getExcelInputConfig() {
		return excelInputConfig;
	}

	public void setExcelInputConfig(ExcelInputConfig excelInputConfig) {
		this.excelInputConfig = excelInputConfig;
	}

	public ExcelReadableDataLocation(ReadableDataLocation dataLocation) {
		this.dataLocation = dataLocation;
	}

	public ExcelReadableDataLocation(ReadableDataLocation dataLocation,
			ExcelInputConfig excelInputConfig) {
		this.dataLocation = dataLocation;
		this.excelInputConfig = excelInputConfig;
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
