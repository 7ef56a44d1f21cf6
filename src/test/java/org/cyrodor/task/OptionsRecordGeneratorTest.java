/*
 * Checks the generator against two annotated fixture classes. It checks the generated source text
 * and that writing it goes to a package-shaped path without overwriting. After compiling that
 * source at test time and loading it through a fresh class loader, it checks that the record reads
 * Options, converts each parameter kind, and writes back values that read in as an equal record.
 */
package org.cyrodor.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import javax.tools.ToolProvider;

import org.cyrodor.task.annotation.Option;
import org.cyrodor.task.annotation.OptionsClass;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptionsRecordGeneratorTest {

    /**
     * Each parameter maps to a component type, but "level" is not one the generator types, so mode
     * stays a String; the OptionsClass line pulls in Remote's two options.
     */
    @Option(name = "timeout", description = "how long\n  to wait", parameter = "duration")
    @Option(name = "retries", description = "attempts", parameter = "integer")
    @Option(name = "verbose", description = "more output", parameter = "boolean")
    @Option(name = "input", description = "file to read", parameter = "path")
    @Option(name = "name", description = "free text")
    @Option(name = "mode", description = "unlisted parameter", parameter = "level")
    @OptionsClass(Remote.class)
    static class Task {
    }

    @Option(name = "endpoint", description = "server", parameter = "uri")
    @Option(name = "encoding", description = "charset", parameter = "charset")
    static class Remote {
    }

    @Test
    void generatesTypedComponentsUnderDescriptions() {
        String record = OptionsRecordGenerator.generate(Task.class, "TaskOptions");
        // The description's line break and indent collapse to one space in the comment above the
        // component.
        assertTrue(record.contains("        // how long to wait\n        Duration timeout,\n"));
        assertTrue(record.contains("        // server\n        URI endpoint,\n"));
        assertTrue(record.contains("        // unlisted parameter\n        String mode,\n"));
    }

    @Test
    void writesRecordOnce(@TempDir Path dir) throws Exception {
        Path file = OptionsRecordGenerator.write(Task.class, dir);
        assertEquals(dir.resolve("org/cyrodor/task/TaskOptions.java"), file);
        Files.writeString(file, "edited");
        // The second write fails rather than replace the edited file, whose content is then
        // checked as unchanged.
        assertThrows(FileAlreadyExistsException.class, () -> OptionsRecordGenerator.write(Task.class, dir));
        assertEquals("edited", Files.readString(file));
    }

    @Test
    void generatedRecordRoundTripsOptions(@TempDir Path dir) throws Exception {
        // Under Surefire java.class.path may hold only its booter jar, so target/classes comes from the code source.
        String classes = Path.of(Options.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        Path source = OptionsRecordGenerator.write(Task.class, dir);
        // A zero exit code means the generated source compiled against the main classes.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", classes, source.toString()));
        try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().toURL()}, getClass().getClassLoader())) {
            Class<?> type = loader.loadClass("org.cyrodor.task.TaskOptions");
            Method from = type.getMethod("from", Options.class);
            Object record = from.invoke(null, Options.from(Map.of("timeout", "90s", "retries", "3", "verbose", "true",
                    "input", "in.txt", "endpoint", "http://localhost/api", "encoding", "UTF-8", "name", "job")));
            // Components appear in alphabetical order; mode was not supplied, so it is null, and
            // "90s" becomes PT1M30S.
            assertEquals("TaskOptions[encoding=UTF-8, endpoint=http://localhost/api, input=in.txt, mode=null, name=job,"
                    + " retries=3, timeout=PT1M30S, verbose=true]", record.toString());

            Options<?> options = (Options<?>) type.getMethod("toOptions").invoke(record);
            // toOptions writes the duration in milliseconds, which asDuration reads back, and
            // leaves the null mode without a value.
            assertEquals(Optional.of("90000ms"), options.valueIfPresent("timeout"));
            assertEquals(Optional.empty(), options.valueIfPresent("mode"));
            assertEquals(record, from.invoke(null, options));

            Options<String> wrong = Options.from(Map.of("retries", "three"));
            // Reflection wraps the NumberFormatException thrown while parsing "three" inside an
            // InvocationTargetException.
            assertInstanceOf(NumberFormatException.class,
                    assertThrows(InvocationTargetException.class, () -> from.invoke(null, wrong)).getCause());
        }
    }
}
