package org.pelvaro.privilix.util.csv;

import org.pelvaro.privilix.config.InputConfig;

/**
 * Input configuration carried by a fixed-length record (FLR) data location. It declares no
 * settings of its own.
 */
public class FLRInputConfig implements InputConfig {
}
