// Stand-in for the SDMX framework's ErrorPosition: holds only the members this project calls.
package org.privilix.sdmx.dataparser.engine.reader;

/** Where in the input an error was found: a line and column, or a cell of a sheet. */
public class ErrorPosition {

	private final Integer currentRow;
	private final Integer currentColumn;
	private final String currentCell;

	public ErrorPosition(int line, int column) {
		this(line, column, null);
	}

	public ErrorPosition(Integer row, Integer column, String cell) {
		this.currentRow = row;
		this.currentColumn = column;
		this.currentCell = cell;
	}

	/** The line or row, or null when unknown. */
	public Integer getCurrentRow() {
		return currentRow;
	}

	public Integer getCurrentColumn() {
		return currentColumn;
	}

	/** The cell of a sheet, e.g. "B7", or null. */
	public String getCurrentCell() {
		return currentCell;
	}
}
