#!/usr/bin/env python3
"""Stand-in for the planner's two servers, which can't be had here: its REST API (services/BelneLinApi.kt)
and its OAuth token endpoint (services/AuthBelneLinApi.kt), both on one address.

State lives in memory, loaded from seed.json beside this file. Start it with
    python3 stubs/api_server.py --port 8080        (port 0 picks a free port)
It prints the address it listens on as its first line of output and logs each request on one line to
stderr. Point the app at it with -Dbelnelin.server=<that address>.
"""
import argparse
import copy
import datetime
import hashlib
import html
import json
import os
import re
import secrets
import struct
import sys
import threading
import time
import urllib.request
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

SEED = os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")


class ApiError(Exception):
    def __init__(self, status, message, kind):
        super().__init__(message)
        self.status, self.message, self.kind = status, message, kind


class State:
    def __init__(self, seed, token_ttl):
        self.lock = threading.Lock()
        self.token_ttl = token_ttl
        self.users = {u["username"]: u for u in seed["users"]}
        self.organisations = seed["organisations"]
        self.calendars = seed["calendars"]
        self.pages = seed["pages"]
        now = datetime.datetime.now(datetime.timezone.utc).replace(microsecond=0)
        self.posts = {}
        for post in seed["posts"]:
            post = copy.deepcopy(post)
            hours = post.pop("publishInHours")
            post["publishDate"] = (now + datetime.timedelta(hours=hours)).isoformat().replace("+00:00", "Z")
            post["mobileDeleted"] = False
            self.posts[post["id"]] = post
        self.access_tokens = {}   # token -> (username, expiry)
        self.refresh_tokens = {}  # token -> username
        self.push_tokens = {}     # (username, deviceHandle) -> registration
        self.shared = []          # stored share requests

    def issue(self, username, with_refresh):
        access = secrets.token_hex(16)
        self.access_tokens[access] = (username, time.time() + self.token_ttl)
        session = {"access_token": access, "token_type": "Bearer", "refresh_token": None}
        if with_refresh:
            refresh = secrets.token_hex(16)
            self.refresh_tokens[refresh] = username
            session["refresh_token"] = refresh
        return session

    def user_for(self, header):
        if not header or not header.startswith("Bearer "):
            raise ApiError(401, "Authorization header missing", "unauthorized")
        entry = self.access_tokens.get(header[len("Bearer "):])
        if entry is None:
            raise ApiError(401, "Unknown access token", "unauthorized")
        if entry[1] < time.time():
            raise ApiError(401, "Access token expired", "token_expired")
        return self.users[entry[0]]

    def calendars_of(self, user):
        return [c for c in self.calendars if c["organisationId"] in user["organisations"]]

    def calendar(self, user, calendar_id):
        for calendar in self.calendars_of(user):
            if calendar["id"] == calendar_id:
                return calendar
        raise ApiError(404, "Unknown calendar %s" % calendar_id, "not_found")

    def post(self, user, post_id):
        post = self.posts.get(post_id)
        if post is None:
            raise ApiError(404, "Unknown post %s" % post_id, "not_found")
        self.calendar(user, post["calendarId"])
        return post


def placeholder_png(name):
    """A small image of one colour, picked from the file name, so each medium looks different."""
    r, g, b = hashlib.md5(name.encode()).digest()[:3]
    width, height = 64, 48
    row = b"\0" + bytes([r, g, b]) * width
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def meta(page, attribute, key):
    for tag in re.findall(r"<meta\b[^>]*>", page, re.I):
        if re.search(r'%s\s*=\s*"%s"' % (attribute, re.escape(key)), tag, re.I):
            found = re.search(r'content\s*=\s*"([^"]*)"', tag, re.I)
            if found:
                return html.unescape(found.group(1))
    return None


def scrape(url):
    try:
        with urllib.request.urlopen(url, timeout=5) as response:
            page = response.read(1 << 20).decode("utf-8", "replace")
    except (OSError, ValueError):
        return {"link": url, "title": "", "description": "", "images": []}
    title = meta(page, "property", "og:title")
    if title is None:
        found = re.search(r"<title[^>]*>(.*?)</title>", page, re.I | re.S)
        title = html.unescape(found.group(1).strip()) if found else ""
    image = meta(page, "property", "og:image")
    return {"link": meta(page, "property", "og:url") or url, "title": title,
            "description": meta(page, "property", "og:description") or meta(page, "name", "description") or "",
            "images": [image] if image else []}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    state = None

    def log_message(self, fmt, *args):
        pass

    def base(self):
        return "http://%s" % self.headers.get("Host", "%s:%d" % self.server.server_address[:2])

    def with_base(self, value):
        return json.loads(json.dumps(value).replace("{base}", self.base()))

    def send(self, status, body, content_type="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(self.with_base(body)).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        sys.stderr.write("%s %s -> %d\n" % (self.command, self.path, status))
        sys.stderr.flush()

    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            return json.loads(self.rfile.read(length) or b"null")
        except ValueError:
            raise ApiError(400, "Body is not JSON", "bad_request")

    def handle_any(self):
        url = urlparse(self.path)
        parts = [unquote(p) for p in url.path.strip("/").split("/") if p]
        query = parse_qs(url.query)
        try:
            with self.state.lock:
                status, body = self.route(parts, query)
            if callable(body):  # work that calls out (the scraper) runs without holding the state
                body = body()
        except ApiError as e:
            status, body = e.status, {"message": e.message, "type": e.kind}
        if isinstance(body, tuple):
            self.send(status, body[0], body[1])
        else:
            self.send(status, body)

    do_GET = do_POST = do_PUT = do_DELETE = handle_any

    def route(self, parts, query):
        s, method = self.state, self.command
        if method == "POST" and parts == ["oauth", "token"]:
            return self.token(self.body() or {})
        if method == "GET" and len(parts) == 2 and parts[0] == "media":
            name = parts[1]
            if name.endswith(".mp4"):
                return 200, (("placeholder video " + name).encode(), "video/mp4")
            return 200, (placeholder_png(name), "image/png")
        if method == "GET" and len(parts) == 2 and parts[0] == "pages" and parts[1] in s.pages:
            page = s.pages[parts[1]]
            text = ('<html><head><title>{0}</title><meta property="og:title" content="{0}" />'
                    '<meta property="og:description" content="{1}" /><meta property="og:image" content="{2}" />'
                    '</head><body>{1}</body></html>').format(*(html.escape(self.with_base(page[k])) for k in ("title", "description", "image")))
            return 200, (text.encode(), "text/html; charset=utf-8")

        user = s.user_for(self.headers.get("Authorization"))
        if method == "GET" and parts == ["user"]:
            return 200, {"avatar": user["avatar"]}
        if method == "GET" and parts == ["organisations"]:
            return 200, [o for o in s.organisations if o["id"] in user["organisations"]]
        if method == "GET" and parts == ["calendars"]:
            return 200, s.calendars_of(user)
        if method == "GET" and parts == ["posts"]:
            return 200, self.posts(user, query)
        if len(parts) == 2 and parts[0] == "post" and method in ("GET", "PUT"):
            post = s.post(user, parts[1])
            if method == "PUT":
                state = (self.body() or {}).get("state")
                if not state:
                    raise ApiError(400, "state is required", "bad_request")
                post["state"] = state
            return 200, self.public(post)
        if method == "DELETE" and len(parts) == 3 and parts[0] == "post" and parts[2] == "mobile":
            s.post(user, parts[1])["mobileDeleted"] = True
            return 200, {}
        if parts[:2] == ["user", "pushNotificationToken"]:
            return self.push_token(user, method, parts[2:])
        if len(parts) == 4 and parts[0] == "calendar" and parts[2:] == ["util", "scraper"] and method == "POST":
            s.calendar(user, parts[1])
            url = (self.body() or {}).get("url")
            if not url:
                raise ApiError(400, "url is required", "bad_request")
            return 200, lambda: {"response": scrape(url)}
        if len(parts) == 3 and parts[0] == "calendar" and parts[2] == "post":
            calendar = s.calendar(user, parts[1])
            if method == "GET":
                return 200, [r for r in s.shared if r["calendarId"] == calendar["id"]]
            if method == "POST":
                return 200, self.share(user, calendar, self.body())
        raise ApiError(404, "No such endpoint: %s /%s" % (method, "/".join(parts)), "not_found")

    def token(self, request):
        s = self.state
        grant = request.get("grant_type")
        if grant == "password":
            user = s.users.get(request.get("username"))
            if user is None or user["password"] != request.get("password"):
                return 403, {"error": "invalid_grant", "error_description": "Wrong email or password."}
            return 200, s.issue(user["username"], "offline_access" in (request.get("scope") or ""))
        if grant == "refresh_token":
            username = s.refresh_tokens.get(request.get("refresh_token"))
            if username is None:
                return 403, {"error": "invalid_grant", "error_description": "Unknown or expired refresh token."}
            return 200, s.issue(username, False)
        return 403, {"error": "unsupported_grant_type", "error_description": "Unsupported grant type %s." % grant}

    @staticmethod
    def public(post):
        return {k: v for k, v in post.items() if k != "mobileDeleted"}

    def posts(self, user, query):
        def one(key, default=None):
            return query.get(key, [default])[0]
        calendar = self.state.calendar(user, one("calendarId"))
        channel, states = one("channel"), query.get("states[]") or query.get("states") or []
        try:
            page, size = int(one("page", "0")), int(one("pageSize", "20"))
        except ValueError:
            raise ApiError(400, "page and pageSize must be numbers", "bad_request")
        hide_deleted = one("mobileDeleted", "false") == "false"
        found = [p for p in self.state.posts.values()
                 if p["calendarId"] == calendar["id"] and p["channel"] == channel
                 and (not states or p["state"] in states) and not (hide_deleted and p["mobileDeleted"])]
        found.sort(key=lambda p: p["publishDate"], reverse=one("sortOrder", "ASC").upper() == "DESC")
        return [self.public(p) for p in found[page * size:(page + 1) * size]]

    def push_token(self, user, method, rest):
        tokens = self.state.push_tokens
        if method == "POST" and not rest:
            request = self.body() or {}
            if not request.get("token") or not request.get("deviceHandle"):
                raise ApiError(400, "token and deviceHandle are required", "bad_request")
            registration = dict(request, id=secrets.token_hex(8))
            tokens[(user["username"], request["deviceHandle"])] = registration
            return 200, {"id": registration["id"]}
        if method == "GET" and not rest:
            return 200, [r for (name, _), r in tokens.items() if name == user["username"]]
        if method == "DELETE" and len(rest) == 1:
            if tokens.pop((user["username"], rest[0]), None) is None:
                raise ApiError(404, "No token for device %s" % rest[0], "not_found")
            return 200, {}
        raise ApiError(404, "No such endpoint", "not_found")

    def share(self, user, calendar, requests):
        if not isinstance(requests, list) or not requests:
            raise ApiError(400, "A list of share requests is expected", "bad_request")
        channel_ids = {c["id"] for c in calendar["channels"]}
        for request in requests:
            channel = (request.get("channel") or {}).get("id", "")
            location = request.get("location")
            if location not in ("pinboard", "contenthub"):
                raise ApiError(400, "Unknown location %s" % location, "bad_request")
            if location == "pinboard" and channel not in channel_ids:
                raise ApiError(400, "Unknown channel %s" % channel, "bad_request")
        answers = []
        for request in requests:
            stored = dict(request, id=secrets.token_hex(8), calendarId=calendar["id"], username=user["username"], state="draft")
            self.state.shared.append(stored)
            answers.append({"state": stored["state"]})
        return answers


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080, help="0 picks a free port")
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--token-ttl", type=float, default=3600, help="seconds an access token lasts")
    parser.add_argument("--seed", default=SEED)
    args = parser.parse_args()
    with open(args.seed) as f:
        Handler.state = State(json.load(f), args.token_ttl)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("http://%s:%d" % server.server_address[:2], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
