/*
 * Option values holding text; TEXT_OPTION is the text one MessageFormatter.lookup reads.
 */
package app.util;

import config.OptionSet;

public class ValueStore extends OptionSet {
    public static final Option<String> TEXT_OPTION = new Option<>();
}
