/*
 * Option values holding other options; NESTED_OPTION is the one MessageFormatter.lookupOption reads.
 */
package app.util;

import config.OptionSet;

public class OptionStore extends OptionSet {
    public static final Option<Option<Object>> NESTED_OPTION = new Option<>();
}
