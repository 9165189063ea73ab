/*
 * Stand-in for the college web server, which can't be had: the table-driven engine that answers the
 * app's API calls from data files. No reply is canned: every "get" selects rows from the tables, and
 * every save changes them, so that the next "get" shows the change.
 *
 * Tables: data/tables/<name>.json, each a JSON array of row objects whose columns carry the names that
 * the app reads. A table without a file starts empty (a save may fill it). A cell written $now... (see
 * columns) is read as that time when the tables are loaded, so sample dates keep their place to today.
 * APIs: data/api/*.json, each file one JSON object {"<R.string name>": spec, ...}. All files are merged;
 * a name declared twice is an error. The request is the JSON object that the app sends: its keys are
 * looked up case-insensitively, its values trimmed, and a missing key counts as "".
 *
 * Spec keys (only "table" is required, and "array" for a get):
 *   op        "get" (default), "add", "update", "upsert", "delete", or "flag"
 *   flag      with op "flag": the request key whose value picks the op: A add, C/U/E update, D delete
 *   handler   "Class.method": a public static JSONObject method(Engine, JSONObject spec, Engine.Request)
 *             of package collegeserver answers instead; it may use the spec's other keys and the
 *             engine's select, selects, rows, find, table, nextSerial and reply (see Handlers)
 *   table     the table
 *   array     get: the reply's array key
 *   message   the "Valid" message when no row matches (default "No Record Found")
 *   defaults  {"reqKey":"expr"} a request value that is empty or missing is taken as expr: 'literal',
 *             $now... (see columns) or the value of another request key
 *   join      [{"table":"T", "on":{"col":"colOfT"}}, ...] get: each row gains the columns it lacks from
 *             the first row of T whose colOfT equals its col; in order, so a join may use the columns
 *             that an earlier one added
 *  Selecting rows (the rows of a get, and the rows that an update or delete touches):
 *   equal     {"reqKey":"col"} the row's col equals the request value; an empty value selects nothing
 *   match     {"reqKey":"col"} the same, but an empty value, or one listed in "any", selects every row
 *   any       ["0", "ALL", ...] the wildcard values of "match"
 *   from, to  {"reqKey":"col"} col >= (from) or <= (to) the request value, unless that is empty.
 *             Numbers compare as numbers, dates dd-MM-yyyy, dd/MM/yyyy or yyyy-MM-dd as dates, else text
 *   filter    {"col":"v"} or {"col":["v1","v2"]} fixed values
 *             In equal and match, col may be a list ["c1","c2"]: one of them must equal.
 *   counts    [{"as":"OUT", "table":"T", "on":{"col":"colOfT"}, + equal/match/any/from/to/filter}] get:
 *             OUT = the number of rows of T that join the row on "on" and pass that selection
 *   sort      ["col", "-col"] ("-" = descending)
 *   columns   ["OUT", "OUT=expr", ...] get: the reply row's keys in this order; a column the row lacks
 *             gives "". Default: all of the row's columns. expr: a column, 'literal', $now (yyyy-MM-dd
 *             HH:mm:ss) or $now:<SimpleDateFormat pattern>; $now+N or $now-N is N days later or earlier
 *   distinct  true: repeated reply rows are dropped
 *  Saving:
 *   key       {"reqKey":"col"} the columns that identify a row: update, upsert and delete touch the
 *             rows whose key columns equal the request (and that pass equal/match/filter); upsert adds
 *             a row when there is none, add refuses a key that is already there. New rows start with
 *             their key columns
 *   serial    "col": on add, when the request value of that key column is "" or "0" (or the key does
 *             not name it), the new row gets max(col) + 1
 *   fields    {"reqKey":"col"} request values written on add and update (keys the request lacks stay)
 *   set       {"col":"expr"} values written on add and update
 *
 * Replies: a get gives {"response":"success","<array>":[rows]}, or {"response":"Valid","message":...}
 * when nothing matches; a save gives {"response":"success"}, or "Valid" with a message when an update
 * or delete finds no row or an add's key exists.
 *
 * Example: {"getAds_API": {"table":"ads", "array":"Add Log Data", "equal":{"CNTR":"CNTR"},
 *           "sort":["ADID"], "columns":["ADID","DESP","ADPATH"]}}
 */
package collegeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class Engine {
    static final String NO_RECORD = "No Record Found";
    private static final Map<String, String> FLAGS = new HashMap<>();

    static {
        FLAGS.put("A", "add");
        FLAGS.put("C", "update");
        FLAGS.put("U", "update");
        FLAGS.put("E", "update");
        FLAGS.put("D", "delete");
    }

    private final File dir;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, JSONObject> apis = new HashMap<>();

    Engine(File dir) {
        this.dir = dir;
    }

    /** The app's request: keys found case-insensitively, values trimmed, "" for a missing key. */
    public static final class Request {
        private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(JSONObject json) throws JSONException {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                values.put(key, json.isNull(key) ? "" : String.valueOf(json.get(key)).trim());
            }
        }

        public String get(String key) {
            String value = values.get(key);
            return value == null ? "" : value;
        }

        public boolean has(String key) {
            return values.containsKey(key);
        }
    }

    /** (Re)reads every table and API spec from the data directory. */
    public synchronized void load() throws IOException, JSONException {
        tables.clear();
        apis.clear();
        for (File file : jsonFiles("tables")) {
            JSONArray rows = new JSONArray(read(file));
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                for (Iterator<String> it = row.keys(); it.hasNext(); ) {
                    String column = it.next();
                    if (str(row, column).startsWith("$now")) {
                        row.put(column, value(str(row, column), row));
                    }
                }
                list.add(row);
            }
            tables.put(file.getName().substring(0, file.getName().length() - 5), list);
        }
        for (File file : jsonFiles("api")) {
            JSONObject specs = new JSONObject(read(file));
            for (Iterator<String> it = specs.keys(); it.hasNext(); ) {
                String name = it.next();
                if (apis.put(name, specs.getJSONObject(name)) != null) {
                    throw new IllegalStateException("API " + name + " is declared twice (again in " + file + ")");
                }
            }
        }
    }

    /** The reply to API name, or null when no spec declares it. */
    public synchronized JSONObject call(String name, JSONObject json) throws Exception {
        JSONObject spec = apis.get(name);
        if (spec == null) {
            return null;
        }
        Request req = new Request(json);
        JSONObject defaults = spec.optJSONObject("defaults");
        for (Iterator<String> it = defaults == null ? null : defaults.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            String expr = defaults.getString(key);
            if (req.get(key).isEmpty()) {
                req.values.put(key, expr.startsWith("'") || expr.startsWith("$now") ? value(expr, json) : req.get(expr));
            }
        }
        String handler = spec.optString("handler", "");
        if (!handler.isEmpty()) {
            int dot = handler.lastIndexOf('.');
            Method method = Class.forName("collegeserver." + handler.substring(0, dot))
                    .getMethod(handler.substring(dot + 1), Engine.class, JSONObject.class, Request.class);
            try {
                return (JSONObject) method.invoke(null, this, spec, req);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        String op = spec.optString("op", "get");
        if (op.equals("flag")) {
            op = FLAGS.get(req.get(spec.getString("flag")).toUpperCase(Locale.US));
            if (op == null) {
                return reply("failure", "Unknown " + spec.getString("flag") + " value");
            }
        }
        return op.equals("get") ? rows(spec, select(spec, req)) : save(op, spec, req);
    }

    /** The live rows of a table (created empty if it has none); change them only inside call(). */
    public List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first live row of table whose column equals value, or null. */
    public JSONObject find(String table, String column, String value) {
        for (JSONObject row : table(table)) {
            if (str(row, column).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Copies of the spec table's rows, joined, selected, counted and sorted as the spec says. */
    public List<JSONObject> select(JSONObject spec, Request req) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray joins = spec.optJSONArray("join");
        for (JSONObject row : table(spec.getString("table"))) {
            JSONObject copy = new JSONObject(row.toString());
            for (int i = 0; joins != null && i < joins.length(); i++) {
                JSONObject join = joins.getJSONObject(i);
                for (JSONObject other : table(join.getString("table"))) {
                    if (joined(copy, other, join.getJSONObject("on"))) {
                        for (Iterator<String> it = other.keys(); it.hasNext(); ) {
                            String column = it.next();
                            if (!copy.has(column)) {
                                copy.put(column, other.get(column));
                            }
                        }
                        break;
                    }
                }
            }
            if (selects(copy, spec, req)) {
                out.add(copy);
            }
        }
        JSONArray counts = spec.optJSONArray("counts");
        for (int i = 0; counts != null && i < counts.length(); i++) {
            JSONObject count = counts.getJSONObject(i);
            for (JSONObject row : out) {
                int n = 0;
                for (JSONObject other : table(count.getString("table"))) {
                    if (joined(row, other, count.getJSONObject("on")) && selects(other, count, req)) {
                        n++;
                    }
                }
                row.put(count.getString("as"), String.valueOf(n));
            }
        }
        sort(out, spec.optJSONArray("sort"));
        return out;
    }

    /** Whether row passes the key/equal/match/from/to/filter selection of spec for this request. */
    public boolean selects(JSONObject row, JSONObject spec, Request req) throws JSONException {
        Set<String> any = new HashSet<>(Collections.singleton(""));
        JSONArray wildcards = spec.optJSONArray("any");
        for (int i = 0; wildcards != null && i < wildcards.length(); i++) {
            any.add(wildcards.getString(i));
        }
        if (!equal(row, spec.optJSONObject("key"), req, null) || !equal(row, spec.optJSONObject("equal"), req, null)
                || !equal(row, spec.optJSONObject("match"), req, any)) {
            return false;
        }
        for (String bound : new String[]{"from", "to"}) {
            JSONObject range = spec.optJSONObject(bound);
            for (Iterator<String> it = range == null ? null : range.keys(); it != null && it.hasNext(); ) {
                String key = it.next();
                String value = req.get(key);
                int c = compare(str(row, range.getString(key)), value);
                if (!value.isEmpty() && (bound.equals("from") ? c < 0 : c > 0)) {
                    return false;
                }
            }
        }
        JSONObject filter = spec.optJSONObject("filter");
        for (Iterator<String> it = filter == null ? null : filter.keys(); it != null && it.hasNext(); ) {
            String column = it.next();
            Object allowed = filter.get(column);
            List<String> values = new ArrayList<>();
            for (int i = 0; allowed instanceof JSONArray && i < ((JSONArray) allowed).length(); i++) {
                values.add(((JSONArray) allowed).getString(i));
            }
            if (!(allowed instanceof JSONArray)) {
                values.add(String.valueOf(allowed));
            }
            if (!values.contains(str(row, column))) {
                return false;
            }
        }
        return true;
    }

    /** The reply to a get: the rows (projected to the spec's columns) under the spec's array key. */
    public JSONObject rows(JSONObject spec, List<JSONObject> rows) throws JSONException {
        if (rows.isEmpty()) {
            return reply("Valid", spec.optString("message", NO_RECORD));
        }
        JSONArray columns = spec.optJSONArray("columns");
        JSONArray out = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (JSONObject row : rows) {
            JSONObject result = row;
            if (columns != null) {
                result = new JSONObject();
                for (int i = 0; i < columns.length(); i++) {
                    String column = columns.getString(i);
                    int eq = column.indexOf('=');
                    result.put(eq < 0 ? column : column.substring(0, eq), value(eq < 0 ? column : column.substring(eq + 1), row));
                }
            }
            if (!spec.optBoolean("distinct") || seen.add(result.toString())) {
                out.put(result);
            }
        }
        return reply("success", null).put(spec.getString("array"), out);
    }

    private JSONObject save(String op, JSONObject spec, Request req) throws JSONException {
        List<JSONObject> table = table(spec.getString("table"));
        JSONObject key = spec.optJSONObject("key");
        String serial = spec.optString("serial", "");
        boolean newSerial = !serial.isEmpty() && (op.equals("add") || op.equals("upsert"));
        for (Iterator<String> it = key == null ? null : key.keys(); newSerial && it != null && it.hasNext(); ) {
            String reqKey = it.next();
            if (key.getString(reqKey).equals(serial)) {
                newSerial = req.get(reqKey).isEmpty() || req.get(reqKey).equals("0");
            }
        }
        List<JSONObject> hits = new ArrayList<>();
        if (!newSerial && !(op.equals("add") && key == null)) {
            for (JSONObject row : table) {
                if (selects(row, spec, req)) {
                    hits.add(row);
                }
            }
        }
        if (op.equals("add") && !hits.isEmpty()) {
            return reply("Valid", "Record already exists");
        }
        if (op.equals("update") || op.equals("delete")) {
            if (hits.isEmpty()) {
                return reply("Valid", spec.optString("message", NO_RECORD));
            }
            if (op.equals("delete")) {
                table.removeAll(hits);
                return reply("success", null);
            }
        } else if (hits.isEmpty()) {
            JSONObject row = new JSONObject();
            for (Iterator<String> it = key == null ? null : key.keys(); it != null && it.hasNext(); ) {
                String reqKey = it.next();
                row.put(key.getString(reqKey), req.get(reqKey));
            }
            if (newSerial) {
                row.put(serial, nextSerial(spec.getString("table"), serial));
            }
            table.add(row);
            hits.add(row);
        }
        JSONObject fields = spec.optJSONObject("fields");
        JSONObject set = spec.optJSONObject("set");
        for (JSONObject row : hits) {
            for (Iterator<String> it = fields == null ? null : fields.keys(); it != null && it.hasNext(); ) {
                String reqKey = it.next();
                if (req.has(reqKey)) {
                    row.put(fields.getString(reqKey), req.get(reqKey));
                }
            }
            for (Iterator<String> it = set == null ? null : set.keys(); it != null && it.hasNext(); ) {
                String column = it.next();
                row.put(column, value(set.getString(column), row));
            }
        }
        return reply("success", null);
    }

    /** One more than the largest all-digit value of column in table ("1" when there is none). */
    public String nextSerial(String table, String column) {
        long max = 0;
        for (JSONObject row : table(table)) {
            String value = str(row, column);
            if (value.matches("\\d{1,18}")) {
                max = Math.max(max, Long.parseLong(value));
            }
        }
        return String.valueOf(max + 1);
    }

    /** {"response":response} with "message" when message isn't null. */
    public static JSONObject reply(String response, String message) throws JSONException {
        JSONObject reply = new JSONObject().put("response", response);
        return message == null ? reply : reply.put("message", message);
    }

    /** A column's value as text, "" when the row lacks it. */
    public static String str(JSONObject row, String column) {
        Object value = row.opt(column);
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }

    /** expr: 'literal', $now, $now:<pattern> (either with +N or -N days), or a column of row. */
    public static String value(String expr, JSONObject row) {
        if (expr.startsWith("'") && expr.endsWith("'") && expr.length() > 1) {
            return expr.substring(1, expr.length() - 1);
        }
        if (expr.startsWith("$now")) {
            int colon = expr.indexOf(':');
            String days = colon < 0 ? expr.substring(4) : expr.substring(4, colon);
            Calendar now = Calendar.getInstance(Locale.US);
            now.add(Calendar.DAY_OF_MONTH, days.isEmpty() ? 0 : Integer.parseInt(days));
            String pattern = colon < 0 ? "yyyy-MM-dd HH:mm:ss" : expr.substring(colon + 1);
            return new SimpleDateFormat(pattern, Locale.US).format(now.getTime());
        }
        return str(row, expr);
    }

    /** Numbers as numbers, dates (dd-MM-yyyy, dd/MM/yyyy, yyyy-MM-dd) as dates, else text. */
    public static int compare(String a, String b) {
        a = sortable(a);
        b = sortable(b);
        if (a.matches("-?\\d+(\\.\\d+)?") && b.matches("-?\\d+(\\.\\d+)?")) {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        }
        return a.compareToIgnoreCase(b);
    }

    private static String sortable(String value) {
        return value.replaceFirst("^(\\d{2})[-/](\\d{2})[-/](\\d{4})", "$3$2$1")
                .replaceFirst("^(\\d{4})-(\\d{2})-(\\d{2})", "$1$2$3");
    }

    private static boolean equal(JSONObject row, JSONObject map, Request req, Set<String> any) throws JSONException {
        for (Iterator<String> it = map == null ? null : map.keys(); it != null && it.hasNext(); ) {
            String reqKey = it.next();
            String value = req.get(reqKey);
            if (any != null && any.contains(value)) {
                continue;
            }
            Object columns = map.get(reqKey);
            List<String> names = new ArrayList<>();
            for (int i = 0; columns instanceof JSONArray && i < ((JSONArray) columns).length(); i++) {
                names.add(((JSONArray) columns).getString(i));
            }
            if (!(columns instanceof JSONArray)) {
                names.add(String.valueOf(columns));
            }
            boolean hit = false;
            for (String name : names) {
                hit |= !value.isEmpty() && str(row, name).equals(value);
            }
            if (!hit) {
                return false;
            }
        }
        return true;
    }

    private static boolean joined(JSONObject row, JSONObject other, JSONObject on) throws JSONException {
        for (Iterator<String> it = on.keys(); it.hasNext(); ) {
            String column = it.next();
            String value = str(row, column);
            if (value.isEmpty() || !value.equals(str(other, on.getString(column)))) {
                return false;
            }
        }
        return true;
    }

    private static void sort(List<JSONObject> rows, final JSONArray order) throws JSONException {
        for (int i = order == null ? -1 : order.length() - 1; i >= 0; i--) {
            final String column = order.getString(i).replaceFirst("^-", "");
            final int sign = order.getString(i).startsWith("-") ? -1 : 1;
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return sign * Engine.compare(str(a, column), str(b, column));
                }
            });
        }
    }

    private List<File> jsonFiles(String sub) {
        File[] files = new File(dir, sub).listFiles();
        List<File> list = new ArrayList<>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
        for (Iterator<File> it = list.iterator(); it.hasNext(); ) {
            if (!it.next().getName().endsWith(".json")) {
                it.remove();
            }
        }
        Collections.sort(list);
        return list;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
