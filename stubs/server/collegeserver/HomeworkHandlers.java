/*
 * Stand-in for the college web server, which can't be had: the computations of the homework and
 * e-learning APIs that the declarative specs (see Engine) can't express. An API spec names one as
 * "handler": "HomeworkHandlers.<method>"; each gets the engine, its spec and the request.
 *
 *   list       the spec's selection, then for each row ROWNO (1, 2, ...), PERIODNM ("Period 3"),
 *              ATCHMFILE / ATCHMFILETYP (last part and extension of ATCHMPATH), SessionStart
 *              (EFFECTTMFRM less STARTPRIORTM minutes, "hh:mm:ss AM"), COURSEPAIR ("CODE~SHORTNAME",
 *              with the subject for a lecture of no one course) and the spec's "dmy" {"OUT":"COL"}
 *              columns (a yyyyMMdd COL as dd-MM-yyyy). With "student" (a request key holding a
 *              registration number, "" or "0" for staff) the rows are those of that student's
 *              class; with "own" {"reqKey":"col"} a Faculty (request ROLENM) sees only the rows
 *              whose col is that request value
 *   calendar   one cell per day of the month of the spec's "month" request key (yyyyMM01), Sunday
 *              first, padded with the neighbouring months' days (ISENABLE "D"): CALENDERDATE
 *              (dd-MM-yyyy), MONTHSDAY, ISENABLE ("E"), HOLIDAYSTS ("Y" on Sundays), STS ("Y" when a
 *              selected row falls on the day), SCHEREVNO (of the first such row), and under the
 *              spec's "dateAs" the day as yyyyMMdd and under "typeAs" the "types" found that day,
 *              joined by "," ("H,P", "Y", ""). The rows are the spec's selection ("student" and
 *              "own" as for list); their day is the spec's "date" column, their type "type"
 *   logView    records that a student viewed something: the viewer is the request's "viewer"
 *              registration number, else the student of the "login" user; staff views are not
 *              recorded. The row is found by the spec's "key" {"reqKey":"col"} and the viewer, and is
 *              added with the viewer's class, name and VIEWDT / VIEWTS on the first view; "fields"
 *              are written on every view
 *   viewLog    the spec's selection sorted by the request's "order" key (N: NAMEFULL, else VIEWTS),
 *              numbered in RSRNO
 *   summary    the spec's selection (with its counts); each row's STATUS is "No" when the count
 *              named by "done" is 0, else "Yes"
 *   attendance marks present each registration number in the request's Attendance ("1001,10~1002,10")
 *              for AttendanceDate, COURSECD and START_TIME; refused when one of them is marked
 */
package collegeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HomeworkHandlers {
    private static final String[] CLASS = {"SCHEREVNO", "PROGCD", "PATTERNNO", "CNTR"};

    private HomeworkHandlers() {
    }

    public static JSONObject list(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> rows = selected(db, spec, req);
        JSONObject dmy = spec.optJSONObject("dmy");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.get(i);
            String path = Engine.str(row, "ATCHMPATH");
            String file = path.substring(path.lastIndexOf('/') + 1);
            row.put("ROWNO", String.valueOf(i + 1))
                    .put("PERIODNM", "Period " + Engine.str(row, "PERIODCD"))
                    .put("ATCHMFILE", file)
                    .put("ATCHMFILETYP", file.contains(".") ? file.substring(file.lastIndexOf('.') + 1) : "")
                    .put("SessionStart", sessionStart(Engine.str(row, "EFFECTTMFRM"), Engine.str(row, "STARTPRIORTM")))
                    .put("COURSEPAIR", Engine.str(row, "COURSECD") + "~"
                            + (Engine.str(row, "COURSESNM").isEmpty() ? Engine.str(row, "SUBJECT_NM") : Engine.str(row, "COURSESNM")));
            for (Iterator<String> it = dmy == null ? null : dmy.keys(); it != null && it.hasNext(); ) {
                String out = it.next();
                row.put(out, dmy(Engine.str(row, dmy.getString(out))));
            }
        }
        return db.rows(spec, rows);
    }

    public static JSONObject calendar(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String month = req.get(spec.getString("month"));
        if (!month.matches("\\d{6,8}")) {
            return Engine.reply("Valid", "Invalid month");
        }
        Map<String, List<JSONObject>> days = new LinkedHashMap<>();
        for (JSONObject row : selected(db, spec, req)) {
            String day = Engine.str(row, spec.getString("date"));
            if (!days.containsKey(day)) {
                days.put(day, new ArrayList<JSONObject>());
            }
            days.get(day).add(row);
        }
        JSONArray types = spec.getJSONArray("types");
        Calendar first = Calendar.getInstance(Locale.US);
        first.clear();
        first.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4, 6)) - 1, 1);
        Calendar cell = (Calendar) first.clone();
        cell.add(Calendar.DAY_OF_MONTH, 1 - first.get(Calendar.DAY_OF_WEEK));
        List<JSONObject> out = new ArrayList<>();
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat dmy = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        while (cell.get(Calendar.MONTH) != (first.get(Calendar.MONTH) + 1) % 12 || out.size() % 7 != 0) {
            String day = ymd.format(cell.getTime());
            boolean inMonth = cell.get(Calendar.MONTH) == first.get(Calendar.MONTH);
            List<JSONObject> found = inMonth && days.containsKey(day) ? days.get(day) : Collections.<JSONObject>emptyList();
            StringBuilder type = new StringBuilder();
            for (int i = 0; i < types.length(); i++) {
                for (JSONObject row : found) {
                    if (Engine.str(row, spec.getString("type")).equals(types.getString(i))) {
                        type.append(type.length() == 0 ? "" : ",").append(types.getString(i));
                        break;
                    }
                }
            }
            out.add(new JSONObject().put("CALENDERDATE", dmy.format(cell.getTime()))
                    .put("MONTHSDAY", String.valueOf(cell.get(Calendar.DAY_OF_MONTH)))
                    .put("ISENABLE", inMonth ? "E" : "D")
                    .put("HOLIDAYSTS", cell.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "Y" : "N")
                    .put("STS", found.isEmpty() ? "" : "Y")
                    .put("SCHEREVNO", found.isEmpty() ? "" : Engine.str(found.get(0), "SCHEREVNO"))
                    .put(spec.getString("dateAs"), found.isEmpty() ? "" : day)
                    .put(spec.getString("typeAs"), type.toString()));
            cell.add(Calendar.DAY_OF_MONTH, 1);
        }
        return db.rows(spec, out);
    }

    public static JSONObject logView(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject student = db.find("students", "REGISTRATIONNO", req.get(spec.getString("viewer")));
        JSONObject user = db.find("users", "LOGINID", req.get(spec.optString("login", "")));
        if (student == null && user != null) {
            student = db.find("students", "REGISTRATIONNO", Engine.str(user, "REGISTRATIONNO"));
        }
        if (student == null) {
            return Engine.reply("success", null);
        }
        JSONObject key = spec.getJSONObject("key");
        JSONObject row = null;
        for (JSONObject old : db.table(spec.getString("table"))) {
            boolean same = Engine.str(old, "REGISTRATIONNO").equals(Engine.str(student, "REGISTRATIONNO"));
            for (Iterator<String> it = key.keys(); same && it.hasNext(); ) {
                String reqKey = it.next();
                same = Engine.str(old, key.getString(reqKey)).equals(req.get(reqKey));
            }
            if (same) {
                row = old;
            }
        }
        if (row == null) {
            Date now = new Date();
            row = new JSONObject().put("REGISTRATIONNO", Engine.str(student, "REGISTRATIONNO"))
                    .put("NAMEFULL", Engine.str(student, "NAMEFULL"))
                    .put("VIEWDT", new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(now))
                    .put("VIEWTS", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            for (String column : CLASS) {
                row.put(column, Engine.str(student, column));
            }
            for (Iterator<String> it = key.keys(); it.hasNext(); ) {
                String reqKey = it.next();
                row.put(key.getString(reqKey), req.get(reqKey));
            }
            db.table(spec.getString("table")).add(row);
        }
        JSONObject fields = spec.optJSONObject("fields");
        for (Iterator<String> it = fields == null ? null : fields.keys(); it != null && it.hasNext(); ) {
            String reqKey = it.next();
            if (req.has(reqKey)) {
                row.put(fields.getString(reqKey), req.get(reqKey));
            }
        }
        return Engine.reply("success", null);
    }

    public static JSONObject viewLog(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> rows = db.select(spec, req);
        final String by = req.get(spec.getString("order")).equals("N") ? "NAMEFULL" : "VIEWTS";
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Engine.compare(Engine.str(a, by), Engine.str(b, by));
            }
        });
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("RSRNO", String.valueOf(i + 1));
        }
        return db.rows(spec, rows);
    }

    public static JSONObject summary(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> rows = db.select(spec, req);
        for (JSONObject row : rows) {
            row.put("STATUS", Engine.str(row, spec.getString("done")).equals("0") ? "No" : "Yes");
        }
        return db.rows(spec, rows);
    }

    public static JSONObject attendance(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> table = db.table(spec.getString("table"));
        List<JSONObject> marks = new ArrayList<>();
        for (String part : req.get("Attendance").split("~")) {
            JSONObject student = db.find("students", "REGISTRATIONNO", part.split(",")[0].trim());
            if (student == null) {
                continue;
            }
            for (JSONObject old : table) {
                if (Engine.str(old, "REGISTRATIONNO").equals(Engine.str(student, "REGISTRATIONNO"))
                        && Engine.str(old, "ATTENDANCEDT").equals(req.get("AttendanceDate"))
                        && Engine.str(old, "COURSECD").equals(req.get("COURSECD"))
                        && Engine.str(old, "START_TIME").equals(req.get("START_TIME"))) {
                    return Engine.reply("Valid", "Attendance already marked");
                }
            }
            marks.add(new JSONObject().put("REGISTRATIONNO", Engine.str(student, "REGISTRATIONNO"))
                    .put("ATTENDANCEDT", req.get("AttendanceDate")).put("START_TIME", req.get("START_TIME"))
                    .put("END_TIME", req.get("END_TIME")).put("COURSECD", req.get("COURSECD"))
                    .put("COURSE10CD", req.get("COURSE_HEAD")).put("BATCHID", req.get("BATCHCD"))
                    .put("CNTR", Engine.str(student, "CNTR")).put("ACADEMICYRCD", req.get("ACADEMICYRCD"))
                    .put("EXAM_SESSIONYM", req.get("EXAM_SESSIONYM")).put("SCHEREVNO", req.get("SCHEREVNO"))
                    .put("PROGCD", req.get("PROGCD")).put("EDPATTERNCD", req.get("EDPATTERNCD"))
                    .put("EDTIMECD", req.get("EDTIMECD")).put("PATTERNNO", req.get("PATTERNNO"))
                    .put("ATTENDANCE", "P").put("REASON", "").put("OPER", req.get("OPER")).put("SEEN_DATE", ""));
        }
        if (marks.isEmpty()) {
            return Engine.reply("Valid", "No student to mark");
        }
        for (JSONObject mark : marks) {
            table.add(mark.put("SRNO", db.nextSerial(spec.getString("table"), "SRNO")));
        }
        return Engine.reply("success", null);
    }

    /** The spec's selection, narrowed to the class of the "student" and to a Faculty's "own" rows. */
    private static List<JSONObject> selected(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> rows = db.select(spec, req);
        String regno = spec.has("student") ? req.get(spec.getString("student")) : "";
        JSONObject student = db.find("students", "REGISTRATIONNO", regno);
        if (student == null && !regno.isEmpty() && !regno.equals("0")) {
            rows.clear();
        }
        JSONObject own = req.get("ROLENM").equals("Faculty") ? spec.optJSONObject("own") : null;
        for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) {
            JSONObject row = it.next();
            boolean keep = true;
            for (int i = 0; student != null && i < CLASS.length; i++) {
                keep &= Engine.str(row, CLASS[i]).equals(Engine.str(student, CLASS[i]));
            }
            for (Iterator<String> keys = own == null ? null : own.keys(); keys != null && keys.hasNext(); ) {
                String reqKey = keys.next();
                keep &= Engine.str(row, own.getString(reqKey)).equals(req.get(reqKey));
            }
            if (!keep) {
                it.remove();
            }
        }
        return rows;
    }

    private static String dmy(String yyyymmdd) {
        return yyyymmdd.matches("\\d{8}")
                ? yyyymmdd.substring(6, 8) + "-" + yyyymmdd.substring(4, 6) + "-" + yyyymmdd.substring(0, 4) : yyyymmdd;
    }

    private static String sessionStart(String from, String priorMinutes) {
        SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        try {
            Date start = time.parse(from);
            int prior = priorMinutes.matches("\\d{1,4}") ? Integer.parseInt(priorMinutes) : 0;
            return time.format(new Date(start.getTime() - prior * 60000L));
        } catch (ParseException e) {
            return from;
        }
    }
}
