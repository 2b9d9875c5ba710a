/*
 * writeToNewFile writes lines to a file and writeToAppendFile adds lines after them. The file name
 * has no parent directory, so both calls must work on a bare relative name in the working
 * directory. nanoTime keeps the name unique between runs, and the finally block removes the file
 * even when the assertion fails.
 */
package com.quanelin.skuld.sdk.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class IOToolsTest {

    @Test
    public void aBareFileNameIsWrittenAndAppendedInTheWorkingDirectory() throws Exception {
        File file = new File("iotools-" + System.nanoTime() + ".log");
        try {
            IOTools.writeToNewFile(file, Arrays.asList("a", "b"));
            IOTools.writeToAppendFile(file, Collections.singletonList("c"));
            assertEquals(Arrays.asList("a", "b", "c"), Files.readAllLines(file.toPath()));
        } finally {
            file.delete();
        }
    }
}
