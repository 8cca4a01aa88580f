package app.apiclient;

import java.util.Date;
import java.util.List;

import app.childcare.data.AttendanceCategoryQuery;
import app.childcare.data.AttendanceCategoryTable;
import app.childcare.data.AttendanceChildSelector;
import app.childcare.data.AttendanceModel;
import app.childcare.data.CategoryModel2;
import app.model.ChildModel;
import app.childcare.data.ChildModelSelect;
import app.childcare.data.ChildModelTable;
import app.model.FunctionRestrictions;
import app.model.FunctionRestrictionsQuery;
import app.model.FunctionRestrictionsTable;
import app.childcare.data.LeaveReason;
import app.childcare.data.MessageCategoryTable;
import app.childcare.data.MessageIdSelect;
import app.childcare.data.MessageModelQuery;
import app.childcare.data.MessageModelTable;
import app.childcare.data.MessageViewModel;
import app.childcare.data.ReasonCategory;
import app.childcare.data.ReasonQuery;

import jp.melnezo.app.ChildCareApp;

import kb.DefaultConstructorMarker;
import kb.Intrinsics;

import w2.d_2;

/**
 * Every lookup goes through the database of the shared ChildCareApp instance, so that instance
 * must be set up before any call here.
 */
public abstract class DataQueries {
    public static final DataQueryHelper queries = new DataQueryHelper(null);

    public static final class DataQueryHelper {
        private DataQueryHelper() {
        }

        public DataQueryHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Always queries idColumn of the restrictions table; the caller picks only the operator
         * and the value.
         */
        public final FunctionRestrictions findByOperator(String operator, Object value) {
            Intrinsics.g(operator, "operator");
            Intrinsics.g(value, "value");
            return (FunctionRestrictions) ((FunctionRestrictionsQuery) ChildCareApp.Companion.getShared().getDatabase().getUserDao().s(FunctionRestrictionsTable.INSTANCE.idColumn, operator, value)).N();
        }

        /**
         * Selects rows with idColumn "<>" 0, the opposite of the id-0 row that findLatestRecord
         * reads. Ordering uses updatedAtColumn first, then idColumn.
         */
        public final List findRange(long sort, long lastId) {
            b3.b_2 dao = ChildCareApp.Companion.getShared().getDatabase().getUserDao();
            FunctionRestrictionsTable table = FunctionRestrictionsTable.INSTANCE;
            w2.m_2 functionRestrictionsQuery = (FunctionRestrictionsQuery) ((FunctionRestrictionsQuery) ((FunctionRestrictionsQuery) dao.s(table.idColumn, "<>", 0)).J(table.updatedAtColumn.e())).J(table.idColumn.e());
            // Only a positive sort or lastId is applied; zero or a negative value leaves that part
            // of the query unset.
            if (0L < sort) {
                functionRestrictionsQuery.F(sort);
            }
            if (0L < lastId) {
                functionRestrictionsQuery.H(lastId);
            }
            List L = functionRestrictionsQuery.L();
            Intrinsics.f(L, "toList(...)");
            return L;
        }

        /**
         * Ordered by the child name column first, then by the id column. UpdateChecker skips its
         * server calls when this list is empty.
         */
        public final List findAllSorted() {
            w2.m_2 attendanceMessageDao = ChildCareApp.Companion.getShared().getDatabase().getAttendanceMessageDao();
            ChildModelTable childModelTable = ChildModelTable.instance;
            List L = ((ChildModelSelect) ((ChildModelSelect) attendanceMessageDao.J(childModelTable.nameColumn.d())).J(childModelTable.idColumn.d())).L();
            Intrinsics.f(L, "toList(...)");
            return L;
        }

        public final int countById(long id) {
            return ChildCareApp.Companion.getShared().getDatabase().getSchoolDao().whereId(id).t();
        }

        /**
         * column may be null; then operator and value are never used and every row comes back,
         * ordered by sendAtColumn.
         */
        public final List findWhere(d_2 column, String operator, Object value) {
            Intrinsics.g(operator, "operator");
            Intrinsics.g(value, "value");
            MessageModelQuery functionDao = ChildCareApp.Companion.getShared().getDatabase().getFunctionDao();
            if (column != null) {
                functionDao.s(column, operator, value);
            }
            List L = ((MessageModelQuery) functionDao.J(MessageModelTable.INSTANCE.sendAtColumn.e())).R().L();
            Intrinsics.f(L, "toList(...)");
            return L;
        }

        public final List findAllOrdered() {
            List L = ((MessageIdSelect) ChildCareApp.Companion.getShared().getDatabase().getPaymentDao().J(MessageCategoryTable.INSTANCE.orderColumn.d())).L();
            Intrinsics.f(L, "toList(...)");
            return L;
        }

        /**
         * Counts only rows that match the id and also have the flag set to TRUE.
         */
        public final int countByFlag(long id) {
            return ChildCareApp.Companion.getShared().getDatabase().getSettingsDao().whereId(id).whereFlag(Boolean.TRUE).t();
        }

        /**
         * Unlike findWhere, column, operator and value are all required here and go to the query
         * unchanged.
         */
        public final CategoryModel2 findOneField(d_2 column, String operator, Object value) {
            Intrinsics.g(column, "column");
            Intrinsics.g(operator, "operator");
            Intrinsics.g(value, "value");
            return (CategoryModel2) ((MessageIdSelect) ChildCareApp.Companion.getShared().getDatabase().getPaymentDao().s(column, operator, value)).N();
        }

        public final List findAll() {
            List L = ((AttendanceCategoryQuery) ChildCareApp.Companion.getShared().getDatabase().getChildDao().J(AttendanceCategoryTable.INSTANCE.orderColumn.d())).L();
            Intrinsics.f(L, "toList(...)");
            return L;
        }

        public final LeaveReason findOneRecord(d_2 column, String operator, Object value) {
            Intrinsics.g(column, "column");
            Intrinsics.g(operator, "operator");
            Intrinsics.g(value, "value");
            return (LeaveReason) ((ReasonQuery) ChildCareApp.Companion.getShared().getDatabase().getNoticeDao().s(column, operator, value)).N();
        }

        /**
         * Bits 1, 2 and 4 mark an omitted column, operator and value. The "" operator and the
         * fresh Object only fill the required non-null arguments; they are left unused only when
         * column is omitted as well.
         */
        public static List findWhere$default(DataQueryHelper dataQueryHelper, d_2 column, String str, Object obj, int i2, Object obj2) {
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

        public final MessageViewModel findFirstByColumn(d_2 column, String operator, Object value) {
            Intrinsics.g(column, "column");
            Intrinsics.g(operator, "operator");
            Intrinsics.g(value, "value");
            return (MessageViewModel) ((MessageModelQuery) ChildCareApp.Companion.getShared().getDatabase().getFunctionDao().s(column, operator, value)).N();
        }

        public final AttendanceModel findFilteredRow(d_2 column, String operator, Object value) {
            Intrinsics.g(column, "column");
            Intrinsics.g(operator, "operator");
            Intrinsics.g(value, "value");
            return (AttendanceModel) ((AttendanceChildSelector) ChildCareApp.Companion.getShared().getDatabase().getQrDao().s(column, operator, value)).N();
        }

        public final ReasonCategory findByColumn(d_2 column, String operator, Object value) {
            Intrinsics.g(column, "column");
            Intrinsics.g(operator, "operator");
            Intrinsics.g(value, "value");
            return (ReasonCategory) ((AttendanceCategoryQuery) ChildCareApp.Companion.getShared().getDatabase().getChildDao().s(column, operator, value)).N();
        }

        /**
         * Reads the id-0 row. When it exists, from and to are both set to the current time on the
         * returned object, so from equals to. A missing row returns null with no change.
         */
        public final FunctionRestrictions findLatestRecord() {
            FunctionRestrictions N = (FunctionRestrictions) ((FunctionRestrictionsQuery) ChildCareApp.Companion.getShared().getDatabase().getUserDao().s(FunctionRestrictionsTable.INSTANCE.idColumn, "=", 0)).N();
            if (N != null) {
                N.setFrom(new Date());
                N.setTo(new Date());
            }
            return N;
        }

        /**
         * Looks up ChildModel rows through the attendance message DAO, the same source
         * findAllSorted uses.
         */
        public final ChildModel findOneByColumn(d_2 column, String operator, Object value) {
            Intrinsics.g(column, "column");
            Intrinsics.g(operator, "operator");
            Intrinsics.g(value, "value");
            return (ChildModel) ((ChildModelSelect) ChildCareApp.Companion.getShared().getDatabase().getAttendanceMessageDao().s(column, operator, value)).N();
        }
    }
}
