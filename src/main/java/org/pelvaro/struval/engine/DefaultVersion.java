/*
 * Read and write access to a default version string.
 */
package org.pelvaro.struval.engine;

public interface DefaultVersion {

	public String getDefaultVersion();

	public void setDefaultVersion(String defaultDotVersion);

}
