/*
 * Tests a command-line launcher by running ./apprun as a child process and checking its exit code
 * and output. Every test goes through apprun(), which puts stubs first on PATH, merges stderr into
 * stdout, reads all output, then waits for exit. Echo's printed argument list or thrown exception
 * shows what the launcher passed on or reported.
 */
package com.evretor.tools.apprun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import org.junit.Test;

public class MainTest {
    private static final String FILE = "target/test-classes";
    private static final String ECHO = Echo.class.getName();

    /** Runs ./apprun with stubs/ first on PATH, checks its exit code and returns what it printed. */
    private static String apprun(int exitCode, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("./apprun"));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        // Listing stubs first makes its commands win over same-named ones elsewhere on PATH.
        builder.environment().put("PATH", "stubs:" + System.getenv("PATH"));
        Process process = builder.start();
        // The \A delimiter makes next() return the whole stream as one token. Reading before
        // waitFor keeps a full pipe from stalling the child. Empty output makes next() throw.
        String out = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        assertEquals(exitCode, process.waitFor());
        return out;
    }

    @Test
    public void printsUsage() throws Exception {
        assertTrue(apprun(0).contains("Usage: apprun FILE CLASS ARGS..."));
        assertTrue(apprun(0, "-help").contains("Usage: apprun FILE CLASS ARGS..."));
    }

    @Test
    public void refusesFileAlone() throws Exception {
        assertEquals("Error apprun needs at least 2 arguments\n", apprun(1, FILE));
    }

    @Test
    public void runsMainWithTheRestOfTheArguments() throws Exception {
        assertEquals("[a, b]\n", apprun(0, FILE, ECHO, "a", "b"));
        assertEquals("[]\n", apprun(0, FILE, ECHO));
    }

    @Test
    public void reportsWhatFails() throws Exception {
        String thrown = apprun(1, FILE, ECHO, "throw");
        assertTrue(thrown.startsWith("java.lang.IllegalStateException: asked to throw"));
        // Checks that the output names the exception main threw, not an InvocationTargetException
        // wrapping it.
        assertFalse(thrown.contains("InvocationTargetException"));
        assertTrue(apprun(1, FILE, "no.Such").startsWith("java.lang.ClassNotFoundException: no.Such"));
    }
}
