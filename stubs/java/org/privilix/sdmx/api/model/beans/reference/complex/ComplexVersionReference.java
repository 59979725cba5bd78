// Stand-in for the SDMX framework's ComplexVersionReference: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.reference.complex;

/** The version a structure query asks for. */
public class ComplexVersionReference {

	private final String version;

	public ComplexVersionReference(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
