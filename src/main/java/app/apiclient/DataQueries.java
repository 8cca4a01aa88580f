/*
 * Runs Orma queries and a few writes against the app's shared database, which each method fetches
 * from ChildCareApp's shared instance, so callers get entity lists or single rows without building
 * selectors. All methods hang off one static helper that has no fields, so every result depends
 * only on the arguments and the current database contents. Single-row lookups take a column, an
 * SQL comparison operator and a value, and return the first matching row or null. List methods
 * apply fixed orderings. countById deletes rows and countByFlag updates one, each returning the
 * number of rows affected.
 */
package app.apiclient;

import java.util.Date;
import java.util.List;

import app.childcare.data.AttendanceCategoryQuery;
import app.childcare.data.AttendanceCategoryTable;
import app.childcare.data.AttendanceChildSelector;
import app.childcare.data.AttendanceModel;
import app.childcare.data.CategoryModel2;
import app.childcare.data.ChildModelSelect;
import app.childcare.data.ChildModelTable;
import app.childcare.data.AttendanceModel2;
import app.childcare.data.AttendanceModelQuery;
import app.childcare.data.AttendanceModelTable;
import app.childcare.data.ChildRecord;
import app.childcare.data.LeaveReason;
import app.childcare.data.MessageCategoryTable;
import app.childcare.data.MessageIdSelect;
import app.childcare.data.MessageModelQuery;
import app.childcare.data.MessageModelTable;
import app.childcare.data.MessageViewModel;
import app.childcare.data.ReasonCategory;
import app.childcare.data.ReasonQuery;

import jp.melnezo.app.ChildCareApp;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.Selector;
import com.github.gfx.android.orma.internal.OrmaConditionBase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DataQueries {
    /**
     * The single shared entry point. Because the helper holds no state, any caller can use it
     * without setup.
     */
    public static final DataQueryHelper queries = new DataQueryHelper(null);

    public static final class DataQueryHelper {
        private DataQueryHelper() {
        }

        /**
         * The marker argument is ignored. Passing null, as the static field does, only reaches the
         * private constructor.
         */
        public DataQueryHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Always queries idColumn of the attendance table; the caller picks only the operator
         * and the value.
         */
        public final AttendanceModel2 findByOperator(String operator, Object value) {
            Intrinsics.checkNotNullParameter(operator, "operator");
            Intrinsics.checkNotNullParameter(value, "value");
            // valueOrNull gives the first matching row, or null when none match. The operator is
            // placed into the condition as given: for example ("=", 3) reads the row with id 3,
            // while (">", 3) reads the first row the database returns with an id above 3.
            return (AttendanceModel2) ((AttendanceModelQuery) ChildCareApp.Companion.getShared().getDatabase().selectFromAttendanceModel().where(AttendanceModelTable.INSTANCE.idColumn, operator, value)).valueOrNull();
        }

        /**
         * Selects rows with idColumn "<>" 0, the opposite of the id-0 row that findLatestRecord
         * reads. Ordering uses fromColumn first, then idColumn, both newest first.
         */
        public final List<AttendanceModel2> findRange(long sort, long lastId) {
            // Only the attendance-model table is read here. The id-0 row is kept out of every
            // page.
            OrmaConditionBase dao = ChildCareApp.Companion.getShared().getDatabase().selectFromAttendanceModel();
            AttendanceModelTable table = AttendanceModelTable.INSTANCE;
            // Rows with the same from date are tie-broken by id, so paging stays stable.
            Selector functionRestrictionsQuery = (AttendanceModelQuery) ((AttendanceModelQuery) ((AttendanceModelQuery) dao.where(table.idColumn, "<>", 0)).orderBy(table.fromColumn.orderInDescending())).orderBy(table.idColumn.orderInDescending());
            // The limit applies only for a positive sort, so 0 or a negative value leaves the page
            // size unbounded. For example, sort 20 with lastId 40 returns at most 20 rows after
            // skipping the first 40, which is the third page of twenty.
            if (0L < sort) {
                functionRestrictionsQuery.limit(sort);
            }
            // lastId is used as a row offset, not compared with ids. A value of 0 or below starts
            // at the first row.
            if (0L < lastId) {
                functionRestrictionsQuery.offset(lastId);
            }
            List L = functionRestrictionsQuery.toList();
            Intrinsics.checkNotNullExpressionValue(L, "toList(...)");
            return L;
        }

        public final List<ChildRecord> findAllSorted() {
            Selector attendanceMessageDao = ChildCareApp.Companion.getShared().getDatabase().selectFromChildModel();
            ChildModelTable childModelTable = ChildModelTable.INSTANCE;
            // Ordered by name, with id breaking ties between equal names. UpdateChecker uses this
            // list both for its emptiness checks and for the order of the child ids and tokens it
            // sends.
            List L = ((ChildModelSelect) ((ChildModelSelect) attendanceMessageDao.orderBy(childModelTable.nameColumn.orderInAscending())).orderBy(childModelTable.idColumn.orderInAscending())).toList();
            Intrinsics.checkNotNullExpressionValue(L, "toList(...)");
            return L;
        }

        public final int countById(long id) {
            // Deletes every attendance-child row with this id and returns how many were deleted,
            // which is 0 when none match.
            return ChildCareApp.Companion.getShared().getDatabase().deleteFromAttendanceChildModel().filterById(id).execute();
        }

        public final List<MessageViewModel> findWhere(ColumnDef column, String operator, Object value) {
            Intrinsics.checkNotNullParameter(operator, "operator");
            Intrinsics.checkNotNullParameter(value, "value");
            MessageModelQuery functionDao = ChildCareApp.Companion.getShared().getDatabase().selectFromMessageModel();
            // A null column skips the condition entirely, so operator and value are ignored and
            // every message row is returned. findWhere$default relies on this.
            if (column != null) {
                functionDao.where(column, operator, value);
            }
            // Newest sendAt comes first, whether or not a filter was applied.
            List L = ((MessageModelQuery) functionDao.orderBy(MessageModelTable.INSTANCE.sendAtColumn.orderInDescending())).toList();
            Intrinsics.checkNotNullExpressionValue(L, "toList(...)");
            return L;
        }

        public final List<CategoryModel2> findAllOrdered() {
            // Message categories come back by ascending sortNo. Rows with equal sortNo have no
            // defined order between them.
            List L = ((MessageIdSelect) ChildCareApp.Companion.getShared().getDatabase().selectFromMessageCategoryModel().orderBy(MessageCategoryTable.INSTANCE.sortNoColumn.orderInAscending())).toList();
            Intrinsics.checkNotNullExpressionValue(L, "toList(...)");
            return L;
        }

        public final int countByFlag(long id) {
            // Sets hasReadResponse to true on the attendance row with this id and returns the
            // number of rows updated, which is 0 when no row has that id.
            return ChildCareApp.Companion.getShared().getDatabase().updateAttendanceModel().whereId(id).setHasReadResponse(Boolean.TRUE).execute();
        }

        public final CategoryModel2 findOneField(ColumnDef column, String operator, Object value) {
            Intrinsics.checkNotNullParameter(column, "column");
            Intrinsics.checkNotNullParameter(operator, "operator");
            Intrinsics.checkNotNullParameter(value, "value");
            // Reads the message-category table. Unlike findWhere, the column here is required, so
            // there is no unfiltered form.
            return (CategoryModel2) ((MessageIdSelect) ChildCareApp.Companion.getShared().getDatabase().selectFromMessageCategoryModel().where(column, operator, value)).valueOrNull();
        }

        public final List<ReasonCategory> findAll() {
            // Attendance categories are ordered by ascending sortNo, the same rule findAllOrdered
            // uses for message categories.
            List L = ((AttendanceCategoryQuery) ChildCareApp.Companion.getShared().getDatabase().selectFromAttendanceCategoryModel().orderBy(AttendanceCategoryTable.INSTANCE.sortNoColumn.orderInAscending())).toList();
            Intrinsics.checkNotNullExpressionValue(L, "toList(...)");
            return L;
        }

        public final LeaveReason findOneRecord(ColumnDef column, String operator, Object value) {
            Intrinsics.checkNotNullParameter(column, "column");
            Intrinsics.checkNotNullParameter(operator, "operator");
            Intrinsics.checkNotNullParameter(value, "value");
            // Reads the reason table and returns the first match, or null.
            return (LeaveReason) ((ReasonQuery) ChildCareApp.Companion.getShared().getDatabase().selectFromReasonModel().where(column, operator, value)).valueOrNull();
        }

        /**
         * Default-argument bridge. Bit 1 of the mask drops the column to null (no filter), bit 2
         * sets the operator to an empty string, and bit 4 sets a fresh Object as the value. With
         * mask 7, all three are defaulted and every message is returned. The trailing Object
         * parameter is unused.
         */
        public static List findWhere$default(DataQueryHelper dataQueryHelper, ColumnDef column, String str, Object obj, int i2, Object obj2) {
            if ((i2 & 1) != 0) {
                column = null;
            }
            if ((i2 & 2) != 0) {
                str = "";
            }
            if ((i2 & 4) != 0) {
                obj = new Object();
            }
            return dataQueryHelper.findWhere(column, str, obj);
        }

        public final MessageViewModel findFirstByColumn(ColumnDef column, String operator, Object value) {
            Intrinsics.checkNotNullParameter(column, "column");
            Intrinsics.checkNotNullParameter(operator, "operator");
            Intrinsics.checkNotNullParameter(value, "value");
            // Message lookup without ordering: if several rows match, which one comes first is up
            // to the database.
            return (MessageViewModel) ((MessageModelQuery) ChildCareApp.Companion.getShared().getDatabase().selectFromMessageModel().where(column, operator, value)).valueOrNull();
        }

        public final AttendanceModel findFilteredRow(ColumnDef column, String operator, Object value) {
            Intrinsics.checkNotNullParameter(column, "column");
            Intrinsics.checkNotNullParameter(operator, "operator");
            Intrinsics.checkNotNullParameter(value, "value");
            // Reads the attendance-child table, the same table countById deletes from.
            return (AttendanceModel) ((AttendanceChildSelector) ChildCareApp.Companion.getShared().getDatabase().selectFromAttendanceChildModel().where(column, operator, value)).valueOrNull();
        }

        public final ReasonCategory findByColumn(ColumnDef column, String operator, Object value) {
            Intrinsics.checkNotNullParameter(column, "column");
            Intrinsics.checkNotNullParameter(operator, "operator");
            Intrinsics.checkNotNullParameter(value, "value");
            // Single attendance-category row matching the condition, or null.
            return (ReasonCategory) ((AttendanceCategoryQuery) ChildCareApp.Companion.getShared().getDatabase().selectFromAttendanceCategoryModel().where(column, operator, value)).valueOrNull();
        }

        public final AttendanceModel2 findLatestRecord() {
            // Reads the row whose id is exactly 0.
            AttendanceModel2 N = (AttendanceModel2) ((AttendanceModelQuery) ChildCareApp.Companion.getShared().getDatabase().selectFromAttendanceModel().where(AttendanceModelTable.INSTANCE.idColumn, "=", 0)).valueOrNull();
            // from and to are both set to the current time only on the returned object. Nothing
            // here writes them back, so the stored row keeps its dates unless the caller saves it.
            // When no id-0 row exists, null is returned unchanged.
            if (N != null) {
                N.setFrom(new Date());
                N.setTo(new Date());
            }
            return N;
        }

        public final ChildRecord findOneByColumn(ColumnDef column, String operator, Object value) {
            Intrinsics.checkNotNullParameter(column, "column");
            Intrinsics.checkNotNullParameter(operator, "operator");
            Intrinsics.checkNotNullParameter(value, "value");
            // Single child row matching the condition, or null.
            return (ChildRecord) ((ChildModelSelect) ChildCareApp.Companion.getShared().getDatabase().selectFromChildModel().where(column, operator, value)).valueOrNull();
        }
    }
}
