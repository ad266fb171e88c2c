#!/usr/bin/env python3
"""Stand-in for Aliyun OSS and the SMS code service, which are servers that can't be had here.

One HTTP server on 127.0.0.1 (port 9300 unless --port says otherwise) serves both:
  OSS  PUT /<bucket>/<key> and GET /<bucket>/<key>, path-style as the OSS SDK sends them to an IP
       endpoint; objects are kept on disk under --data.
  SMS  POST /sms/send      (telephone, codetype): makes a random 6-digit code, prints it
       POST /sms/validate  (telephone, codetype, code): true only for the last code sent to that
                           telephone and template
       GET  /sms/messages?telephone=..: the messages sent to that telephone, standing in for the
                           handset, so that a person or a test can read the code.
Both SMS posts answer {"success": true|false}. Standard library only.
"""
import argparse
import hashlib
import json
import os
import secrets
import threading
import time
from email.utils import formatdate
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

codes = {}      # (telephone, codetype) -> last code sent
messages = {}   # telephone -> [{"codetype", "code", "time"}]
lock = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    data_dir = "."

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            body = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0], 16)
                chunk = self.rfile.read(size + 2)[:size]
                if size == 0:
                    return body
                body += chunk
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def answer(self, status, body=b"", content_type="application/json", headers=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("x-oss-request-id", secrets.token_hex(12))
        for name, value in (headers or {}).items():
            self.send_header(name, value)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def answer_json(self, value):
        self.answer(200, json.dumps(value, ensure_ascii=False).encode())

    def oss_error(self, status, code, message):
        xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>%s</Code><Message>%s</Message>"
               "<RequestId>stub</RequestId><HostId>127.0.0.1</HostId></Error>" % (code, message))
        self.answer(status, xml.encode(), "application/xml")

    def object_path(self):
        parts = unquote(urlsplit(self.path).path).lstrip("/").split("/", 1)
        if len(parts) < 2 or not parts[1] or ".." in parts[1].split("/"):
            return None
        return os.path.join(self.data_dir, parts[0], parts[1])

    def do_PUT(self):
        path = self.object_path()
        body = self.read_body()
        if path is None:
            return self.oss_error(400, "InvalidObjectName", "bucket and key are needed")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(body)
        self.answer(200, headers={"ETag": '"%s"' % hashlib.md5(body).hexdigest().upper()})

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/sms/messages":
            telephone = parse_qs(url.query).get("telephone", [""])[0]
            with lock:
                return self.answer_json(list(messages.get(telephone, [])))
        path = self.object_path()
        if path is None or not os.path.isfile(path):
            return self.oss_error(404, "NoSuchKey", "The specified key does not exist.")
        with open(path, "rb") as f:
            body = f.read()
        self.answer(200, body, "application/octet-stream", {
            "ETag": '"%s"' % hashlib.md5(body).hexdigest().upper(),
            "Last-Modified": formatdate(os.path.getmtime(path), usegmt=True)})

    do_HEAD = do_GET

    def do_POST(self):
        url = urlsplit(self.path)
        form = {k: v[0] for k, v in parse_qs(self.read_body().decode()).items()}
        telephone, codetype = form.get("telephone"), form.get("codetype")
        if url.path not in ("/sms/send", "/sms/validate"):
            return self.oss_error(404, "NotFound", "no such service")
        if not telephone or not codetype:
            return self.answer_json({"success": False, "message": "telephone and codetype are needed"})
        with lock:
            if url.path == "/sms/send":
                code = "%06d" % secrets.randbelow(1000000)
                codes[(telephone, codetype)] = code
                messages.setdefault(telephone, []).append({"codetype": codetype, "code": code, "time": int(time.time())})
                print("sms to %s [%s]: %s" % (telephone, codetype, code), flush=True)
                return self.answer_json({"success": True})
            ok = form.get("code") is not None and codes.get((telephone, codetype)) == form.get("code")
            return self.answer_json({"success": ok})


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=int(os.environ.get("STUB_PORT", 9300)))
    parser.add_argument("--data", default=os.environ.get("STUB_DATA", "/tmp/bravarex-oss"))
    args = parser.parse_args()
    Handler.data_dir = args.data
    os.makedirs(args.data, exist_ok=True)
    print("OSS and SMS stand-in on 127.0.0.1:%d, objects in %s" % (args.port, args.data), flush=True)
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()


if __name__ == "__main__":
    main()
