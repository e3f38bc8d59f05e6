#!/usr/bin/env python3
"""Plain stand-ins, for local runs, of the two servers the app talks to:
- the portal (a sign-in and content service), on port 8090: GET /player_api.php?username=U&password=P
  answers the account check, and with &action=A one of the six catalogue lists, from portal.json;
- the activation-code server, a licence server, on port 8091: it refuses every code.
Usage: python3 stubs/servers.py
"""
import json
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qsl, urlparse

DATA = json.loads((Path(__file__).parent / "portal.json").read_text())


def status_of(account):
    """Banned and Disabled as written; Expired once exp_date (epoch seconds) has passed; else Active."""
    if account["status"] in ("Banned", "Disabled"):
        return account["status"]
    if account["exp_date"] and int(account["exp_date"]) < time.time():
        return "Expired"
    return "Active"


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


class Portal(Handler):
    def do_GET(self):
        url = urlparse(self.path)
        query = dict(parse_qsl(url.query))
        account = next((a for a in DATA["accounts"] if (a["username"], a["password"])
                        == (query.get("username"), query.get("password"))), None)
        action = query.get("action")
        if url.path != "/player_api.php":
            self.reply(404, {})
        elif action is None:
            self.reply(200, {"user_info": dict(account, result="1", status=status_of(account))
                             if account else {"result": "0"}})
        elif account and status_of(account) == "Active" and action in DATA["catalogue"]:
            self.reply(200, DATA["catalogue"][action])
        else:
            self.reply(403, {})


class Activation(Handler):
    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length", 0)))
        self.reply(200, {"status": 403, "message": "The activation code was not accepted."})


if __name__ == "__main__":
    activation = ThreadingHTTPServer(("localhost", 8091), Activation)
    threading.Thread(target=activation.serve_forever, daemon=True).start()
    ThreadingHTTPServer(("localhost", 8090), Portal).serve_forever()
