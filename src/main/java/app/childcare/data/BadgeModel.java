/*
 * Holds a function name and a usage count for one badge. bind fills both from a FunctionItem, and
 * the companion's findByFunction looks up a stored badge by function name in the shared app
 * database. If no stored badge matches, it falls back to a new instance.
 */
package app.childcare.data;

import api.FunctionItem;
import java.util.Iterator;
import jp.melnezo.app.ChildCareApp;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BadgeModel extends ErrorCollector {
  public static final Companion Companion = new Companion(null);

  private String functionName = "";

  private int functionCount;

  public final int getFunctionCount() {            return this.functionCount; }

  public final void setFunctionCount(int count) {            this.functionCount = count; }

  @Override
  public void bind(Object item) {
    // Any item that is not a FunctionItem, null included, leaves the current name and count
    // unchanged.
    FunctionItem fItem = (item instanceof FunctionItem) ? (FunctionItem) item : null;
    if (fItem != null) {
      this.functionName = fItem.function_name;
      this.functionCount = fItem.count;
    }
  }

  public final String getFunctionName() {            return this.functionName; }

  public final void setFunctionName(String name) {            Intrinsics.checkNotNullParameter(name, "<set-?>");         this.functionName = name; }

  public static final class Companion {
    // Returns the stored badge for the function, or a new unsaved one named after it.
    public final BadgeModel findByFunction(app.childcare.data.FunctionItem.Key function) {
      Intrinsics.checkNotNullParameter(function, "function");
      BadgeModel match = null;
      // Scans every stored badge in iteration order and keeps the first whose name equals the
      // key's value; the loop breaks there, so later duplicates are never seen.
      Iterable iterable = ChildCareApp.Companion.getShared().getDatabase().selectFromBadgeModel();
      Intrinsics.checkNotNullExpressionValue(iterable, "selectFromBadgeModel(...)");
      Iterator iterator = iterable.iterator();
      while (iterator.hasNext()) {
        Object element = iterator.next();
        BadgeModel it = (BadgeModel)element;
        if (Intrinsics.areEqual(it.getFunctionName(), function.getValue())) {
          match = (BadgeModel)element;
          break;
        }
      }

      BadgeModel result = match;
      // The fallback has the key's value as its name and the default count of 0; this method does
      // not save it.
      if (result == null) {
        (result = new BadgeModel()).setFunctionName(function.getValue());
      }

      return result;
    }

    private Companion() {
    }

    /**
     * Only forwards to the private constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
