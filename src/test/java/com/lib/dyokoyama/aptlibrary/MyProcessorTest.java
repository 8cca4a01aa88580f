/*
 * Compiles a source string in-process with javac, with MyProcessor as the annotation processor,
 * then checks both the generated source text and the compiled class. compile() writes class files
 * and generated sources into the same directory `out`, so the first test can read
 * DemoPrefUtils.java from there and load its class with a URLClassLoader over it. That loader uses
 * the test's own loader as parent, so the library types the generated code refers to resolve. The
 * second test expects compilation to fail and only searches the diagnostics.
 */
package com.lib.dyokoyama.aptlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lib.dyokoyama.mylibrary.util.PrefObject;
import java.io.File;
import java.io.StringWriter;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import org.junit.Test;

/** MyProcessor writes XPrefUtils for an @Preference XPrefInfo class, and what it writes compiles. */
public class MyProcessorTest {

    /**
     * System.nanoTime makes the directory name unique, and JUnit builds a new instance for each
     * test method, so the two tests never write into the same place.
     */
    private final File out = new File(System.getProperty("java.io.tmpdir"), "myprocessor-" + System.nanoTime());

    /**
     * Returns true only when compilation, including annotation processing, ends without errors;
     * every diagnostic goes to log, so the assertions can print it or search it.
     */
    private boolean compile(String name, String source, StringWriter log) throws Exception {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager files = javac.getStandardFileManager(null, null, null);
        // The classpath is built from the locations these four classes were loaded from, so the
        // demo source and the generated file can resolve the annotations, PrefObject, Gson and
        // Context.
        String classPath = String.join(File.pathSeparator, where(PrefObject.class), where(Preference.class),
                where(Gson.class), where(android.content.Context.class));
        // Created before javac runs, because both -d and -s name this directory.
        out.mkdirs();
        JavaFileObject unit = new SimpleJavaFileObject(
                java.net.URI.create("string:///demo/" + name + ".java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return source;
            }
        };
        // -s and -d name the same directory, so the generated .java sits beside the compiled
        // .class that the assertions below read.
        JavaCompiler.CompilationTask task = javac.getTask(log, files, null,
                Arrays.asList("-classpath", classPath, "-d", out.getPath(), "-s", out.getPath()),
                null, Collections.singletonList(unit));
        // setProcessors turns off service-loader discovery, so MyProcessor is the only processor
        // that runs.
        task.setProcessors(Collections.singletonList(new MyProcessor()));
        return task.call();
    }

    /**
     * Resolves the jar or class directory that the type was loaded from, for use as one classpath
     * entry.
     */
    private static String where(Class<?> type) throws Exception {
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    @Test
    public void writesAccessorsForEachKeyAndTheyCompile() throws Exception {
        StringWriter log = new StringWriter();
        // The field named since carries the key "tags", so the getter names checked below show
        // whether accessors follow the key string or the field name.
        boolean compiled = compile("DemoPrefInfo", "package demo;\n"
                + "import com.lib.dyokoyama.aptlibrary.*;\n"
                + "@Preference(\"demo\") public class DemoPrefInfo {\n"
                + "  @PrefKey(\"token\") public String token = \"t\";\n"
                + "  @PrefKey(\"count\") public Integer count = 3;\n"
                + "  @PrefKey(\"tags\") public java.util.Date since;\n}", log);
        assertTrue(log.toString(), compiled);

        // The utils file is written in the same package as the annotated class; its name swaps the
        // PrefInfo suffix for PrefUtils, so DemoPrefInfo gives demo/DemoPrefUtils.java.
        String written = new String(Files.readAllBytes(new File(out, "demo/DemoPrefUtils.java").toPath()));
        assertTrue(written, written.contains("@Preference(\"demo\")"));
        // The version key is built from the class prefix, here "Demo" + "PrefVersion", and -1 is
        // the default when it is absent.
        assertTrue(written, written.contains("args.getInt(\"DemoPrefVersion\", -1)"));
        try (URLClassLoader loader = new URLClassLoader(new java.net.URL[]{out.toURI().toURL()},
                getClass().getClassLoader())) {
            Class<?> utils = loader.loadClass("demo.DemoPrefUtils");
            assertEquals(String.class, utils.getMethod("getToken").getReturnType());
            assertEquals(Integer.class, utils.getMethod("getCount").getReturnType());
            // getTags, not getSince, returning Date confirms that the accessor name comes from the
            // @PrefKey value.
            assertEquals(java.util.Date.class, utils.getMethod("getTags").getReturnType());
            utils.getMethod("setTags", java.util.Date.class);
            utils.getMethod("initialize", android.content.Context.class);
        }
    }

    @Test
    public void rejectsAPreferenceClassNotNamedPrefInfo() throws Exception {
        StringWriter log = new StringWriter();
        // The class is named Demo and lacks the PrefInfo suffix, so the processor reports an error
        // and compile returns false.
        assertFalse(compile("Demo", "package demo;\n@com.lib.dyokoyama.aptlibrary.Preference(\"d\")"
                + " public class Demo {}", log));
        assertTrue(log.toString(), log.toString().contains("Add 'PrefInfo' after class name. -> Demo"));
    }
}
