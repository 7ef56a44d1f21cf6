/*
 * Keeps named options in declaration order. They are either filled from a map of raw values, each
 * turned into a String and parsed by StringOptionParser, or declared by Option annotations read
 * from a class, which carry a parser but no value. Lookups go through ifPresent, and
 * valueIfPresent yields a value only when one is set.
 */
package org.cyrodor.task;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import org.cyrodor.task.annotation.OptionsClass;

/** Options by name; those declared by annotations have no value. */
public class Options<T> implements Iterable<Option<T>> {

    /**
     * Insertion-ordered, so iteration follows declaration order; adding a name twice replaces the
     * option but keeps its first position.
     */
    private final Map<String, Option<T>> options = new LinkedHashMap<>();

    public static Options<String> from(Map<String, Object> values) {
        Options<String> options = new Options<>();
        values.forEach((name, value) ->
                options.options.put(name, new Option<>(name, "", "", String.valueOf(value), StringOptionParser::new)));
        return options;
    }

    public void add(org.cyrodor.task.annotation.Option option, Function<T, StringOptionParser> parser) {
        options.put(option.name(), new Option<>(option.name(), option.description(), option.parameter(), null, parser));
    }

    public void add(OptionsClass other, Function<T, StringOptionParser> parser) {
        // getAnnotationsByType also unpacks the Option.List container, so both single and repeated
        // declarations are found.
        for (org.cyrodor.task.annotation.Option option : other.value().getAnnotationsByType(org.cyrodor.task.annotation.Option.class)) {
            add(option, parser);
        }
    }

    public <R> Optional<R> ifPresent(String name, Function<Option<T>, R> mapper) {
        // Empty for an unknown name, and also when the mapper returns null, so valueIfPresent is
        // empty for an annotation-declared option.
        return Optional.ofNullable(options.get(name)).map(mapper);
    }

    public Optional<T> valueIfPresent(String name) {
        return ifPresent(name, Option::value);
    }

    @Override
    public Iterator<Option<T>> iterator() {
        return options.values().iterator();
    }
}
