/*
 * Tests attendance notices and the monthly attendance record against the server that ApiTestBase
 * starts. The notice test reads the categories, sends a notice that is refused and then one that
 * is accepted, lists it back, deletes it through a stored child link and lists again. The record
 * test reads the current month and then a malformed month. Every step goes through call, which
 * waits on the main looper until a callback fires, so the steps run in order and each one sees the
 * server state the previous one left.
 */
package app.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import app.api.AttendanceResponse;
import app.childcare.data.AppDatabase;
import app.childcare.data.AttendanceChildTable;
import app.childcare.data.AttendanceModel;
import app.childcare.data.AttendanceModel2;
import app.childcare.data.ChildRecord;
import jp.melnezo.app.ChildCareApp;
import model.AttendanceClassResponse;
import model.AttendanceMessageListResponse;
import model.AttendanceRecordResponse;
import response.AttendanceDayResponse;
import t9.AttendanceMessageBody;

/** attendance/message (categories, send, list) and attendance/record. */
public class AttendanceApiTest extends ApiTestBase {
    @Test
    public void sendsAndListsNotices() {
        // getAttendanceCategory takes only success and error, so the completion action goes
        // unused. The second reason of the first category must carry the expected name.
        AttendanceClassResponse classes = (AttendanceClassResponse) call((s, e, c) -> ApiClient.Companion.getAttendanceCategory(s, e)).value;
        assertEquals("通院", classes.items.get(0).reasons.get(1).reasonName);

        AttendanceMessageBody body = new AttendanceMessageBody();
        body.childId = "102";
        body.token = "seed-token-102";
        body.classId = "2";
        body.reasonId = "1";
        body.freeComment = "遅れます";
        // From and to get the same current timestamp, so the listed notice can later be checked
        // for equal dates.
        body.attendanceDateFrom = body.attendanceDateTo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Reason 1 is not one of category 2's reasons.
        assertEquals("理由が正しくありません", call((s, e, c) -> ApiClient.Companion.sendAttendanceMessage(body, s, e, c)).error.getMessage());
        // Reason 4 is accepted for category 2; a null error means the request succeeded.
        body.reasonId = "4";
        assertNull(call((s, e, c) -> ApiClient.Companion.sendAttendanceMessage(body, s, e, c)).error);

        // The child is stored here, before listing, and its row is reused below for the link.
        ChildRecord child = storeChild(102, "seed-token-102");
        AttendanceMessageListResponse list = (AttendanceMessageListResponse) call((s, e, c) -> ApiClient.Companion.getAttendanceList("", "", s, e, c)).value;
        AttendanceResponse sent = list.items.get(0);
        // The accepted notice comes back first, with id 3, and keeps the child, reason and comment
        // that were sent.
        assertEquals(3, sent.id);
        assertEquals(102, sent.childId);
        assertEquals(Long.valueOf(4), sent.reasonId);
        assertEquals("遅れます", sent.freeComment);
        assertEquals(sent.attendanceDateFrom, sent.attendanceDateTo);

        // The history screen deletes one child's notice through its stored row, which goes too.
        AppDatabase db = ChildCareApp.Companion.getShared().getDatabase();
        // The notice row is built from the server's answer, and its upserted row is linked to the
        // child. The link's id, cast to int, is the id that deleteAttendanceChild takes.
        AttendanceModel2 notice = new AttendanceModel2();
        notice.bind(sent);
        AttendanceModel link = new AttendanceModel();
        link.setAttendance(db.relationOfAttendanceModel().upsert(notice));
        link.setChild(child);
        long row = db.relationOfAttendanceChildModel().upsert(link).getId();
        assertNull(call((s, e, c) -> ApiClient.Companion.deleteAttendanceChild((int) row, s, e, c)).error);
        // Deleting through the API also removes the local link row, so looking it up by id finds
        // nothing.
        assertNull(DataQueries.queries.findFilteredRow(AttendanceChildTable.INSTANCE.idColumn, "=", row));
        list = (AttendanceMessageListResponse) call((s, e, c) -> ApiClient.Companion.getAttendanceList("", "", s, e, c)).value;
        // With notice 3 gone, the first item is now notice 2.
        assertEquals(2, list.items.get(0).id);
    }

    @Test
    public void readsTheMonthlyRecord() {
        storeChild(102, "seed-token-102");
        // The current month as six digits, yyyyMM, which the record call accepts.
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        AttendanceRecordResponse record = (AttendanceRecordResponse) call((s, e, c) -> ApiClient.Companion.getAttendanceDescend(102, month, s, e, c)).value;
        AttendanceDayResponse first = record.records.get(0);
        assertEquals("1日", first.day);
        assertEquals("13:00", first.temporary_leave.get(0).start_time);
        // A four-digit value is refused, and the server's detail text becomes the error message.
        assertEquals("year_month が正しくありません", call((s, e, c) -> ApiClient.Companion.getAttendanceDescend(102, "2024", s, e, c)).error.getMessage());
    }
}
