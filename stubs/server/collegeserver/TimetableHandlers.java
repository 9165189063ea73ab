/*
 * Stand-in for the college web server, which can't be had: the computations of the timetable, exam,
 * result and planner APIs that the declarative specs (see Engine) can't express. An API spec names one
 * as "handler": "TimetableHandlers.<method>".
 *
 *   keyedArray     a plain get whose reply array is named by the request: "arrays" {"reqKey":"array"}
 *                  picks the array when the request has reqKey (getExamType serves two screens)
 *   examTimetable  the spec's exams, each with its batch's exam attendance (ATTENDANCE_FLAG = students
 *                  marked, PRESENT_CNT = present), RESULT_FLAG (results entered), HIGHEST_MARKS, and the
 *                  requesting student's ATTENDANCESNM and EX_MARKS; dates and times spelled for the app;
 *                  each exam first goes through OnlineExamHandlers.online (the candidate's online state)
 *   examStudents   the students of the batch of the exam that "exam" (a selection of exams) finds, with
 *                  their attendance, marks and the date the result was seen; ORDERBY "T" sorts by that
 *                  date, "N" by name
 *   saveMarks      MARKS "regno,marks~regno,marks" stored as the results (added or replaced) of the exam
 *                  that "exam" finds
 *   resultSeen     a student's (or parent's) view of an exam type's results: SEEN_DATE on the rows
 *   attendanceSeen the same view of the exam attendance: one examviews row per exam of the type
 *   numbered       a plain get sorted by ORDERBY ("N": "byName" column, else "byTime"), numbered RSRNO
 *   monthRows      a plain get limited to the month of the "month" request date (yyyyMM01 against a
 *                  yyyyMMdd column); "dates" {"OUT":"col|pattern"} adds the date in other spellings
 */
package collegeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class TimetableHandlers {
    private static final String SEEN = "dd-MM-yyyy hh:mm a";

    private TimetableHandlers() {
    }

    public static JSONObject keyedArray(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject keyed = new JSONObject(spec.toString());
        JSONObject arrays = spec.getJSONObject("arrays");
        for (Iterator<String> it = arrays.keys(); it.hasNext(); ) {
            String key = it.next();
            if (req.has(key)) {
                keyed.put("array", arrays.getString(key));
            }
        }
        return db.rows(keyed, db.select(keyed, req));
    }

    public static JSONObject examTimetable(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> exams = db.select(spec, req);
        String regno = req.get("REGISTRATIONNO");
        String now = format(new Date(), "dd-MM-yyyy hh:mm:ss a");
        for (JSONObject exam : exams) {
            OnlineExamHandlers.online(db, exam, regno);
            String examdt = Engine.str(exam, "EXAMDT");
            int marked = 0;
            int present = 0;
            for (JSONObject student : batch(db, exam)) {
                String mark = attendance(db, examdt, Engine.str(student, "REGISTRATIONNO"));
                marked += mark.isEmpty() ? 0 : 1;
                present += mark.equals("P") ? 1 : 0;
            }
            int results = 0;
            int highest = 0;
            for (JSONObject result : db.table("examresults")) {
                if (Engine.str(result, "EXAMCD").equals(Engine.str(exam, "EXAMCD"))) {
                    results++;
                    String marks = Engine.str(result, "EX_MARKS");
                    highest = Math.max(highest, marks.matches("\\d{1,9}") ? Integer.parseInt(marks) : 0);
                }
            }
            JSONObject own = result(db, Engine.str(exam, "EXAMCD"), regno);
            Date day = parse(examdt, "dd-MM-yyyy");
            exam.put("EXAM_DATE", day == null ? examdt : format(day, "dd MMM yyyy"))
                    .put("EXAM_DAY", day == null ? "" : format(day, "EEEE"))
                    .put("EXAMTIME", Engine.str(exam, "EXAM_FRMTM") + " - " + Engine.str(exam, "EXAM_TOTM"))
                    .put("ATTENDANCESNM", attendance(db, examdt, regno))
                    .put("ATTENDANCE_FLAG", String.valueOf(marked))
                    .put("PRESENT_CNT", String.valueOf(present))
                    .put("RESULT_FLAG", String.valueOf(results))
                    .put("HIGHEST_MARKS", results == 0 ? "" : String.valueOf(highest))
                    .put("EX_MARKS", own == null ? "" : Engine.str(own, "EX_MARKS"))
                    .put("SessionStart", retime(Engine.str(exam, "EXAM_FRMTM")))
                    .put("SERVER_DT", now);
        }
        return db.rows(spec, exams);
    }

    public static JSONObject examStudents(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> exams = db.select(spec.getJSONObject("exam"), req);
        if (exams.isEmpty()) {
            return Engine.reply("Valid", spec.optString("message", Engine.NO_RECORD));
        }
        JSONObject exam = exams.get(0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject student : batch(db, exam)) {
            String regno = Engine.str(student, "REGISTRATIONNO");
            JSONObject result = result(db, Engine.str(exam, "EXAMCD"), regno);
            String mark = attendance(db, Engine.str(exam, "EXAMDT"), regno);
            out.add(new JSONObject(student.toString())
                    .put("EX_MARKS", result == null ? "" : Engine.str(result, "EX_MARKS"))
                    .put("SEEN_DATE", result == null ? "" : Engine.str(result, "SEEN_DATE"))
                    .put("ATTENDANCECD", mark)
                    .put("ATTENDANCESNM", mark));
        }
        final boolean byName = req.get("ORDERBY").equals("N");
        final boolean byTime = req.get("ORDERBY").equals("T");
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return byName ? Engine.str(a, "NAMEFULL").compareToIgnoreCase(Engine.str(b, "NAMEFULL"))
                        : byTime ? seen(a).compareTo(seen(b))
                        : Engine.compare(Engine.str(a, "REGISTRATIONNO"), Engine.str(b, "REGISTRATIONNO"));
            }
        });
        return db.rows(spec, out);
    }

    public static JSONObject saveMarks(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String examcd = req.get("EXAMCD");
        if (db.select(spec.getJSONObject("exam"), req).isEmpty()) {
            return Engine.reply("Valid", "Invalid Exam");
        }
        for (String pair : req.get("MARKS").split("~")) {
            String[] parts = pair.split(",", -1);
            if (parts.length != 2 || parts[0].trim().isEmpty()) {
                continue;
            }
            JSONObject row = result(db, examcd, parts[0].trim());
            if (row == null) {
                row = new JSONObject().put("EXAMCD", examcd).put("REGISTRATIONNO", parts[0].trim()).put("SEEN_DATE", "");
                db.table(spec.getString("table")).add(row);
            }
            row.put("EX_MARKS", parts[1].trim()).put("OPER", req.get("OPER"));
        }
        return Engine.reply("success", null);
    }

    public static JSONObject resultSeen(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        for (JSONObject exam : ofType(db, req)) {
            JSONObject row = result(db, Engine.str(exam, "EXAMCD"), req.get("REGISTRATIONNO"));
            if (row != null && Engine.str(row, "SEEN_DATE").isEmpty()) {
                row.put("SEEN_DATE", format(new Date(), SEEN));
            }
        }
        return Engine.reply("success", null);
    }

    public static JSONObject attendanceSeen(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> views = db.table(spec.getString("table"));
        for (JSONObject exam : ofType(db, req)) {
            boolean seen = false;
            for (JSONObject view : views) {
                seen |= Engine.str(view, "EXAMDT").equals(Engine.str(exam, "EXAMDT"))
                        && Engine.str(view, "REGISTRATIONNO").equals(req.get("REGISTRATIONNO"));
            }
            if (!seen) {
                views.add(new JSONObject().put("EXAMDT", Engine.str(exam, "EXAMDT")).put("REGISTRATIONNO", req.get("REGISTRATIONNO"))
                        .put("EXAMTYPECD", req.get("EXAMTYPECD")).put("VIEWDT", format(new Date(), SEEN)));
            }
        }
        return Engine.reply("success", null);
    }

    public static JSONObject numbered(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject sorted = new JSONObject(spec.toString());
        sorted.put("sort", new JSONArray().put(spec.getString(req.get("ORDERBY").equals("N") ? "byName" : "byTime")));
        List<JSONObject> rows = db.select(sorted, req);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("RSRNO", String.valueOf(i + 1));
        }
        return db.rows(spec, rows);
    }

    public static JSONObject monthRows(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject month = spec.getJSONObject("month");
        String reqKey = month.keys().next();
        String wanted = req.get(reqKey);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : db.select(spec, req)) {
            String date = Engine.str(row, month.getString(reqKey));
            if (wanted.length() >= 6 && date.startsWith(wanted.substring(0, 6))) {
                JSONObject dates = spec.optJSONObject("dates");
                for (Iterator<String> it = dates == null ? null : dates.keys(); it != null && it.hasNext(); ) {
                    String column = it.next();
                    String[] how = dates.getString(column).split("\\|");
                    Date day = parse(Engine.str(row, how[0]), "yyyyMMdd");
                    row.put(column, day == null ? "" : format(day, how[1]));
                }
                out.add(row);
            }
        }
        return db.rows(spec, out);
    }

    /** The students of the exam's centre, scheme, programme and semester. */
    private static List<JSONObject> batch(Engine db, JSONObject exam) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject student : db.table("students")) {
            boolean in = true;
            for (String column : new String[]{"CNTR", "SCHEREVNO", "PROGCD", "PATTERNNO"}) {
                in &= Engine.str(student, column).equals(Engine.str(exam, column));
            }
            if (in) {
                out.add(student);
            }
        }
        return out;
    }

    /** The student's exam attendance ("P", "A") on the exam date (dd-MM-yyyy), or "". */
    private static String attendance(Engine db, String examdt, String regno) {
        Date day = parse(examdt, "dd-MM-yyyy");
        String edt = day == null ? "" : format(day, "yyyyMMdd");
        for (JSONObject row : db.table("examattendance")) {
            if (Engine.str(row, "EXAMEDT").equals(edt) && Engine.str(row, "REGISTRATIONNO").equals(regno)) {
                return Engine.str(row, "ATTENDANCE");
            }
        }
        return "";
    }

    private static JSONObject result(Engine db, String examcd, String regno) {
        for (JSONObject row : db.table("examresults")) {
            if (Engine.str(row, "EXAMCD").equals(examcd) && Engine.str(row, "REGISTRATIONNO").equals(regno)) {
                return row;
            }
        }
        return null;
    }

    /** The exams of the request's EXAMTYPECD in the batch of the student REGISTRATIONNO. */
    private static List<JSONObject> ofType(Engine db, Engine.Request req) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject student = db.find("students", "REGISTRATIONNO", req.get("REGISTRATIONNO"));
        for (JSONObject exam : db.table("exams")) {
            if (student != null && Engine.str(exam, "EXAMTYPECD").equals(req.get("EXAMTYPECD")) && batch(db, exam).contains(student)) {
                out.add(exam);
            }
        }
        return out;
    }

    /** SEEN_DATE as yyyyMMddHHmm for sorting; unseen rows last. */
    private static String seen(JSONObject row) {
        Date date = parse(Engine.str(row, "SEEN_DATE"), SEEN);
        return date == null ? "~" : format(date, "yyyyMMddHHmm");
    }

    /** "10:00 AM" as "10:00:00 AM". */
    private static String retime(String time) {
        Date date = parse(time, "hh:mm a");
        return date == null ? time : format(date, "hh:mm:ss a");
    }

    private static Date parse(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return text.isEmpty() ? null : format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
