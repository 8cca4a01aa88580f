/*
 * Binds Android views, layouts, click handlers and option menus to an object by reading runtime
 * annotations through reflection. layout sets or inflates the @Layout resource found on a class or
 * its superclasses. find first injects @Find fields, then attaches listeners for @Click and
 * @ItemClick methods; it reads fields and invokes methods on targetObject, but looks views up in
 * target, which must be a View, Activity or Dialog. Handlers that also carry @Permission, @Feature
 * or @SupportApi are gated through the AbsPermissionListener held in a @PermissionObj field that
 * lists the same id. menu inflates the @OptionMenu resource and wires @MenuClick methods to its
 * items. Views are looked up when find runs, so the layout must already be in place.
 */
package com.lib.dyokoyama.mylibrary.viewhelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.TintContextWrapper;
import androidx.fragment.app.Fragment;

import com.lib.dyokoyama.mylibrary.hardware.check.AbsPermissionListener;
import com.lib.dyokoyama.mylibrary.hardware.check.Feature;
import com.lib.dyokoyama.mylibrary.hardware.check.Permission;
import com.lib.dyokoyama.mylibrary.hardware.check.PermissionObj;
import com.lib.dyokoyama.mylibrary.hardware.check.SupportApi;
import com.lib.dyokoyama.mylibrary.hardware.check.Supported;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Finder {

    public static void layout(final Activity activity) {
        collectLayout(activity, activity.getClass());
    }

    private static void collectLayout(Activity activity, Class<?> type) {
        final Layout layout = ReflectionUtils.reflection(type, Layout.class);
        if (layout != null) {
            activity.setContentView(layout.value());
        } else {
            Class<?> superType = type.getSuperclass();
            if (superType != null && superType != type) {
                collectLayout(activity, superType);
            }
        }
    }

    public static View layout(Class<?> type, LayoutInflater layoutInflater) {
        return collectLayout(type, layoutInflater);
    }

    private static View collectLayout(Class<?> type, LayoutInflater layoutInflater) {
        final Layout layout = ReflectionUtils.reflection(type, Layout.class);
        if (layout != null) {
            // Inflated with no parent and attachToRoot false, so the caller must add the returned
            // view to a hierarchy itself.
            return layoutInflater.inflate(layout.value(), null, false);
        } else {
            Class<?> superType = type.getSuperclass();
            if (superType != null && superType != type) {
                return collectLayout(superType, layoutInflater);
            } else {
                return null;
            }
        }
    }

    /**
     * Uses one object both as the holder of annotated fields and methods and as the place where
     * views are searched, as for an Activity or Dialog.
     */
    public static <T> void find(T target) {
        find(target, target);
    }

    /**
     * Fields are injected before listeners are attached. Both passes start at the runtime class
     * and recurse into superclasses, so private members declared in superclasses are handled too.
     */
    public static <T> void find(Object targetObject, T target) {
        collectAnnotations(targetObject, targetObject.getClass(), target);
        click(targetObject, targetObject.getClass(), target);
    }

    private static <T> void collectAnnotations(Object targetObject, Class<?> type, T target) {
        // getDeclaredFields covers only this class, private fields included; superclass fields are
        // reached through the recursion below.
        final Field[] fields = type.getDeclaredFields();
        // A failing field is skipped; the rest of this class and superclasses are still processed.
        for (Field field : fields) {
            try {
                final Find find = field.getAnnotation(Find.class);
                if (find != null) {
                    // An id of 0, the annotation default, means no injection, so such fields keep
                    // their current value.
                    if (find.value() != 0) {
                        field.setAccessible(true);
                        injectViewToTarget(targetObject, target, field, field.getAnnotation(Find.class).value());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Class<?> superType = type.getSuperclass();
        if (superType != null && superType != type) {
            collectAnnotations(targetObject, superType, target);
        }
    }

    private static <T> void click(Object targetObject, Class<?> type, T target) {
        Field[] fields = type.getDeclaredFields();
        // Collected per class level, so a @PermissionObj field declared in a superclass does not
        // serve methods declared in a subclass.
        final ArrayList<Field> permissionFields = new ArrayList<>();
        for (Field field : fields) {
            if (field.getAnnotation(PermissionObj.class) != null) {
                permissionFields.add(field);
            }
        }
        Method[] methods = type.getDeclaredMethods();
        for (Method method : methods) {
            try {
                // Made accessible up front so that private handler methods can be invoked later
                // from inside the listeners.
                method.setAccessible(true);
                final Method m = method;
                final Click click = m.getAnnotation(Click.class);
                final ItemClick itemClick = m.getAnnotation(ItemClick.class);
                final Permission permission = m.getAnnotation(Permission.class);
                final Feature feature = m.getAnnotation(Feature.class);
                final SupportApi supportApi = m.getAnnotation(SupportApi.class);
                if (click != null) {
                    if (click.value().length > 0) {
                        for (int id : click.value()) {
                            final int bId = id;
                            // Any one of the three gate annotations sends the id down the gated
                            // path; with none of them, the plain listener is used.
                            if (permission != null || feature != null || supportApi != null) {
                                for (Field field : permissionFields) {
                                    PermissionObj permissionObj = field.getAnnotation(PermissionObj.class);
                                    List<Integer> list = new ArrayList<>();
                                    // Boxes the field's ids into a list only to test whether bId
                                    // is among them.
                                    for (int numa : permissionObj.value()) {
                                        list.add(numa);
                                    }
                                    if (list.contains(bId)) {
                                        field.setAccessible(true);
                                        // The field may hold null; the gated listener then only
                                        // logs an error on each click.
                                        AbsPermissionListener listener = (AbsPermissionListener) field.get(targetObject);
                                        setOnClickListener(targetObject, target, m, bId, permission, feature, supportApi, listener);
                                        break;
                                    }
                                }
                            } else {
                                setOnClickListener(targetObject, target, m, bId);
                            }
                        }
                    }
                }
                // A method may carry both @Click and @ItemClick, and each annotation is bound
                // independently.
                if (itemClick != null) {
                    if (itemClick.value().length > 0) {
                        for (int id : itemClick.value()) {
                            final int bId = id;
                            if (permission != null || feature != null || supportApi != null) {
                                for (Field field : permissionFields) {
                                    PermissionObj permissionObj = field.getAnnotation(PermissionObj.class);
                                    List<Integer> list = new ArrayList<>();
                                    for (int numa : permissionObj.value()) {
                                        list.add(numa);
                                    }
                                    if (list.contains(bId)) {
                                        field.setAccessible(true);
                                        AbsPermissionListener listener = (AbsPermissionListener) field.get(targetObject);
                                        setOnItemClickListener(targetObject, target, m, bId, permission, feature, supportApi, listener);
                                        break;
                                    }
                                }
                            } else {
                                setOnItemClickListener(targetObject, target, m, bId);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Superclass methods are bound after subclass ones. If both levels bind the same view id,
        // the listener set in the superclass pass replaces the earlier one.
        Class<?> superType = type.getSuperclass();
        if (superType != null && superType != type) {
            click(targetObject, superType, target);
        }
    }

    /**
     * Only View, Activity and Dialog targets are searched; if nothing is found, the field keeps its value.
     */
    private static <T> void injectViewToTarget(Object targetObject, T target, Field field, int viewId) throws IllegalArgumentException, IllegalAccessException {
        View view = null;
        if (target instanceof View) {
            view = ((View) target).findViewById(viewId);
        } else if (target instanceof Activity) {
            view = ((Activity) target).findViewById(viewId);
        } else if (target instanceof Dialog) {
            view = ((Dialog) target).findViewById(viewId);
        }
        if (view != null) {
            // field.set throws IllegalArgumentException when the field's type cannot hold the
            // found view; collectAnnotations catches it for that field only.
            field.set(targetObject, view);
        }
    }

    /**
     * Unchecked cast to the caller's expected type; a mismatch surfaces as ClassCastException
     * where the result is assigned, not inside this method.
     */
    public static <T> T findViewById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T> T findViewById(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }

    public static <T> T findViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * Shared lookup used when binding listeners; any other target type yields null, so no listener
     * is attached for it.
     */
    private static <T> View findView(T target, int id) {
        if (target instanceof View) {
            return ((View) target).findViewById(id);
        } else if (target instanceof Activity) {
            return ((Activity) target).findViewById(id);
        } else if (target instanceof Dialog) {
            return ((Dialog) target).findViewById(id);
        } else {
            return null;
        }
    }

    private static <T> void setOnClickListener(final Object targetObject, final T target, final Method m, final int id) {
        View view = findView(target, id);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A handler with no parameters runs directly. A handler declaring one
                        // parameter makes this call throw IllegalArgumentException, which leads to
                        // the retry below.
                        m.invoke(targetObject);
                    } catch (IllegalArgumentException e) {
                        // the method takes the clicked view as its argument
                        try {
                            m.invoke(targetObject, view);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (Exception e) {
                        // Exceptions thrown inside the handler itself arrive wrapped in
                        // InvocationTargetException and are only printed, with no retry.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Checks run on every click in a fixed order: the listener exists, the host activity resolves,
     * then the API level, the device feature and the permission. The first check that fails
     * reports to the listener, or simply returns, and the handler is not invoked.
     */
    private static <T> void setOnClickListener(final Object targetObject, final T target, final Method m, final int id,
                                               final Permission permission, final Feature feature, final SupportApi supportApi, final AbsPermissionListener listener) {
        View view = findView(target, id);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing listener is only logged, and the click does nothing.
                    if (listener == null) {
                        Log.e("Finder", "Please create AbsPermissionListener with @PermissionObj.");
                        return;
                    }

                    // resolve the activity that hosts the target
                    Activity act = null;

                    // If targetObject is none of these types, act stays null and the remaining
                    // checks still run.
                    if (targetObject instanceof Activity) {
                        act = (Activity) targetObject;
                    } else if (targetObject instanceof Fragment) {
                        act = ((Fragment) targetObject).getActivity();
                    } else if (targetObject instanceof View) {
                        Context context = ((View) targetObject).getContext();

                        // A View inflated with a TintContextWrapper takes that wrapper's base
                        // context as the activity; if the cast fails, the click is dropped.
                        if (context instanceof TintContextWrapper) {
                            try {
                                act = (Activity) ((ContextWrapper) context).getBaseContext();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else if (context instanceof Activity) {
                            act = (Activity) context;
                        } else {
                            // A context that is neither the wrapper nor an Activity gives no
                            // activity, so the click is dropped.
                            return;
                        }
                    }

                    if (supportApi != null) {
                        // The method runs only when the device API level is at least the value.
                        if (supportApi.value() > Build.VERSION.SDK_INT) {
                            // E.g. a value of 23 on a device at level 21 gives 23 > 21, so
                            // onUnsupported is called and the handler is skipped.
                            listener.onUnsupported();

                            return;
                        }
                    }

                    if (feature != null) {
                        // Any non-null array blocks the click and is passed to onNoFeature
                        // together with the requested feature.
                        String[] userVersion = Supported.noFeature(view.getContext(), feature.value());

                        if (userVersion != null) {
                            listener.onNoFeature(feature.value(), userVersion);

                            return;
                        }
                    }

                    if (permission != null) {
                        // The clicked view is the one found by the bound id, so view.getId()
                        // equals that id here.
                        String[] cancelPermission = listener.onCheck(view.getId(), act, permission.value());

                        // Any non-empty result blocks the handler. onDenied is called unless the
                        // first entry is "dummy", which suppresses the report but still blocks the
                        // click.
                        if (cancelPermission != null && cancelPermission.length > 0) {
                            if (!cancelPermission[0].equals("dummy")) {
                                listener.onDenied(cancelPermission);
                            }

                            return;
                        }
                    }

                    try {
                        m.invoke(targetObject);
                    } catch (IllegalArgumentException e) {
                        // the method takes the clicked view as its argument
                        try {
                            m.invoke(targetObject, view);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Binds only when the found view is a ListView; the handler must accept (AdapterView, View,
     * int, long) in that order, or invoke fails and the error is printed.
     */
    private static <T> void setOnItemClickListener(final Object targetObject, final T target, final Method m, final int id) {
        View view = findView(target, id);
        if (view != null && view instanceof ListView) {
            ((ListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> av, View view, int i, long l) {
                    try {
                        m.invoke(targetObject, av, view, i, l);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same gate sequence as the gated click listener, with the ListView item arguments forwarded
     * to the handler once every check passes.
     */
    private static <T> void setOnItemClickListener(final Object targetObject, final T target, final Method m, final int id,
                                                   final Permission permission, final Feature feature, final SupportApi supportApi, final AbsPermissionListener listener) {
        View view = findView(target, id);
        if (view != null && view instanceof ListView) {
            ((ListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> av, View view, int i, long l) {
                    // Without a listener, item clicks are only logged and never reach the handler.
                    if (listener == null) {
                        Log.e("Finder", "Please create AbsPermissionListener with @PermissionObj.");
                        return;
                    }

                    // resolve the activity that hosts the target
                    Activity act = null;

                    if (targetObject instanceof Activity) {
                        act = (Activity) targetObject;
                    } else if (targetObject instanceof Fragment) {
                        act = ((Fragment) targetObject).getActivity();
                    } else if (targetObject instanceof View) {
                        Context context = ((View) targetObject).getContext();

                        if (context instanceof TintContextWrapper) {
                            try {
                                act = (Activity) ((ContextWrapper) context).getBaseContext();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else if (context instanceof Activity) {
                            act = (Activity) context;
                        } else {
                            return;
                        }
                    }

                    if (supportApi != null) {
                        if (supportApi.value() > Build.VERSION.SDK_INT) {
                            listener.onUnsupported();

                            return;
                        }
                    }

                    if (feature != null) {
                        // The feature check uses the clicked row's context.
                        String[] userVersion = Supported.noFeature(view.getContext(), feature.value());

                        if (userVersion != null) {
                            listener.onNoFeature(feature.value(), userVersion);

                            return;
                        }
                    }

                    if (permission != null) {
                        // Passes the bound ListView id, not the clicked row's id.
                        String[] cancelPermission = listener.onCheck(id, act, permission.value());

                        if (cancelPermission != null && cancelPermission.length > 0) {
                            if (!cancelPermission[0].equals("dummy")) {
                                listener.onDenied(cancelPermission);
                            }

                            return;
                        }
                    }

                    try {
                        m.invoke(targetObject, av, view, i, l);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void menu(Object targetObject, Menu menu, MenuInflater menuInflater) {
        final Object target = targetObject;
        Class<?> type = target.getClass();
        OptionMenu optionMenu = ReflectionUtils.reflection(type, OptionMenu.class);
        if (optionMenu != null) {
            if (menu != null && menuInflater != null) {
                menuInflater.inflate(optionMenu.value(), menu);
                Method[] methods = type.getDeclaredMethods();
                for (Method method : methods) {
                    final Method m = method;
                    MenuClick menuClick = m.getAnnotation(MenuClick.class);
                    if (menuClick != null) {
                        // One listener is built per annotated method and shared by all of that
                        // method's item ids.
                        MenuItem.OnMenuItemClickListener onMenuItemClickListener = new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                try {
                                    // Arguments are built by parameter type: each MenuItem
                                    // parameter gets the clicked item, every other parameter gets
                                    // null. E.g. (MenuItem, String) receives (item, null), while a
                                    // primitive parameter makes invoke throw and falls into the
                                    // catch.
                                    Class<?>[] classes = m.getParameterTypes();
                                    Object[] objs = new Object[classes.length];
                                    for (int i = 0; i < objs.length; i++) {
                                        if (classes[i].equals(MenuItem.class)) {
                                            objs[i] = menuItem;
                                        } else {
                                            objs[i] = null;
                                        }
                                    }
                                    m.setAccessible(true);
                                    Object ret = m.invoke(target, objs);
                                    m.setAccessible(false);
                                    // A Boolean result is returned as the consumed flag; a void or
                                    // other result, and any failure, count as handled (true).
                                    if (ret != null && ret instanceof Boolean) {
                                        return (Boolean) ret;
                                    } else {
                                        return true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return true;
                                }
                            }
                        };
                        for (int id : menuClick.value()) {
                            menu.findItem(id).setOnMenuItemClickListener(onMenuItemClickListener);
                        }
                    }
                }
            }
        }
    }

    public static boolean isMenu(Class<?> type) {
        return ReflectionUtils.reflection(type, OptionMenu.class) != null;
    }
}
