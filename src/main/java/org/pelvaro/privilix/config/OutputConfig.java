/*
 * Declares an empty interface with no methods, so it serves only as a type.
 */
package org.pelvaro.privilix.config;

public interface OutputConfig {
}
