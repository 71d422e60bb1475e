/*
 * Option values holding an Executor; EXECUTOR_OPTION is the one SpecialEffectsHelper.getExecutor reads.
 */
package app.util;

import java.util.concurrent.Executor;

import config.OptionSet;

public class ExecutorHolder extends OptionSet {
    public static final Option<Executor> EXECUTOR_OPTION = new Option<>();
}
