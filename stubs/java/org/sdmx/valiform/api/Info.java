// Stand-in for the rule-set library's Info: holds only the members this project calls.
package org.sdmx.valiform.api;

/** An informative issue, no failure: callers only log it. */
public interface Info extends Issue {
}
