/*
 * Stand-in for the college web server, which can't be had: the computations of the attendance APIs
 * (data/api/attendance.json) that the declarative specs (see Engine) can't express. Each gets the
 * engine, its spec and the request. A "roster" is the spec table's rows (students) that the spec's
 * selection picks; a "marks" table holds one row per student and occasion (a lecture, an exam date,
 * a hostel day) with ATTENDANCE P (present), A (absent) or E (early exit) and REASON.
 *
 *   roster     the roster, each student with its mark for the occasion ("occasion": {reqKey: col} of
 *              the marks table; a mark must match every one), or ATTENDANCE "N" when it has none;
 *              "enrolled": only students that have a mark row. Filtered by the "code" request key
 *              ("0" or "" all, else "~"-joined codes: 10 P, 15 E, 20 A) and the "gender" key, sorted
 *              by the "order" key (N name, else ENROLLNO)
 *   mark       saves the "list" request key ("regno,20~regno,15,reason"): every roster student is
 *              marked A or E as listed, else P, in a new or its existing mark row; "fields" {reqKey:
 *              col} and the student's "copy" columns are written too; "moved" {reqKey: col} are
 *              written afterwards when the request value isn't empty (a lecture's corrected times)
 *   month      the month calendar of one student (ATTENDANCEMONTH yyyyMM01): one cell per day from
 *              the Sunday before the 1st to the month's end, ISENABLE "D" outside the month,
 *              HOLIDAYSTS "Y" on Sundays and on the days (HOLIDAYDTFM to HOLIDAYDTTO) of the "holidays"
 *              table's rows of the student's centre, ATTENDANCESNM the day's mark (Z when its lectures differ)
 *   average    the whole-number share of present (P, E) rows per "group" column, under "as"
 *   faculty    the staff of the operator's centre with STATUS Y when the "allocation" selection
 *              finds a course allocation of theirs
 *   allocate   replaces the course's allocations with one per "~"-joined LoginID
 *   alertClass adds an alert (MODULECD of the request) for every student of the roster
 */
package collegeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AttendanceHandlers {
    private static final Map<String, String> CODES = new HashMap<>();

    static {
        CODES.put("10", "P");
        CODES.put("15", "E");
        CODES.put("20", "A");
    }

    private AttendanceHandlers() {
    }

    public static JSONObject roster(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<String> codes = new ArrayList<>();
        for (String code : req.get(spec.optString("code", "ATTENDANCECD")).split("~")) {
            if (CODES.containsKey(code)) {
                codes.add(CODES.get(code));
            }
        }
        String gender = req.get(spec.optString("gender", "GENDER"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject student : db.select(spec, req)) {
            JSONObject mark = markOf(db, spec, req, student);
            if (mark == null && spec.optBoolean("enrolled")) {
                continue;
            }
            JSONObject occasion = spec.getJSONObject("occasion");
            for (Iterator<String> it = occasion.keys(); it.hasNext(); ) {
                String reqKey = it.next();
                student.put(occasion.getString(reqKey), mark == null ? req.get(reqKey) : Engine.str(mark, occasion.getString(reqKey)));
            }
            student.put("ATTENDANCE", mark == null ? "N" : Engine.str(mark, "ATTENDANCE"));
            student.put("REASON", mark == null ? "" : Engine.str(mark, "REASON"));
            student.put("SEEN_DATE", mark == null ? "" : Engine.str(mark, "SEEN_DATE"));
            if ((codes.isEmpty() || codes.contains(Engine.str(student, "ATTENDANCE")))
                    && (gender.isEmpty() || gender.equals(Engine.str(student, "GENDER")))) {
                out.add(student);
            }
        }
        final String by = req.get(spec.optString("order", "OrderBy")).equals("N") ? "NAMEFULL" : "ENROLLNO";
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Engine.compare(Engine.str(a, by), Engine.str(b, by));
            }
        });
        return db.rows(spec, out);
    }

    public static JSONObject mark(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        Map<String, String[]> listed = new HashMap<>();
        for (String entry : req.get(spec.getString("list")).split("~")) {
            String[] parts = entry.split(",", 3);
            if (parts.length >= 2 && CODES.containsKey(parts[1].trim())) {
                listed.put(parts[0].trim(), new String[]{CODES.get(parts[1].trim()), parts.length > 2 ? parts[2] : ""});
            }
        }
        String marks = spec.getString("marks");
        JSONObject occasion = spec.getJSONObject("occasion");
        int saved = 0;
        for (JSONObject student : db.select(spec, req)) {
            String regno = Engine.str(student, "REGISTRATIONNO");
            JSONObject mark = markOf(db, spec, req, student);
            if (mark == null && spec.optBoolean("enrolled")) {
                continue;
            }
            if (mark == null) {
                mark = new JSONObject().put("SRNO", db.nextSerial(marks, "SRNO")).put("REGISTRATIONNO", regno);
                for (Iterator<String> it = occasion.keys(); it.hasNext(); ) {
                    String reqKey = it.next();
                    mark.put(occasion.getString(reqKey), req.get(reqKey));
                }
                JSONArray copy = spec.optJSONArray("copy");
                for (int i = 0; copy != null && i < copy.length(); i++) {
                    mark.put(copy.getString(i), Engine.str(student, copy.getString(i)));
                }
                mark.put("SEEN_DATE", "");
                db.table(marks).add(mark);
            }
            String[] status = listed.containsKey(regno) ? listed.get(regno) : new String[]{"P", ""};
            mark.put("ATTENDANCE", status[0]).put("REASON", status[1]);
            write(mark, spec.optJSONObject("fields"), req, false);
            write(mark, spec.optJSONObject("moved"), req, true);
            saved++;
        }
        return saved == 0 ? Engine.reply("Valid", spec.optString("message", Engine.NO_RECORD)) : Engine.reply("success", null);
    }

    public static JSONObject month(Engine db, JSONObject spec, Engine.Request req) throws Exception {
        Calendar day = Calendar.getInstance(Locale.US);
        day.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(req.get("ATTENDANCEMONTH")));
        int month = day.get(Calendar.MONTH);
        Map<String, List<JSONObject>> marks = new HashMap<>();
        for (JSONObject row : db.select(spec, req)) {
            String date = Engine.str(row, "ATTENDANCEDT");
            if (!marks.containsKey(date)) {
                marks.put(date, new ArrayList<JSONObject>());
            }
            marks.get(date).add(row);
        }
        List<JSONObject> holidays = new ArrayList<>();
        JSONObject student = db.find("students", "REGISTRATIONNO", req.get("REGISTRATIONNO"));
        for (JSONObject holiday : spec.has("holidays") ? db.table(spec.getString("holidays")) : Collections.<JSONObject>emptyList()) {
            if (student != null && Engine.str(holiday, "CNTR").equals(Engine.str(student, "CNTR"))) {
                holidays.add(holiday);
            }
        }
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        List<JSONObject> out = new ArrayList<>();
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        while (day.get(Calendar.MONTH) == month || out.size() < 7) {
            boolean inMonth = day.get(Calendar.MONTH) == month;
            List<JSONObject> rows = inMonth && marks.containsKey(key.format(day.getTime()))
                    ? marks.get(key.format(day.getTime())) : Collections.<JSONObject>emptyList();
            String status = "";
            String reason = "";
            boolean holiday = day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            for (JSONObject row : holidays) {
                holiday |= Engine.compare(Engine.str(row, "HOLIDAYDTFM"), shown.format(day.getTime())) <= 0
                        && Engine.compare(Engine.str(row, "HOLIDAYDTTO"), shown.format(day.getTime())) >= 0;
            }
            for (JSONObject row : rows) {
                String mark = Engine.str(row, "ATTENDANCE");
                status = status.isEmpty() || status.equals(mark) ? mark : "Z";
                reason = mark.equals("E") ? Engine.str(row, "REASON") : reason;
            }
            out.add(new JSONObject().put("CALENDERDATE", shown.format(day.getTime()))
                    .put("ATTENDANCEDT", key.format(day.getTime())).put("ATTENDANCESNM", status)
                    .put("HOLIDAYSTS", holiday ? "Y" : "N")
                    .put("MONTHSDAY", String.valueOf(day.get(Calendar.DAY_OF_MONTH)))
                    .put("ISENABLE", inMonth ? "E" : "D").put("REASON", reason));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return db.rows(spec, out);
    }

    public static JSONObject average(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String group = spec.getString("group");
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JSONObject row : db.select(spec, req)) {
            String key = Engine.str(row, group);
            if (!counts.containsKey(key)) {
                counts.put(key, new int[2]);
            }
            counts.get(key)[1]++;
            counts.get(key)[0] += Arrays.asList("P", "E").contains(Engine.str(row, "ATTENDANCE")) ? 1 : 0;
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : counts.entrySet()) {
            out.add(new JSONObject().put(group, entry.getKey())
                    .put(spec.getString("as"), String.valueOf(Math.round(100.0 * entry.getValue()[0] / entry.getValue()[1]))));
        }
        return db.rows(spec, out);
    }

    public static JSONObject faculty(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject allocation = spec.getJSONObject("allocation");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject user : db.select(spec, req)) {
            boolean allocated = false;
            for (JSONObject row : db.table(allocation.getString("table"))) {
                allocated |= Engine.str(row, "LOGINID").equals(Engine.str(user, "LOGINID")) && db.selects(row, allocation, req);
            }
            out.add(user.put("STATUS", allocated ? "Y" : "N"));
        }
        return db.rows(spec, out);
    }

    public static JSONObject allocate(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> table = db.table(spec.getString("table"));
        for (Iterator<JSONObject> it = table.iterator(); it.hasNext(); ) {
            if (db.selects(it.next(), spec, req)) {
                it.remove();
            }
        }
        for (String loginid : req.get("LoginID").split("~")) {
            JSONObject user = db.find("users", "LOGINID", loginid.trim());
            if (user == null) {
                continue;
            }
            JSONObject row = new JSONObject().put("SRNO", db.nextSerial(spec.getString("table"), "SRNO")).put("LOGINID", loginid.trim())
                    .put("CNTR", Engine.str(user, "CNTR")).put("BATCHID", "0").put("STATUS", "A")
                    .put("ACADEMICYRCD", Engine.str(db.find("centres", "CNTR", Engine.str(user, "CNTR")), "ACADEMICYRCD"));
            write(row, spec.getJSONObject("fields"), req, false);
            table.add(row);
        }
        return Engine.reply("success", null);
    }

    public static JSONObject alertClass(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String alerts = spec.getString("alerts");
        for (JSONObject student : db.select(spec, req)) {
            db.table(alerts).add(new JSONObject().put("SRNO", db.nextSerial(alerts, "SRNO")).put("MODULECD", req.get("MODULECD"))
                    .put("ROLENM", "Candidate").put("REGISTRATIONNO", Engine.str(student, "REGISTRATIONNO"))
                    .put("LOGINID", Engine.str(student, "LOGINID")).put("ALERTDT", Engine.value("$now", student)));
        }
        return Engine.reply("success", null);
    }

    /** The student's row of the spec's marks table for the request's occasion, or null. */
    private static JSONObject markOf(Engine db, JSONObject spec, Engine.Request req, JSONObject student) throws JSONException {
        JSONObject occasion = new JSONObject().put("equal", spec.getJSONObject("occasion"));
        for (JSONObject row : db.table(spec.getString("marks"))) {
            if (Engine.str(row, "REGISTRATIONNO").equals(Engine.str(student, "REGISTRATIONNO")) && db.selects(row, occasion, req)) {
                return row;
            }
        }
        return null;
    }

    private static void write(JSONObject row, JSONObject fields, Engine.Request req, boolean unlessEmpty) throws JSONException {
        for (Iterator<String> it = fields == null ? null : fields.keys(); it != null && it.hasNext(); ) {
            String reqKey = it.next();
            if (req.has(reqKey) && !(unlessEmpty && req.get(reqKey).isEmpty())) {
                row.put(fields.getString(reqKey), req.get(reqKey));
            }
        }
    }
}
