#!/usr/bin/env python3
"""Stand-in for the app's server (the API in utils/URLs.java): answers the video and category
lists from a data file, and serves every thumbnail as the one placeholder image thumb.png.
Usage: python3 stubs/api_server.py [--port 8080] [--data stubs/data.json]"""
import argparse, json, os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 20
ORDER = {"latest": "date_time_i", "popular": "views"}


def video_page(data, form, base):
    kind = form.get("type", "")
    if kind == "category":
        videos = [v for v in data["videos"] if v["cat_id"] == form.get("cat_id")]
    elif kind in ORDER:
        key = ORDER[kind]
        videos = sorted(data["videos"], key=lambda v: int(v[key]) if key == "views" else v[key], reverse=True)
    else:
        return {"success": False}
    page = int(form.get("page", "1"))
    items = [dict(v, video_url=base + "video/" + v["id"] + ".mp4", video_thumb=base + "thumb.png")
             for v in videos[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]]
    return {"success": True, "nextPageToken": str(page + 1), "items": items}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, kind, body):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path.split("?")[0] == "/thumb.png":
            with open(os.path.join(HERE, "thumb.png"), "rb") as f:
                return self.answer(200, "image/png", f.read())
        self.answer(404, "text/plain", b"not found")

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        base = "http://%s/" % self.headers.get("Host", "127.0.0.1")
        path = self.path.split("?")[0]
        if path == "/videos":
            reply = video_page(self.server.data, form, base)
        elif path == "/categories":
            category = self.server.data["category"]
            reply = {"success": True, "total": str(len(category)), "category": category}
        else:
            return self.answer(404, "text/plain", b"not found")
        self.answer(200, "application/json", json.dumps(reply).encode())


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    with open(args.data) as f:
        server.data = json.load(f)
    print("serving on http://127.0.0.1:%d/" % args.port, flush=True)
    server.serve_forever()
