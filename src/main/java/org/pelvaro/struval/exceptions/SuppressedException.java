/*
 * Bundles several throwables into one SdmxException whose message reports how many were collected.
 */
package org.pelvaro.struval.exceptions;

import java.util.ArrayList;
import java.util.List;

import org.privilix.sdmx.api.exception.SdmxException;

public class SuppressedException extends SdmxException {
    private final List<Throwable> exceptions = new ArrayList<Throwable>();

    public SuppressedException (List<Throwable> exceptions) {
        super("Suppressed exceptions " + exceptions.size());

        // The entries go into this object's own list, so later changes to the caller's list do not
        // show here.
        this.exceptions.addAll(exceptions);
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
