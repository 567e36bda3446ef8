/*
 * Collects small checks of shared helpers: the per-thread request context, block reads of a file,
 * file names and paths, the local address, JMX object names, the empty-result handler, and bean
 * naming during a scan. File tests write only under a JUnit temporary folder, which is removed
 * after each test. The scan test builds its own context and finds the nested @Component because it
 * lies in the scanned package.
 */
package hone.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hone.core.context.HoneBeanNameGenerator;
import hone.core.context.request.RequestContext;
import hone.core.context.request.RequestContextHolder;
import hone.core.jdbc.support.DefaultEmptyResultExceptionHandler;
import hone.core.jmx.JmxUtils;
import hone.core.util.file.FileUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.stereotype.Component;

public class UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Component
    public static class ScannedService {
    }

    @Test
    public void requestContextIsOneAThread() throws Exception {
        // Two calls on one thread return the same context, a second thread gets a different one,
        // and remove makes the next call on this thread create a new one.
        RequestContext context = RequestContextHolder.getRequestContext();
        assertSame(context, RequestContextHolder.getRequestContext());

        final AtomicReference<RequestContext> other = new AtomicReference<RequestContext>();
        Thread thread = new Thread(() -> other.set(RequestContextHolder.getRequestContext()));
        thread.start();
        thread.join();
        assertNotSame(context, other.get());

        RequestContextHolder.remove();
        assertNotSame(context, RequestContextHolder.getRequestContext());
    }

    @Test
    public void fileIsWrittenAndReadInBlocks() throws Exception {
        String filename = new File(folder.getRoot(), "blocks.txt").getPath();
        // Read in blocks of 3, "abcdefg" splits into "abc", "def" and "g". Index 1 gives "def",
        // index 2 gives the short last block "g", index 3 is past the end and gives null, and the
        // last index is 2.
        FileUtils.write(filename, "abcdefg");

        assertArrayEquals("def".getBytes(), FileUtils.readFileAtPosition(filename, 1, 3));
        assertArrayEquals("g".getBytes(), FileUtils.readFileAtPosition(filename, 2, 3));
        assertNull(FileUtils.readFileAtPosition(filename, 3, 3));
        assertEquals(2, FileUtils.getLastIndexOfFile(filename, 3));
    }

    @Test
    public void fileNamesAndPaths() throws Exception {
        File file = new File(folder.getRoot(), "conf/app/Messages.properties");
        // The path below conf, "app/Messages.properties", becomes "app.Messages": the separators
        // turn into dots and the extension is dropped.
        assertEquals("app.Messages", FileUtils.getQualifiedName(file, "conf"));
        assertEquals(new File(folder.getRoot(), "a.txt").getCanonicalPath(), FileUtils.toAbsolutePath(folder.getRoot().getPath(), "a.txt"));
        // A path that is already absolute is returned unchanged.
        assertEquals("/abs/a.txt", FileUtils.toAbsolutePath("/abs/a.txt"));
    }

    @Test
    public void localAddressAndObjectNames() {
        int[] address = NetAddressUtils.getLocalAddress();
        String hex = NetAddressUtils.getHexLocalAddress();
        // Four address bytes at two hex digits each give 8 characters, the first two matching
        // address[0].
        assertEquals(8, hex.length());
        assertEquals(address[0], Integer.parseInt(hex.substring(0, 2), 16));

        assertEquals("app@bean:name=UtilsTest", JmxUtils.getObjectName("app", UtilsTest.class));
        // With a null prefix the "app@" part is left out of the name.
        assertEquals("bean:name=UtilsTest", JmxUtils.getObjectName(null, UtilsTest.class));
        // An empty result is turned into a null return, not an exception.
        assertNull(new DefaultEmptyResultExceptionHandler().handle("select 1", new EmptyResultDataAccessException(1)));
    }

    @Test
    public void scannedBeanIsNamedByItsClassName() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.setBeanNameGenerator(new HoneBeanNameGenerator());
        context.scan("hone.core.util");
        context.refresh();
        // The generator names the bean by its fully qualified class name, here the nested name
        // with $.
        assertTrue(context.containsBean(ScannedService.class.getName()));
        context.close();
    }
}
