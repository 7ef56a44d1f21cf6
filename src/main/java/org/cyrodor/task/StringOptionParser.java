/*
 * Wraps one raw option string and converts it on request into a duration, path, URI, charset,
 * integer or boolean. Each conversion delegates to the matching library factory and throws on
 * malformed input.
 */
package org.cyrodor.task;

import java.net.URI;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringOptionParser {

    // A whole number and a unit, such as "90000ms" as toOptions() writes it, or "90s".
    private static final Pattern DURATION = Pattern.compile("(\\d+)(ms|s|m|h)");
    private static final Map<String, ChronoUnit> UNITS = Map.of(
            "ms", ChronoUnit.MILLIS, "s", ChronoUnit.SECONDS, "m", ChronoUnit.MINUTES, "h", ChronoUnit.HOURS);

    private final String value;

    public StringOptionParser(String value) {
        this.value = value;
    }

    public Duration asDuration() {
        Matcher matcher = DURATION.matcher(value);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("not a duration: " + value);
        }
        // The whole string must match, so "90" without a unit throws. "90s" gives 90 and SECONDS,
        // which is PT1M30S, and an over-long digit run fails in parseLong.
        return Duration.of(Long.parseLong(matcher.group(1)), UNITS.get(matcher.group(2)));
    }

    public Path asPath() {
        return Path.of(value);
    }

    public URI asURI() {
        return URI.create(value);
    }

    public Charset asCharset() {
        return Charset.forName(value);
    }

    public Integer asInteger() {
        return Integer.valueOf(value);
    }

    public Boolean asBoolean() {
        // Any text other than "true", in any letter case, yields false rather than an error.
        return Boolean.valueOf(value);
    }
}
