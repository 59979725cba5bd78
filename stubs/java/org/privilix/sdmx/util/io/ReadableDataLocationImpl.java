// Stand-in for the SDMX framework's readable data location over a file or bytes: holds only the members this project calls.
package org.privilix.sdmx.util.io;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.util.ReadableDataLocation;

/** Reads a file, or bytes held in memory; every call to getInputStream starts from the beginning. */
public class ReadableDataLocationImpl implements ReadableDataLocation {

	private static final long serialVersionUID = 1L;

	private final File file;
	private final byte[] bytes;
	private final transient List<InputStream> opened = new ArrayList<>();

	public ReadableDataLocationImpl(File file) {
		this.file = file;
		this.bytes = null;
	}

	public ReadableDataLocationImpl(byte[] bytes) {
		this.file = null;
		this.bytes = bytes.clone();
	}

	@Override
	public InputStream getInputStream() {
		try {
			InputStream stream = file != null ? new FileInputStream(file) : new ByteArrayInputStream(bytes);
			opened.add(stream);
			return stream;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public String getName() {
		return file != null ? file.getName() : "bytes";
	}

	@Override
	public void close() {
		for (InputStream stream : opened) {
			try {
				stream.close();
			} catch (IOException e) {
				// already unusable: nothing to do
			}
		}
		opened.clear();
	}
}
