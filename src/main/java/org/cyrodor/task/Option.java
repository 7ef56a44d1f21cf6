/*
 * Holds one named option with its value, and builds a parser for that value on demand.
 */
package org.cyrodor.task;

import java.util.function.Function;

public record Option<T>(String name, String description, String parameter, T value,
                        Function<T, StringOptionParser> parser) {

    public StringOptionParser parse() {
        return parser.apply(value);
    }
}
