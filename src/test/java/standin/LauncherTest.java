/*
 * Runs Launcher in a child JVM in a temporary directory, once per dist flag, feeds it three
 * console lines and checks that it exits with code 0 within 60 seconds, prints a store status and
 * reports the misspelled command as unknown.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The start: the launcher loads the mod on each dist and answers console commands. */
class LauncherTest {

    @TempDir
    Path dir;

    @ParameterizedTest
    @ValueSource(strings = {"--server", "--client"})
    void startsTheModAndRunsConsoleCommands(String dist) throws IOException, InterruptedException {
        // Uses the running JVM's executable, or "java" from the path when the process info has no
        // command.
        String java = ProcessHandle.current().info().command().orElse("java");
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                Launcher.class.getName(), dist).directory(dir.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write("infinite_ikea store status\ninfinite_ikea stroe\nstop\n"
                .getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // Reading all output before waitFor keeps a full pipe from blocking the child.
        String console = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), console);
        assertTrue(console.contains("The store is"), console);
        assertTrue(console.contains("Unknown"), console);
    }
}
