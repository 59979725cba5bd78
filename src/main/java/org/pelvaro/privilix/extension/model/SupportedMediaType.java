/*
 * A media type with the versions it supports and an optional default version. The shorter
 * constructors fill in an empty list and a null default, and nothing checks that the default is
 * among the versions.
 */
package org.pelvaro.privilix.extension.model;

import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.MediaType;

public class SupportedMediaType {

    private final MediaType mediaType;
    private final List<String> versions;
    private final String defaultVersion;

    public SupportedMediaType(MediaType mediaType) {
        this(mediaType, Collections.emptyList(), null);
    }

    public SupportedMediaType(MediaType mediaType, List<String> versions) {
        this(mediaType, versions, null);
    }

    public SupportedMediaType(MediaType mediaType, List<String> versions, String defaultVersion) {
        this.mediaType = mediaType;
        // The list is kept by reference, so later changes to the caller's list show through
        // getVersions.
        this.versions = versions;
        this.defaultVersion = defaultVersion;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public List<String> getVersions() {
        return versions;
    }

    public String getDefaultVersion() {
        return defaultVersion;
    }

}
