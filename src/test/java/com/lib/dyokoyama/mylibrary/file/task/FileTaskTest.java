/*
 * Runs the copy, delete, zip and unzip tasks through a LoaderManager of one FragmentActivity. The
 * task helper waits for each task's callback to put its result in the shared AtomicReference.
 * Archive edge cases call ZipUtils.unzip directly. Failure cases call loadInBackground on the test
 * thread and expect null instead of a result.
 */
package com.lib.dyokoyama.mylibrary.file.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import com.lib.dyokoyama.mylibrary.file.zip.ZipUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The file tasks copy, delete, zip and unzip on a Loader and report to their callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileTaskTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity, loader manager and
     * result holder.
     */
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private final LoaderManager loaders = LoaderManager.getInstance(activity);
    private final File dir = activity.getCacheDir();
    /**
     * Callbacks store their data here. The task helper reads it with getAndSet(null), so the next
     * task starts from an empty holder.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    /**
     * Sets source and destination, then starts the loader. It sleeps 10 ms and idles the main
     * looper up to 500 times, about 5 s, so posted deliveries run. If no result arrives in time,
     * the holder stays null and the "success" assertion fails.
     */
    private <T extends FileOperationTask> T task(T task, String in, String out) throws Exception {
        task.setSource(in, out);
        task.beginLoaderSequence();
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("success", result.getAndSet(null));
        return task;
    }

    private File write(String path, String text) throws Exception {
        File file = new File(dir, path);
        // Parent folders are created so nested paths such as src/sub/b.txt can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(dir, path).toPath()));
    }

    @Test
    public void zipThenUnzipRestoresTheTree() throws Exception {
        write("src/a.txt", "alpha");
        write("src/sub/b.txt", "beta");
        // A horizontal bar keeps a max and a progress value that can be read back.
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        FileZipTask zip = new FileZipTask(loaders, activity, (loader, data) -> result.set(data));
        zip.setProgress(bar);
        task(zip, dir + "/src", dir + "/out/src.zip");
        assertEquals(2, bar.getMax());
        // The tree holds two files, so the task sets max 2 and ends with progress 2.
        assertEquals(2, bar.getProgress());

        // The archive keeps the source folder's name, so files come back under unzipped/src.
        task(new UnzipTask(loaders, activity, (loader, data) -> result.set(data)), dir + "/out/src.zip", dir + "/unzipped");
        assertEquals("alpha", read("unzipped/src/a.txt"));
        assertEquals("beta", read("unzipped/src/sub/b.txt"));
    }

    @Test
    public void copyThenDeleteATree() throws Exception {
        write("tree/a.txt", "alpha");
        write("tree/sub/b.txt", "beta");
        task(new FileCopyTask(loaders, activity, (loader, data) -> result.set(data)), dir + "/tree", dir + "/copy");
        assertEquals("beta", read("copy/sub/b.txt"));

        // Deleting takes no destination, so null is passed.
        task(new FileDeleteTask(loaders, activity, (loader, data) -> result.set(data)), dir + "/copy", null);
        assertFalse(new File(dir, "copy").exists());
        // The copied tree is removed while the original tree is left in place.
        assertTrue(new File(dir, "tree/sub/b.txt").exists());
    }

    @Test
    public void unzipWritesNothingOutsideTheTarget() throws Exception {
        File zip = new File(dir, "slip.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Joined naively with dir/target, the name "../evil.txt" would resolve to
            // dir/evil.txt, which the assertion expects to stay absent.
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
        }
        ZipUtils.unzip(zip.getPath(), dir + "/target");
        assertFalse(new File(dir, "evil.txt").exists());
    }

    @Test
    public void unzipMakesTheFolderEntries() throws Exception {
        File zip = new File(dir, "folders.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // a folder entry before its files, as most zip tools write one
            out.putNextEntry(new ZipEntry("sub/"));
            out.putNextEntry(new ZipEntry("sub/a.txt"));
            out.write('a');
        }
        ZipUtils.unzip(zip.getPath(), dir + "/folders");
        // The file inside the folder entry is written with its content.
        assertEquals("a", read("folders/sub/a.txt"));
    }

    @Test
    public void aZipOrUnzipThatFailsIsNotReportedAsASuccess() throws Exception {
        // No callback is needed, because the task is run directly and never through the loader.
        UnzipTask unzip = new UnzipTask(loaders, activity, null);
        unzip.setSource(dir + "/missing.zip", dir + "/none");
        // A missing archive gives null.
        assertNull(unzip.loadInBackground());

        // the archive can't be made inside a file
        write("src/a.txt", "alpha");
        FileZipTask zip = new FileZipTask(loaders, activity, null);
        zip.setSource(dir + "/src", dir + "/src/a.txt/src.zip");
        // Called before loading, as the loader sequence does, so the task is prepared the same
        // way.
        zip.onPreLoader();
        // The destination lies under a regular file, so the archive can't be created and the
        // result is null.
        assertNull(zip.loadInBackground());
    }
}
