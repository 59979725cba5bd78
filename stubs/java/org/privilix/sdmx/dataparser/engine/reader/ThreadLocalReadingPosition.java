// Stand-in for the SDMX framework's ThreadLocalReadingPosition: holds only the members this project calls.
package org.privilix.sdmx.dataparser.engine.reader;

import java.util.Map;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;

/**
 * The position a reader has reached on this thread, per dataset level (NONE for the current
 * position). A reader sets the map; validation engines read it to place their errors.
 */
public final class ThreadLocalReadingPosition {

	private static final ThreadLocal<Map<DATASET_LEVEL, ErrorPosition>> POSITION = new ThreadLocal<>();

	private ThreadLocalReadingPosition() {
	}

	/** Never null; its value is null until a reader sets one. */
	public static ThreadLocal<Map<DATASET_LEVEL, ErrorPosition>> getPosition() {
		return POSITION;
	}
}
