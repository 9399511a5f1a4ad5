#!/usr/bin/env python3
# Stand-in for Comet's backend (the /api/... service the app talks to), which cannot be had.
# Python 3 standard library only. It does the real work on the data in data.json (users,
# companies, states, acts, task categories, outlets and their tasks): checks passwords, PINs and
# tokens, makes OTPs, changes passwords, stores PINs and computes every report from the outlets and
# tasks that match the request's filters. State lives in memory; data.json is never written.
#
#   python3 stubs/server/server.py --port N [--data PATH]
#
# Port 0 picks a free port. The first line on stdout is "PORT <n>" (flushed); nothing else is
# printed there. It listens on 127.0.0.1 only.
#
# Requests: HTTP POST to /api/<name>, multipart/form-data of string fields. Screens that call
# ServiceDataMultipart(true) send the sign-in token in the "token" header; those endpoints answer
# {"status":"false","message":"Invalid token"} without a live one.
# Every answer is one JSON object.

import argparse
import json
import os
import re
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PIN_MESSAGE = "Your PIN has been Generated. You can login to the application using this PIN."
PASSWORD_MESSAGE = "Password changed successfully"
INVALID_TOKEN = {"status": "false", "message": "Invalid token"}
INVALID_CREDENTIALS = {"status": "false", "message": "Invalid Credentials"}
STATUS_NAMES = {"c": "completed", "i": "in_progress", "p": "pending"}


# ----------------------------------------------------------------------------------------------
# Data


class Store:
    """The loaded data plus what changes while the server runs (passwords, OTPs, PINs, tokens)."""

    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            data = json.load(f)
        self.lock = threading.Lock()
        self.companies = {c["id"]: c for c in data["companies"]}
        self.states = {s["id"]: s for s in data["states"]}
        self.lobs = list(data["lobs"])
        self.acts = {a["id"]: a for a in data["acts"]}
        self.categories = {c["id"]: c for c in data["task_categories"]}
        self.users = [dict(u) for u in data["users"]]
        self.users_by_code = {u["employee_code"]: u for u in self.users}
        self.outlets = data["outlets"]
        self.outlets_by_id = {o["id"]: o for o in self.outlets}
        self.tokens = {}  # token -> employee code
        self.pin_seq = 0
        for u in self.users:
            u.setdefault("pin", "")
            u.setdefault("imei", "")
            u["pin_seq"] = 0
            u["otp"] = ""
        self.tasks = self._expand_tasks()

    def _expand_tasks(self):
        """One dict per task: outlet id, category id, name, status (outlet order, category order)."""
        tasks = []
        for o in self.outlets:
            for cat_id, cat in self.categories.items():
                letters = o.get("tasks", {}).get(cat_id, "")
                names = cat["tasks"]
                for n, letter in enumerate(letters):
                    name = names[n % len(names)]
                    if n >= len(names):
                        name = "%s %d" % (name, n // len(names) + 1)
                    tasks.append({"outlet": o["id"], "category": cat_id, "name": name,
                                  "status": STATUS_NAMES[letter]})
        return tasks

    # --- users -----------------------------------------------------------------------------

    def visible_outlets(self, user):
        """An Admin sees every outlet, anyone else the outlets they are HR of."""
        if user["role"] == "Admin":
            return list(self.outlets)
        return [o for o in self.outlets if o["hr"] == user["employee_code"]]

    def outlet_hr_details(self, user):
        rows = []
        for o in self.visible_outlets(user):
            hr = self.users_by_code[o["hr"]]
            rows.append({
                "AccountManagerECode": hr["employee_code"],
                "HRName": hr["name"],
                "Company_ID": o["company"],
                "GroupDescr": self.companies[o["company"]]["name"],
                "StateID": o["state"],
                "PState": self.states[o["state"]]["name"],
                "HUB": o["hub"],
                "Outlet_ID": o["id"],
                "OutletName": o["name"],
                "ActID": o["act"],
                "ActDescr": self.acts[o["act"]]["desc"],
                "LOB": o["lob"],
            })
        return rows

    def profile(self, user, token):
        o = self.outlets_by_id[user["outlet"]]
        return {
            "employee_code": user["employee_code"],
            "name": user["name"],
            "mobile_number": user["mobile_number"],
            "otp": "",
            "email": user["email"],
            "role": user["role"],
            "photo": user.get("photo", ""),
            "reporting_to_code": user["reporting_to_code"],
            "reporting_to_name": user["reporting_to_name"],
            "reporting_to_mobile": user["reporting_to_mobile"],
            "company_id": user["company"],
            "company_name": self.companies[user["company"]]["name"],
            "state_id": o["state"],
            "state": self.states[o["state"]]["name"],
            "hub": o["hub"],
            "outlet_id": o["id"],
            "outlet_name": o["name"],
            "act_id": o["act"],
            "act_desc": self.acts[o["act"]]["desc"],
            "LOB": o["lob"],
            "token": token,
            "outletHrDetails": self.outlet_hr_details(user),
        }

    def new_token(self, user):
        token = secrets.token_hex(16)
        self.tokens[token] = user["employee_code"]
        return token

    def user_for_token(self, token):
        code = self.tokens.get(token or "")
        return self.users_by_code.get(code) if code else None


def new_otp():
    return "%06d" % secrets.randbelow(1000000)


def clean(value):
    """A sent value; Java's null may arrive as missing, "" or "null"."""
    value = (value or "").strip()
    return "" if value == "null" else value


def id_list(value):
    """The ~-joined filter values; an empty list does not restrict."""
    return [v for v in (clean(x) for x in clean(value).split("~")) if v]


# ----------------------------------------------------------------------------------------------
# Endpoints (each takes the store, the form fields and the token header; returns a dict)


def general_login(store, form, token):
    mobile = clean(form.get("username"))
    password = form.get("password") or ""
    with store.lock:
        user = next((u for u in store.users if u["mobile_number"] == mobile), None)
        if user is None or user["password"] != password:
            return INVALID_CREDENTIALS
        if user.get("first_login"):
            user["otp"] = new_otp()
            return {"status": "true", "success": {
                "employee_code": user["employee_code"],
                "name": user["name"],
                "mobile_number": user["mobile_number"],
                "otp": user["otp"],
            }}
        return {"status": "true", "success": store.profile(user, store.new_token(user))}


def forget_password(store, form, token):
    mobile = clean(form.get("mobile"))
    code = clean(form.get("employee_code"))
    with store.lock:
        found = [u for u in store.users
                 if mobile and u["mobile_number"] == mobile
                 and (not code or u["employee_code"] == code)]
        if len(found) != 1:
            return {"success": False, "message": "User not found"}
        user = found[0]
        user["otp"] = new_otp()
        return {"success": True, "otp": user["otp"], "employee_code": user["employee_code"]}


def change_password(store, form, token):
    code = clean(form.get("employee_code"))
    password = form.get("password") or ""
    with store.lock:
        user = store.users_by_code.get(code)
        if user is None:
            return {"status": "false", "message": "Invalid employee code"}
        user["password"] = password
        user["first_login"] = False
        return {"status": "true", "message": PASSWORD_MESSAGE}


def pin_confirmation(store, form, token):
    code = clean(form.get("employee_code"))
    mobile = clean(form.get("mobile_number"))
    pin = clean(form.get("pin"))
    imei = clean(form.get("IMEI_no"))
    with store.lock:
        found = [u for u in store.users
                 if (code or mobile)
                 and (not code or u["employee_code"] == code)
                 and (not mobile or u["mobile_number"] == mobile)]
        if len(found) != 1:
            return {"status": "false", "message": "User not found"}
        user = found[0]
        store.pin_seq += 1
        user["pin"], user["imei"], user["pin_seq"] = pin, imei, store.pin_seq
        return {"status": "true", "message": PIN_MESSAGE}


def mpin(store, form, token):
    pin = clean(form.get("mpin"))
    imei = clean(form.get("imei"))
    with store.lock:
        found = [u for u in store.users if pin and u["pin"] == pin and u["imei"] == imei]
        if not found:
            return INVALID_CREDENTIALS
        user = max(found, key=lambda u: u["pin_seq"])  # the PIN set last on this device
        return {"status": "true", "success": store.profile(user, store.new_token(user))}


def logout(store, form, token):
    """Ends the header's token (and the form's "token" too, when it is the same user's)."""
    with store.lock:
        code = store.tokens.pop(token, None)
        sent = clean(form.get("token"))
        if sent and store.tokens.get(sent) == code:
            store.tokens.pop(sent, None)
    return {"status": "true", "message": "Logged out successfully"}


# --- reports -----------------------------------------------------------------------------------


def matching_outlets(store, user, form, with_lob=False, with_status=False):
    """The user's outlets that match every non-empty ~-joined filter of the request."""
    filters = [("company_id", "company"), ("state_id", "state"), ("hub", "hub"),
               ("outlet_id", "id"), ("act_id", "act"), ("employee_code", "hr")]
    if with_lob:
        filters.append(("lob", "lob"))
    wanted = [(key, set(id_list(form.get(param)))) for param, key in filters]
    statuses = set(id_list(form.get("status"))) if with_status else set()
    if "All" in statuses:
        statuses = set()
    result = []
    for o in store.visible_outlets(user):
        if any(values and o[key] not in values for key, values in wanted):
            continue
        if statuses and o["status"] not in statuses:
            continue
        result.append(o)
    return result


def group_keys(known, requested, present):
    """Groups in data order: the requested ones when the filter names any, else those present."""
    requested = set(requested)
    if requested:
        return [k for k in known if k in requested]
    return [k for k in known if k in present]


def ranking_entry(outlets, tasks_of):
    """Outlet and task counts plus the pending task rows for one group.

    tasks_of(outlet) gives that outlet's matching tasks in the group. An outlet with none is not
    counted; it is completed when all are, pending when none has started, in progress otherwise.
    """
    counts = dict.fromkeys(("completedOutletsCount", "inprogressOutletsCount", "pendingOutletsCount",
                            "completedTasksCount", "inprogressTasksCount", "pendingTasksCount"), 0)
    pending = []
    for o in outlets:
        tasks = tasks_of(o)
        if not tasks:
            continue
        statuses = [t["status"] for t in tasks]
        if all(s == "completed" for s in statuses):
            counts["completedOutletsCount"] += 1
        elif all(s == "pending" for s in statuses):
            counts["pendingOutletsCount"] += 1
        else:
            counts["inprogressOutletsCount"] += 1
        for t in tasks:
            if t["status"] == "completed":
                counts["completedTasksCount"] += 1
            elif t["status"] == "in_progress":
                counts["inprogressTasksCount"] += 1
            else:
                counts["pendingTasksCount"] += 1
                pending.append({"investor_desc": o["name"], "report_desc": t["name"]})
    entry = {k: str(v) for k, v in counts.items()}
    entry["pending_tasks"] = pending
    return entry


def task_index(store, form):
    """Matching tasks by outlet id, filtered by task_category_id."""
    categories = set(id_list(form.get("task_category_id")))
    index = {}
    for t in store.tasks:
        if not categories or t["category"] in categories:
            index.setdefault(t["outlet"], []).append(t)
    return index


def report(store, token, build):
    with store.lock:
        user = store.user_for_token(token)
        return {"status": "true", "success": build(user)}


def statewise_result(store, form, token):
    def build(user):
        outlets = matching_outlets(store, user, form)
        tasks = task_index(store, form)
        present = {o["state"] for o in outlets if tasks.get(o["id"])}
        success = {}
        for sid in group_keys(list(store.states), id_list(form.get("state_id")), present):
            state = store.states[sid]
            entry = {"state_name": state["name"], "state_short_name": state["short"]}
            entry.update(ranking_entry([o for o in outlets if o["state"] == sid],
                                       lambda o: tasks.get(o["id"], [])))
            success[sid] = entry
        return success
    return report(store, token, build)


def lobwise_results(store, form, token):
    def build(user):
        outlets = matching_outlets(store, user, form, with_lob=True)
        tasks = task_index(store, form)
        present = {o["lob"] for o in outlets if tasks.get(o["id"])}
        success = {}
        for lob in group_keys(store.lobs, id_list(form.get("lob")), present):
            success[lob] = ranking_entry([o for o in outlets if o["lob"] == lob],
                                         lambda o: tasks.get(o["id"], []))
        return success
    return report(store, token, build)


def single_outlet_result(store, form, token):
    def build(user):
        outlets = matching_outlets(store, user, form)
        tasks = task_index(store, form)
        present = {t["category"] for o in outlets for t in tasks.get(o["id"], [])}
        success = {}
        for cid in group_keys(list(store.categories), id_list(form.get("task_category_id")), present):
            success[cid] = ranking_entry(
                outlets, lambda o: [t for t in tasks.get(o["id"], []) if t["category"] == cid])
        return success
    return report(store, token, build)


def actwise_coverage(store, form, token):
    def build(user):
        outlets = matching_outlets(store, user, form, with_lob=True, with_status=True)
        present = {o["state"] for o in outlets}
        success = {}
        for sid in group_keys(list(store.states), id_list(form.get("state_id")), present):
            counts = {"factory": 0, "shop": 0, "other": 0}
            for o in outlets:
                if o["state"] == sid:
                    counts[store.acts[o["act"]]["kind"]] += 1
            state = store.states[sid]
            success[state["name"]] = {
                "state_short_name": state["short"],
                "factoryActCount": str(counts["factory"]),
                "shopActCount": str(counts["shop"]),
                "othersCount": str(counts["other"]),
            }
        return success
    return report(store, token, build)


ROUTES = {
    "/api/generalLogin": general_login,
    "/api/forget_password": forget_password,
    "/api/changePassword": change_password,
    "/api/PinConfirmation": pin_confirmation,
    "/api/mpin": mpin,
    "/api/logout": logout,
    "/api/getStatewiseResult": statewise_result,
    "/api/getLOBwiseResults": lobwise_results,
    "/api/getSingleOutletResult": single_outlet_result,
    "/api/getActwiseCoverage": actwise_coverage,
}
TOKEN_ROUTES = {"/api/logout", "/api/getStatewiseResult", "/api/getLOBwiseResults",
                "/api/getSingleOutletResult", "/api/getActwiseCoverage"}


# ----------------------------------------------------------------------------------------------
# HTTP


def parse_multipart(body, content_type):
    """String fields of a multipart/form-data body (the last value wins for a repeated name)."""
    m = re.search(r'boundary="?([^";]+)"?', content_type, re.I)
    if not m:
        return {}
    delimiter = b"--" + m.group(1).strip().encode("latin-1")
    fields = {}
    for part in body.split(delimiter)[1:]:
        if part.startswith(b"--"):
            break
        if part.startswith(b"\r\n"):
            part = part[2:]
        head, _, value = part.partition(b"\r\n\r\n")
        if value.endswith(b"\r\n"):
            value = value[:-2]
        headers = head.decode("latin-1")
        name = re.search(r'content-disposition:[^\r\n]*?[;\s]name="([^"]*)"', headers, re.I)
        if not name:
            continue
        fields[name.group(1).encode("latin-1").decode("utf-8", "replace")] = value.decode("utf-8")
    return fields


class Handler(BaseHTTPRequestHandler):
    server_version = "CometStandIn/1.0"
    store = None  # set in main

    def log_message(self, format, *args):
        pass

    def _read_body(self):
        length = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(length) if length > 0 else b""

    def _reply(self, code, obj):
        data = json.dumps(obj).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        path = self.path.split("?", 1)[0].rstrip("/")
        body = self._read_body()
        route = ROUTES.get(path)
        if route is None:
            self._reply(404, {"status": "false", "message": "Not found"})
            return
        form = parse_multipart(body, self.headers.get("Content-Type") or "")
        token = clean(self.headers.get("token"))
        if path in TOKEN_ROUTES:
            with self.store.lock:
                live = self.store.user_for_token(token) is not None
            if not live:
                self._reply(200, INVALID_TOKEN)
                return
        try:
            result = route(self.store, form, token)
        except Exception as e:  # a stand-in: report rather than hang up
            self._reply(500, {"status": "false", "message": "Server error: %s" % e})
            return
        self._reply(200, result)


def main():
    parser = argparse.ArgumentParser(description="Stand-in for Comet's backend.")
    parser.add_argument("--port", type=int, default=0, help="port to listen on (0: a free one)")
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"),
                        help="data file (default: data.json beside this script)")
    args = parser.parse_args()

    Handler.store = Store(args.data)
    ThreadingHTTPServer.request_queue_size = 64
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    sys.stdout.write("PORT %d\n" % server.server_address[1])
    sys.stdout.flush()
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
