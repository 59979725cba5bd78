/*
 * Gathers every failure it is handed, duplicates included, in arrival order.
 */
package org.pelvaro.struval.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.privilix.sdmx.api.exception.ExceptionHandler;

/**
 * Collects every failure it is handed, in order, so that they can be reported together once the
 * data has been read.
 */
public class MultipleFailureHandlerEngine implements ExceptionHandler {

	private final List<Throwable> failures = new ArrayList<Throwable>();

	@Override
	public void handleException(Throwable th) {
		failures.add(th);
	}

	public List<Throwable> getFailures() {
		// A read-only view, so failures added later show up in a list already returned.
		return Collections.unmodifiableList(failures);
	}
}
