/*
 * Checks that asDuration reads each of its four units into the matching Duration and rejects a
 * number without a unit.
 */
package org.cyrodor.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class StringOptionParserTest {

    @Test
    void asDurationReadsEachUnit() {
        // The millisecond form is the one toOptions produces, so this case covers the round trip.
        assertEquals(Duration.ofMillis(90000), new StringOptionParser("90000ms").asDuration());
        assertEquals(Duration.ofSeconds(90), new StringOptionParser("90s").asDuration());
        assertEquals(Duration.ofMinutes(5), new StringOptionParser("5m").asDuration());
        assertEquals(Duration.ofHours(2), new StringOptionParser("2h").asDuration());
        assertThrows(IllegalArgumentException.class, () -> new StringOptionParser("90").asDuration());
    }
}
