/*
 * Runs the app's local database under Robolectric, one test per kind of record: children, function
 * levels, badges, message categories, clipped messages, attendance categories and notices, billing
 * rows, saved cards, and a rolled-back transaction. setUp installs a new ChildCareApp as the
 * shared instance and takes its database. The tests write through db and read back through the
 * DataQueries helper or the record classes' companions. The helpers bind API response objects into
 * record classes and upsert them, the same path server data takes into the tables.
 */
package app.childcare.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import api.ChildInfo;
import app.api.AttendanceResponse;
import app.api.CategoryResponse;
import app.apiclient.DataQueries;
import jp.melnezo.app.ChildCareApp;
import model.Message;
import model.PaymentRecord;
import response.LeaveReasonResponse;
import response.ReasonCategoryResponse;

/** Each kind of record the app keeps, through its own AppDatabase and DataQueries calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseTest {
    /**
     * A single static helper shared by every test; it reads whichever database the shared
     * ChildCareApp holds at the time of the call.
     */
    private final DataQueries.DataQueryHelper queries = DataQueries.queries;
    private Context context;
    private AppDatabase db;

    @Before
    public void setUp() {
        // As the app does: one ChildCareApp, whose database opens "NurseryNote.db".
        context = RuntimeEnvironment.getApplication();
        // Setting a new shared instance before each test points db at that instance's database.
        ChildCareApp.Companion.setShared(new ChildCareApp(context));
        db = ChildCareApp.Companion.getShared().getDatabase();
    }

    /**
     * Builds a ChildInfo with token "token" plus the id and nursery "Sakura", binds it into a
     * ChildRecord, and returns what upsert returns, so callers hold the stored row.
     */
    private ChildRecord child(long id, String name) {
        ChildInfo info = new ChildInfo();
        info.childId = id;
        info.token = "token" + id;
        info.childName = name;
        info.nurseryName = "Sakura";
        ChildRecord child = new ChildRecord();
        child.bind(info);
        return db.relationOfChildModel().upsert(child);
    }

    /**
     * Accepts List<?> because callers pass lists typed by other record methods. Each element is
     * cast to ChildRecord, so a list of any other record type throws ClassCastException.
     */
    private static List<Long> childIds(List<?> children) {
        List<Long> ids = new ArrayList<>();
        for (Object child : children) {
            ids.add(((ChildRecord) child).getChildId());
        }
        return ids;
    }

    @Test
    public void childrenAreListedByNameRenamedAndSignedOut() {
        child(7, "Taro");
        child(3, "Aiko");
        // Upserting child 7 a second time must not add a row; the sorted list still holds two ids.
        child(7, "Taro");
        List<ChildRecord> children = queries.findAllSorted();
        // Sorted by name, so Aiko (3) comes before Taro (7) even though she was inserted later.
        assertEquals(Arrays.asList(3L, 7L), childIds(children));
        assertEquals("token7", children.get(1).getToken());

        // Builder-style update: whereId narrows to child 7, the setters collect columns, and
        // nothing is written until execute.
        db.updateChildModel().whereId(7).setName("Jiro").setUrl1("Mother").execute();
        ChildRecord renamed = queries.findOneByColumn(ChildModelTable.INSTANCE.idColumn, "=", 7L);
        assertEquals("Jiro", renamed.getChildName());
        assertEquals("Mother", renamed.getUrl1());

        // "token3" is Aiko's token as built by child(), so only Taro remains.
        db.deleteFromChildModel().where(ChildModelTable.INSTANCE.tokenColumn, "=", "token3").execute();
        // A second handle on the file, as UpdateChecker opens one, reads the same rows.
        AppDatabase second = AppDatabase.builder(context).name("NurseryNote.db").build();
        assertEquals(Arrays.asList(7L), childIds(second.selectFromChildModel().toList()));
    }

    @Test
    public void functionLevelsGateChildren() {
        ChildRecord taro = child(7, "Taro");
        ChildRecord aiko = child(3, "Aiko");
        // Each row is a child id, a function key and a level: Taro gets billing_list at 3, Aiko
        // gets billing_list at 2 and qr at 1.
        for (Object[] row : new Object[][]{{7L, "billing_list", 3}, {3L, "billing_list", 2}, {3L, "qr", 1}}) {
            FunctionItem function = new FunctionItem();
            function.setChildId((Long) row[0]);
            function.setKey((String) row[1]);
            function.setLevel((Integer) row[2]);
            db.relationOfFunctionsModel().inserter().execute(function);
        }
        // A single empty CategoryModel goes into FunctionItemModel, which the count of 1 below
        // checks.
        db.relationOfFunctionItemModel().upsert(new CategoryModel());

        // The stored key "billing_list" is read as Key.payment. Taro's level 3 reads as All, and
        // qr, with no row for Taro, reads as None.
        assertEquals(FunctionItem.Level.All, FunctionItem.Companion.getLevelFor(taro, FunctionItem.Key.payment));
        assertEquals(FunctionItem.Level.None, FunctionItem.Companion.getLevelFor(taro, FunctionItem.Key.qr));
        // Filtering at Graduate returns only Aiko, whose billing_list level is 2; Taro at level 3
        // (All) is left out.
        assertEquals(Arrays.asList(3L), childIds(FunctionItem.Companion.findFunctionsFor(
                Arrays.asList(taro, aiko), FunctionItem.Key.payment, FunctionItem.Level.Graduate)));
        // Across the stored billing_list rows, the lowest level is the 2 stored for Aiko, read as
        // Graduate.
        assertEquals(FunctionItem.Level.Graduate, FunctionItem.Companion.getLowestLevel(FunctionItem.Key.payment));
        assertEquals(1, db.selectFromFunctionItemModel().count());
        // FunctionsModel has no primary key to upsert on.
        assertThrows(UnsupportedOperationException.class, () -> db.relationOfFunctionsModel().upsert(new FunctionItem()));

        // With no where clause the delete empties the table, so findAll comes back empty.
        db.deleteFromFunctionsModel().execute();
        assertTrue(FunctionItem.Companion.findAll().isEmpty());
    }

    @Test
    public void badgeUpsertKeepsOneRowPerFunction() {
        // The API response type, as opposed to the FunctionItem record used in the test above.
        api.FunctionItem item = new api.FunctionItem();
        item.function_name = "billing_list";
        // Two upserts under the same function name with counts 2 and then 5; one row remains,
        // holding the last count.
        for (int count : new int[]{2, 5}) {
            item.count = count;
            BadgeModel badge = new BadgeModel();
            badge.bind(item);
            db.relationOfBadgeModel().upsert(badge);
        }
        assertEquals(1, db.selectFromBadgeModel().count());
        assertEquals(5, BadgeModel.Companion.findByFunction(FunctionItem.Key.payment).getFunctionCount());
        // A function with no badge row still yields an object whose count is 0.
        assertEquals(0, BadgeModel.Companion.findByFunction(FunctionItem.Key.qr).getFunctionCount());
    }

    /**
     * Binds a CategoryResponse into CategoryModel2 and upserts it; sortNo decides the order that
     * findAllOrdered returns.
     */
    private CategoryModel2 messageCategory(long id, String name, int sortNo) {
        CategoryResponse response = new CategoryResponse();
        response.id = id;
        response.name = name;
        response.sortNo = sortNo;
        CategoryModel2 category = new CategoryModel2();
        category.bind(response);
        return db.relationOfMessageCategoryModel().upsert(category);
    }

    @Test
    public void messageCategoriesMissingFromTheServerAreDeleted() {
        messageCategory(1, "Notice", 2);
        messageCategory(2, "Event", 1);
        messageCategory(3, "Lunch", 0);
        // idNotIn keeps ids 1 and 3 and deletes 2, the way categories the server no longer sends
        // are dropped.
        db.deleteFromMessageCategoryModel().idNotIn(Arrays.asList(1L, 3L)).execute();
        List<String> names = new ArrayList<>();
        for (CategoryModel2 category : queries.findAllOrdered()) {
            names.add(category.getName());
        }
        // Lunch (sort 0) comes before Notice (sort 2), so the order follows sortNo, not id or
        // insertion order.
        assertEquals(Arrays.asList("Lunch", "Notice"), names);
    }

    @Test
    public void clippedMessageIsStoredWithItsChildAndCascadesWithItsCategory() {
        messageCategory(1, "Notice", 0);
        ChildRecord taro = child(7, "Taro");
        Message message = new Message();
        message.id = 100;
        message.classId = 1;
        message.subject = "Trip";
        message.sentAt = new Date(1000);
        message.has_attachment = true;
        // The API Message is bound into a MessageViewModel, the row type of the message table;
        // clip is set after bind.
        MessageViewModel viewModel = new MessageViewModel();
        viewModel.bind(message);
        viewModel.setClip(true);
        MessageRecord record = new MessageRecord();
        record.setMessage(viewModel);
        record.setChild(taro);
        record.setReadAt(new Date(2000));
        // Only the link record is upserted, yet the message is read back below, so this upsert is
        // expected to store the message it holds as well.
        db.relationOfMessageChildModel().upsert(record);

        MessageViewModel stored = queries.findFirstByColumn(MessageModelTable.INSTANCE.idColumn, "=", 100L);
        assertEquals("Trip", stored.getSubject());
        // On a stored message, getChild returns the category matching classId 1, "Notice", not a
        // child record.
        assertEquals("Notice", stored.getChild().getName());
        assertEquals(new Date(1000), stored.getSentAt());
        assertEquals(1, queries.findWhere(MessageModelTable.INSTANCE.clipColumn, "=", true).size());
        assertEquals(Arrays.asList(7L), childIds(stored.findMessages()));
        // The nursery name comes through the linked child, "Sakura" as set in child().
        assertEquals("Sakura", stored.getNurseryName());
        assertEquals(new Date(2000), db.selectFromMessageChildModel().value().getReadAt());

        // Deleting every category removes the message of category 1 and, in turn, its link row.
        db.deleteFromMessageCategoryModel().execute();
        assertTrue(db.selectFromMessageModel().isEmpty());
        assertTrue(db.selectFromMessageChildModel().isEmpty());
    }

    /**
     * Builds category 1 "Absence" with reasons Fever (id 10, sort 2) and Cold (id 11, sort 1) by
     * upserting one ChildLink per reason, then returns the first category from queries.findAll.
     */
    private ReasonCategory attendanceCategory() {
        ReasonCategoryResponse response = new ReasonCategoryResponse();
        response.id = 1;
        response.name = "Absence";
        ReasonCategory category = new ReasonCategory();
        category.bind(response);
        for (Object[] row : new Object[][]{{10L, "Fever", 2}, {11L, "Cold", 1}}) {
            LeaveReasonResponse reasonResponse = new LeaveReasonResponse();
            reasonResponse.reasonId = (Long) row[0];
            reasonResponse.reasonName = (String) row[1];
            reasonResponse.reasonSortNo = (Integer) row[2];
            LeaveReason reason = new LeaveReason();
            reason.bind(reasonResponse);
            ChildLink link = new ChildLink();
            link.setChild(category);
            link.setNursery(reason);
            db.relationOfAttendanceCategoryReasonModel().upsert(link);
        }
        return queries.findAll().get(0);
    }

    @Test
    public void attendanceCategoryListsItsReasonsBySortNumber() {
        ReasonCategory category = attendanceCategory();
        List<String> names = new ArrayList<>();
        for (Object reason : category.getReasons()) {
            names.add(((LeaveReason) reason).getName());
        }
        // Cold (sort 1) comes before Fever (sort 2), even though Fever was linked first.
        assertEquals(Arrays.asList("Cold", "Fever"), names);
        // Checked by reason id: 10 is Fever, and 12 was never linked.
        assertTrue(category.containsReason(10));
        assertFalse(category.containsReason(12));
    }

    @Test
    public void attendanceNoticeIsCachedMarkedReadAndUnlinked() {
        // Must run first: the notice's classId 1 and reasonId 10 are resolved against this
        // category and reason.
        attendanceCategory();
        ChildRecord taro = child(7, "Taro");
        AttendanceResponse response = new AttendanceResponse();
        response.id = 50;
        response.classId = 1;
        response.reasonId = 10L;
        response.freeComment = "fever";
        response.attendanceDateFrom = new Date(5000);
        response.attendanceDateTo = new Date(6000);
        AttendanceModel2 attendance = new AttendanceModel2();
        attendance.bind(response);
        AttendanceModel link = new AttendanceModel();
        link.setAttendance(attendance);
        link.setChild(taro);
        db.relationOfAttendanceChildModel().upsert(link);

        List<AttendanceModel2> history = queries.findRange(0, 0);
        assertEquals(1, history.size());
        AttendanceModel2 stored = history.get(0);
        assertEquals("Fever", stored.getReason().getName());
        assertEquals("Absence", stored.getCategory().getName());
        assertEquals(new Date(6000), stored.getTo());
        assertEquals(Arrays.asList(7L), childIds(stored.getResponses()));

        // These steps depend on their order. countByFlag(50) answers 1, after which the notice
        // reads as having its response read. Then countById with the link for child 7 answers 1,
        // after which findByChild(7) returns null.
        assertEquals(1, queries.countByFlag(50));
        assertTrue(queries.findByOperator("=", 50L).getHasReadResponse());
        assertEquals(1, queries.countById(stored.findByChild(7).getId()));
        assertNull(stored.findByChild(7));
    }

    @Test
    public void billingRowsCountUnpaidAndUpdateByTheirId() {
        // Each row is a yearMonth, an amount and a paid flag. Only April (3000, unpaid) is both
        // unpaid and non-zero, so the count is 1: May is unpaid but 0, and March is paid.
        for (int[] row : new int[][]{{202404, 3000, 0}, {202405, 0, 0}, {202403, 1000, 1}}) {
            PaymentRecord record = new PaymentRecord();
            record.yearMonth = row[0];
            record.amount = row[1];
            record.paymentStatus = row[2] == 1;
            BillingModel billing = new BillingModel();
            billing.bind(record);
            billing.setChildId(7);
            db.relationOfPaymentListItemModel().upsert(billing);
        }
        PaymentListItemTable table = PaymentListItemTable.INSTANCE;
        assertEquals(1, db.selectFromPaymentListItemModel().where(table.paymentStatusColumn, "=", false)
                .where(table.amountColumn, "<>", 0).count());

        // Upserting the April row after marking it paid updates it in place, so the count stays 3.
        BillingModel april = db.selectFromPaymentListItemModel().where(table.yearMonthColumn, "=", 202404).value();
        april.setPaymentStatus(true);
        db.relationOfPaymentListItemModel().upsert(april);
        assertEquals(3, db.selectFromPaymentListItemModel().count());
        assertTrue(db.selectFromPaymentListItemModel().where(table.yearMonthColumn, "=", 202404).value().isPaymentStatus());
    }

    @Test
    public void savedCardIsReplacedByItsId() {
        CardModel card = new CardModel();
        card.setId(5);
        card.setCustomerId("cus_1");
        card.setPayable(true);
        card.setCardNumber("4242");
        db.relationOfPaymentModel().upsert(card);
        // The same id 5 is upserted twice. The second write replaces the first, leaving one card
        // that is not payable and still has its customer id.
        card.setPayable(false);
        db.relationOfPaymentModel().upsert(card);
        List<CardModel> cards = db.selectFromPaymentModel().toList();
        assertEquals(1, cards.size());
        assertFalse(cards.get(0).isPayable());
        assertEquals("cus_1", cards.get(0).getCustomerId());
    }

    @Test
    public void transactionRollsBackWhenTheTaskThrows() {
        // The task inserts child 7 and then throws. transactionSync passes the exception on and
        // the insert is rolled back, leaving the child table empty.
        assertThrows(IllegalStateException.class, () -> db.transactionSync(() -> {
            child(7, "Taro");
            throw new IllegalStateException("server answer was incomplete");
        }));
        assertTrue(db.selectFromChildModel().isEmpty());
    }
}
