/*
 * Annotation processor that turns each class annotated with Preference, whose name must end in
 * PrefInfo, into a generated class in the same package whose name ends in PrefUtils instead. The
 * generated class offers static accessors over a static sPrefObject store: getVersion and
 * setVersion for a "version" entry, a getter and setter per PrefKey field, and
 * initialize(Context), which points sPreferenceFile at an xml file, runs a version check against
 * metadata and then writes PrefInfo field defaults for missing keys. Every generated method body
 * synchronizes on the generated class, so all of them share one lock.
 */
package com.lib.dyokoyama.aptlibrary;

import com.google.auto.service.AutoService;
import com.squareup.javapoet.AnnotationSpec;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.tools.Diagnostic;

@SupportedAnnotationTypes({"com.lib.dyokoyama.aptlibrary.Preference", "com.lib.dyokoyama.aptlibrary.PrefKey"})
@SupportedSourceVersion(SourceVersion.RELEASE_7)
@AutoService(Processor.class)
public class MyProcessor extends AbstractProcessor {

    // Package of the helper classes the generated code calls; they are referenced only by name, so
    // the processor itself does not load them.
    private static final String MY_LIB_UTIL = "com.lib.dyokoyama.mylibrary.util";
    private static final String STARTS_WITH_JAVA_LANG = "java.lang";
    private static final String PREF_INFO = "PrefInfo";
    private static final String PREF_UTILS = "PrefUtils";
    private static final String S_PREF_FILE = "sPrefFile";
    // Set in init before any round and used by generatePreference.
    private Messager mMessager;
    private Filer mFiler;
    private Elements mElements;


    /* JavaFile.builder() を生成する */
    private void generatePreference(Element element) throws IOException {
        // The generated class goes into the annotated class's package, which lets generated code
        // name that class without qualification.
        String packageName = mElements.getPackageOf(element).getQualifiedName().toString();
        String className = ClassName.get(packageName, element.getSimpleName().toString()).simpleName();
        // Generated classes carry Preference too, so a later round hands them back; names ending
        // in PrefUtils are skipped silently, and any other name not ending in PrefInfo is an
        // error.
        if (!className.endsWith(PREF_INFO)) {
            if(!className.endsWith(PREF_UTILS)){
                mMessager.printMessage(Diagnostic.Kind.ERROR, "Add '" + PREF_INFO + "' after class name. -> " + className);
            }
            return;
        }
        ClassName PrefObject = ClassName.get(MY_LIB_UTIL, "PrefObject");
        ClassName File = ClassName.get(File.class);
        ClassName MetaDataUtils = ClassName.get(MY_LIB_UTIL, "MetaDataUtils");
        ClassName PrefUtils = ClassName.get(MY_LIB_UTIL, "PrefUtils");
        ClassName Bundle = ClassName.get("android.os", "Bundle");
        ClassName Context = ClassName.get("android.content", "Context");
        ClassName Integer = ClassName.get(Integer.class);
        // Example: AppPrefInfo has its last PrefInfo at index 3, so replacing from there to the
        // end yields AppPrefUtils.
        int indexOf = className.lastIndexOf("PrefInfo");
        StringBuilder sb = new StringBuilder(className);
        sb.replace(indexOf, className.length(), "PrefUtils");
        // Lock header for every generated body; Java monitors are reentrant, so initialize can
        // call getVersion and the setters while holding it.
        String threadSafety = "synchronized(" + sb + ".class)";
        Preference ann = element.getAnnotation(Preference.class);
        FieldSpec sPrefObjectFiled = FieldSpec.builder(PrefObject, "sPrefObject", Modifier.PRIVATE, Modifier.STATIC).addAnnotation(PrefObj.class).build();
        FieldSpec sPreferenceFileFiled = FieldSpec.builder(File, "sPreferenceFile", Modifier.PRIVATE, Modifier.STATIC).build();
        // Metadata key for the version, e.g. AppPrefInfo becomes AppPrefVersion; every Info in the
        // name is replaced.
        String VERSION = className.replace("Info", "Version");
        // Java source text evaluated at run time, not here; with value settings it builds the
        // parent of the files dir plus /shared_prefs/settings.xml.
        String PREF_PATH = "context.getFilesDir().getParentFile().getPath() + \"/shared_prefs/" + ann.value() + ".xml\"";
        // The synchronized block opened here stays open while the loop below appends per-key
        // default statements, and is closed just before the method is added. Inside it, an
        // existing file with metadata present calls PrefUtils.migrate and stores the new version
        // only when the stored version is below the metadata one, which defaults to -1 so a
        // missing key never migrates; a missing file stores the metadata version, or 1.
        MethodSpec.Builder initializeMethod = MethodSpec.methodBuilder("initialize")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                .addParameter(Context, "context")
                .returns(void.class)
                .beginControlFlow(threadSafety)
                /* sPreferenceFile */
                .addStatement("sPreferenceFile = new $T(" + PREF_PATH + ")", File)
                .addStatement("$T args = $T.getMetaData(context)", Bundle, MetaDataUtils)
                /* get default value */
                .addStatement(className + " info = new " + className + "()")
                .beginControlFlow("if(sPreferenceFile.exists())")
                .beginControlFlow("if(args != null)")
                .addStatement("$T oldVersion = getVersion()", Integer)
                .addStatement("$T newVersion = args.getInt($S, -1)", Integer, VERSION)
                .beginControlFlow("if(oldVersion != null && oldVersion < newVersion)")
                // todo : update data
                .addStatement("// todo : migration")
                .addStatement("$T.migrate(oldVersion, newVersion, info)", PrefUtils)
                .addStatement("setVersion(newVersion)")
                .endControlFlow()
                .endControlFlow()
                .endControlFlow()
                .beginControlFlow("else ")
                // todo : set default data
                .addStatement("$T version = args != null ? args.getInt($S, 1) : 1", Integer, VERSION)
                .addStatement("setVersion(version)")
                .endControlFlow();
        // The version lives in the same store as the keys, under the fixed name version.
        MethodSpec getVersionMethod = MethodSpec.methodBuilder("getVersion")
                .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                .returns(Integer.class)
                .beginControlFlow(threadSafety)
                .addStatement("return ($T) sPrefObject.get($S)", Integer, "version")
                .endControlFlow()
                .build();
        MethodSpec setVersionMethod = MethodSpec.methodBuilder("setVersion")
                .addModifiers(Modifier.PRIVATE, Modifier.STATIC)
                .addParameter(ClassName.get(Integer.class), "val")
                .returns(void.class)
                .beginControlFlow(threadSafety)
                .addStatement("sPrefObject.put($S, val)", "version")
                .endControlFlow()
                .build();
        // Copies the Preference value onto the generated class; the loop's accessors and
        // initialize are added later.
        TypeSpec.Builder typeSpecBuilder = TypeSpec
                .classBuilder(sb.toString())
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(AnnotationSpec.builder(Preference.class)
                        .addMember("value", "\"" + ann.value() + "\"")
                        .build())
                .addField(sPrefObjectFiled)
                .addField(sPreferenceFileFiled)
                .addMethod(getVersionMethod)
                .addMethod(setVersionMethod);

        // field loop
        for (Element e : element.getEnclosedElements()) {
            // Only enclosed elements with PrefKey become accessors; other members are ignored.
            PrefKey pk = e.getAnnotation(PrefKey.class);
            if (pk != null) {
                String value = pk.value();
                // Example: key userName gives getUserName and setUserName; an empty key makes
                // substring throw here, outside the try, so process reports the error and no file
                // is written.
                String forName = value.substring(0, 1).toUpperCase() + value.substring(1);
                try {
                TypeName valueType;
                String type1 = e.asType().toString();
                // Boxing, e.g. int to Integer, lets the generated getter return null and the null
                // check in the default statement work; short, byte and char fall through to
                // bestGuess.
                if (e.asType().getKind().isPrimitive()) {
                    if (type1.equals("int")) valueType = ClassName.get(Integer.class);
                    else if (type1.equals("boolean")) valueType = ClassName.get(Boolean.class);
                    else if (type1.equals("long")) valueType = ClassName.get(Long.class);
                    else if (type1.equals("float")) valueType = ClassName.get(Float.class);
                    else if (type1.equals("double")) valueType = ClassName.get(Double.class);
                    else valueType = ClassName.bestGuess(type1);
                } else {
                    // bestGuess throws IllegalArgumentException on names it cannot parse, which
                    // the first catch below reports.
                    valueType = ClassName.bestGuess(type1);
                }
                MethodSpec getMethod;
                // java.lang types such as java.lang.String are fetched with a plain cast; any
                // other type uses the get overload that also takes the class.
                if (valueType.toString().startsWith(Object.class.getPackage().getName())) {
                    getMethod = MethodSpec.methodBuilder("get" + forName)
                            .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                            .returns(valueType)
                            .beginControlFlow(threadSafety)
                            .addStatement("return ($T) sPrefObject.get($S)", valueType, value)
                            .endControlFlow()
                            .build();
                } else {
                    getMethod = MethodSpec.methodBuilder("get" + forName)
                            .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                            .returns(valueType)
                            .beginControlFlow(threadSafety)
                            .addStatement("return ($T) sPrefObject.get($S, $T.class)", valueType, value, valueType)
                            .endControlFlow()
                            .build();
                }
                MethodSpec setMethod = MethodSpec.methodBuilder("set" + forName)
                        .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                        .addParameter(valueType, "val")
                        .beginControlFlow(threadSafety)
                        .addStatement("sPrefObject.put($S, val)", value)
                        .endControlFlow()
                        .build();
                typeSpecBuilder.addMethod(getMethod).addMethod(setMethod);
                // Default statement, e.g. for reference field name under key userName: if
                // (getUserName() == null && info.name != null) setUserName(info.name); primitive
                // fields drop the info null check. It runs on every initialize, after the version
                // logic, reading the field from the new PrefInfo instance.
                String defaultValue = e.getSimpleName().toString();
                String migrateCode = "if (get" + forName + "() == null"
                        + (e.asType().getKind().isPrimitive() ? "" : " && info." + defaultValue + " != null")
                        + ") set" + forName + "(info." + defaultValue + ")";
                initializeMethod.addStatement(migrateCode);
                } catch (IllegalArgumentException iae) {
                    mMessager.printMessage(Diagnostic.Kind.ERROR, "Variable must be the reference type. -> " + e.asType().toString());
                    return;
                } catch (Exception ex) {
                    mMessager.printMessage(Diagnostic.Kind.ERROR, ex.toString());
                    return;
                }
            }
        }
        // create JavaFile after endControlFlow
        typeSpecBuilder.addMethod(initializeMethod.endControlFlow().build());
        // writeTo creates the source file through the Filer; an IOException goes up to process.
        JavaFile.builder(packageName, typeSpecBuilder.build()).build().writeTo(mFiler);
    }


    @Override
    public synchronized void init(ProcessingEnvironment env) {
        super.init(env);
        mFiler = env.getFiler();
        mMessager = env.getMessager();
        mElements = env.getElementUtils();

    }

    @Override
    public boolean process(Set<? extends TypeElement> annoations, RoundEnvironment env) {
        for (Element element : env.getElementsAnnotatedWith(Preference.class)) {
            ElementKind kind = element.getKind();
            // Only classes are processed; an interface or enum carrying Preference gets an error
            // naming its kind.
            if (kind == ElementKind.CLASS) {
                try {
                    generatePreference(element);
                } catch (Exception e) {
                    mMessager.printMessage(Diagnostic.Kind.ERROR, e.toString());
                }
            } else {
                mMessager.printMessage(Diagnostic.Kind.ERROR, "Type error " + kind.name());
            }
        }
        // Returning true claims the supported annotations so other processors are not asked about
        // them.
        return true;
    }
}
