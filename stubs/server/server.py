#!/usr/bin/env python3
"""Stand-in for the app's backend, for running and testing the app.

The real backend of this news app is not available; this small server answers
every `api.php` task the app sends, from the data file next to it (data.json:
channels, news, banners, e-paper issues and pages, events, a version, a seeded
user), and keeps what the app writes
(users, tokens, favourites, comments, messages, tips and their images, event
sign-ups, bindings, phone) in memory only. It also serves the HTML pages and
images its data names. Python 3 standard library only.

    python3 stubs/server/server.py --port N

N=0 picks a free port. It binds 127.0.0.1, prints one line `PORT <n>` on
stdout, then serves until killed; one line per request goes to stderr.

The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort): requests
arrive with absolute URLs such as http://www.newsportal.example/api.php; the
host is ignored. With `--tls FILE` (a PEM file holding a key and a certificate
for the app's hosts) it is also the https proxy (https.proxyHost/Port): each
CONNECT tunnel ends here in TLS, and the requests inside it are served alike.
An api.php request that carries an appToken or oauth_token in the clear gets
HTTP 403.

Users: `user/registerByThird` (oauth_type "1" Weibo / "2" QQ, oauth_uid, ...)
creates one (keyed by oauth_type + oauth_uid) with the welcome messages of the
data file; `user/loginByThird` with the same oauth_type + oauth_uid issues an
appToken. Tasks that need a user check uid + appToken (-105 otherwise).
The data file seeds user uid "1001" with appToken "token-1001".
plugin/addReveal and addRevealImage also take uid "0"/"" as an anonymous tip
(TestDetailActivity sends without a login check); plugin/getRevealInfoList is
open to all and lists tips within RADIUS_KM of the given point, nearest first.

Test hooks (never sent by the app):
  task=stub/config version=v1.1 forced=1|0   change the served version, or
                                             whether an update is forced (then
                                             the other tasks answer -101)
  task=stub/reveal content=...               the last tip sent with that
                                             content: its fields as kept and
                                             its number of images
"""
import argparse
import email.parser
import email.policy
import hashlib
import html
import json
import math
import os
import re
import secrets
import ssl
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

RADIUS_KM = 50
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as fh:
    DATA = json.load(fh)
NEWS = {it["aid"]: it for items in DATA["news"].values() for it in items}
LOCK = threading.Lock()
# in-memory state: what the app wrote, and the served version
S = dict(users={}, accounts={}, tokens={}, favs={}, comments={}, messages={}, reveals={}, joins=set(),
         version=dict(DATA["version"]), forced=False)

def now_str():
    return time.strftime("%Y-%m-%d %H:%M:%S")

def find(items, key, value):
    return next((i for i in items if i[key] == value), None)

def new_user(otype, ouid, p, uid=None):
    uid = uid or str(2001 + len(S["users"]))
    avatar = p.get("avatar") or "http://www.news-portal.example/img/avatar/%s.png" % uid
    user = {"uid": uid, "nick_name": p.get("nick_name") or "用户" + uid, "gender": p.get("gender") or "0",
            "avatar": avatar, "mobile": "", "registe_oauth_type": otype, "accounts": {}}
    S["users"][uid] = user
    bind_account(user, otype, ouid, p)
    for m in DATA["welcome_messages"]:
        add_message(uid, m["title"], m["content"], m["msg_type"])
    return user

def bind_account(user, otype, ouid, p):
    user["accounts"][otype] = {"oauth_uid": ouid, "token": p.get("oauth_token", ""),
                               "expire": p.get("expire_time", "")}
    S["accounts"][otype + ":" + ouid] = user["uid"]

def add_message(uid, title, content, msg_type):
    msgs = S["messages"].setdefault(uid, [])
    msgs.insert(0, {"msg_id": str(len(msgs) + 1), "title": title, "content": content, "msg_type": msg_type,
                    "create_time": now_str(), "status": "0"})

def user_body(u):
    w, q = u["accounts"].get("1", {}), u["accounts"].get("2", {})
    return {"uid": u["uid"], "avatar": u["avatar"], "nick_name": u["nick_name"], "gender": u["gender"],
            "mobile": u["mobile"], "registe_oauth_type": u["registe_oauth_type"],
            "weibo_uid": "1" if w else "0", "qq_uid": "1" if q else "0",
            "weibo_oauth_uid": w.get("oauth_uid", ""), "qq_oauth_uid": q.get("oauth_uid", ""),
            "weibo_token": w.get("token", ""), "qq_token": q.get("token", ""),
            "weibo_expire_time": w.get("expire", ""), "qq_expire_time": q.get("expire", "")}

def news_item(aid):
    it = NEWS.get(aid)
    return it and dict(it, comments=str(int(it["comments"]) + len(S["comments"].get(aid, []))))

def paged(items, p, default_size):
    size = int(p.get("page_size") or default_size)
    cur = int(p.get("page_current") or 1)
    n = len(items)
    return {"pageInfo": {"page_current": str(cur), "page_size": str(size), "row_count": str(n),
                         "page_count": str((n + size - 1) // size)},
            "list": items[(cur - 1) * size:cur * size]}

def share_block(title, url, summary, image):
    one = {"title": title, "url": url, "site": DATA["share_site"], "fromUrl": DATA["share_site_url"],
           "comment": summary, "summary": summary, "image": image}
    return {"weibo": {"content": "%s %s" % (title, url), "image": image},
            "qq_weibo": {"content": "%s %s" % (title, url)},
            "qq_zone": one, "qq_friend": one, "weixin_friend": one, "weixin_zone": one}

# ---------------------------------------------------------------- tasks
# Each task takes the request's parameters (a file part as bytes) and returns (resCode, resMsg, body).
TASKS = {}

def task(name, auth=False, anon=False):
    """auth: uid + appToken must match (-105); anon: uid "0"/"" passes as an anonymous user."""
    def deco(fn):
        def run(p):
            uid = p.get("uid", "")
            if auth and not (anon and uid in ("", "0")) and S["tokens"].get(p.get("appToken")) != uid:
                return -105, "请先登录", {}
            if S["forced"] and not name.startswith(("client/", "stub/")):
                return -101, "请更新到最新版本", S["version"]
            return fn(p)
        TASKS[name] = run
        return fn
    return deco

@task("info/categoryList")
def t_category(p):
    return 1, "ok", DATA["channels"]

@task("ad/adInfo")
def t_ad(p):
    pos = p.get("ad_position", "")
    ads = DATA["splash"] if pos == "-1" else DATA["banners"].get(pos)
    return (1, "ok", ads) if ads else (-3, "暂无广告", [])

@task("info/infopush")
def t_push(p):
    # the newest articles: the head of the first channel
    return 1, "ok", paged([news_item(i["aid"]) for i in DATA["news"][DATA["channels"][0]["cid"]]], p, 1)

@task("info/infoList")
def t_list(p):
    items = DATA["news"].get(p.get("cid", ""))
    if items is None:
        return -3, "栏目不存在", {}
    body = paged([news_item(i["aid"]) for i in items], p, 10)
    body["create_time"] = p.get("create_time") or now_str()
    return 1, "ok", body

@task("Epaper/getList")
def t_epaper(p):
    day = p.get("datetime", "")[:10]
    return 1, "ok", paged([i for i in DATA["epaper_issues"] if i["idate"].startswith(day)], p, 10)

@task("Epaper/pageList")
def t_pages(p):
    eid = p.get("eid", "")
    if not find(DATA["epaper_issues"], "eid", eid):
        return -3, "报纸不存在", {}
    pages = [{"title": pg["title"], "url": pg["url"].replace("{eid}", eid)} for pg in DATA["epaper_pages"]]
    return 1, "ok", paged(pages, p, 100)

@task("info/infoShare")
def t_share(p):
    it = news_item(p.get("aid", ""))
    if not it:
        return -4, "文章不存在", {}
    return 1, "ok", share_block(it["subject"], it["link"], it["description"], it["coverpic"])

@task("plugin/shareScratch")
def t_share_scratch(p):
    sid = p.get("scratch_id", "")
    sc = DATA["scratch"].get(sid)
    if not sc:
        return -3, "活动不存在", {}
    return 1, "ok", share_block(sc["subject"], "http://api.news.example/scratch/%s.html" % sid,
                                sc["subject"], "http://api.news.example/img/scratch/%s.jpg" % sid)

@task("plugin/shareActivity")
def t_share_activity(p):
    ev = find(DATA["events"], "activity_id", p.get("activity_id"))
    if not ev:
        return -3, "活动不存在", {}
    return 1, "ok", share_block(ev["subject"], ev["link"].replace("$uid", "0"), ev["content"], ev["coverpic"])

def fav_key(p):
    return (p.get("mid", ""), p.get("aid", ""))

@task("info/isFavorite", auth=True)
def t_isfav(p):
    if p.get("aid") not in NEWS:
        return -4, "文章不存在", {}
    return (1, "已收藏", {}) if fav_key(p) in S["favs"].get(p["uid"], []) else (-3, "未收藏", {})

@task("info/infoFavorite", auth=True)
def t_fav(p):
    if p.get("aid") not in NEWS:
        return -4, "文章不存在", {}
    favs = S["favs"].setdefault(p["uid"], [])
    if fav_key(p) not in favs:
        favs.insert(0, fav_key(p))
    return 1, "收藏成功", {}

@task("info/favoriteDelete", auth=True)
def t_unfav(p):
    favs = S["favs"].get(p["uid"], [])
    if fav_key(p) not in favs:
        return -2, "取消收藏失败", {}
    favs.remove(fav_key(p))
    return 1, "已取消收藏", {}

@task("info/favoriteList", auth=True)
def t_favlist(p):
    items = [news_item(aid) for mid, aid in S["favs"].get(p["uid"], [])]
    return (1, "ok", paged(items, p, 15)) if items else (-4, "暂无收藏", {})

@task("info/addComment", auth=True)
def t_comment(p):
    content = p.get("content", "").strip()
    if not content or len(content) > 100:
        return -7, "评论内容须为1-100个字", {}
    if p.get("aid") not in NEWS:
        return -4, "文章不存在", {}
    S["comments"].setdefault(p["aid"], []).append(
        {"nick_name": S["users"][p["uid"]]["nick_name"], "content": content, "create_time": now_str()})
    return 1, "评论成功", {}

@task("config/get")
def t_config(p):
    if p.get("var_name") != "security_key":
        return -3, "配置不存在", {}
    return 1, "ok", {"value": DATA["security_key"], "now": str(int(time.time()))}

@task("plugin/sendScratchMessage", auth=True)
def t_scratch_msg(p):
    add_message(p["uid"], "刮刮卡结果", "您参与的刮刮卡（编号 %s）结果已记录，领奖方式将另行通知。" % p.get("id", ""), "2")
    return 1, "ok", {}

@task("client/checkVersion")
def t_version(p):
    if p.get("version") == S["version"]["version"]:
        return 1, "已是最新版本", S["version"]
    if S["forced"]:
        return -101, "请更新到最新版本", S["version"]
    return -3, "有新版本", S["version"]

@task("user/registerByThird")
def t_register(p):
    otype, ouid = p.get("oauth_type", ""), p.get("oauth_uid", "")
    if otype not in ("1", "2") or not ouid:
        return -3, "参数错误", {}
    if otype + ":" + ouid in S["accounts"]:
        return -2, "已注册", {}
    return 1, "注册成功", {"uid": new_user(otype, ouid, p)["uid"]}

@task("user/loginByThird")
def t_login(p):
    otype, ouid = p.get("oauth_type", ""), p.get("oauth_uid", "")
    uid = S["accounts"].get(otype + ":" + ouid)
    if uid is None:
        return -111, "账号不存在", {}
    u = S["users"][uid]
    acc = u["accounts"][otype]
    acc["token"] = p.get("oauth_token", acc["token"])
    acc["expire"] = p.get("expire_time", acc["expire"])
    token = secrets.token_hex(16)
    S["tokens"][token] = uid
    return 1, "登录成功", dict(user_body(u), appToken=token)

@task("user/getInfo", auth=True)
def t_getinfo(p):
    return 1, "ok", user_body(S["users"][p["uid"]])

@task("message/isNew", auth=True)
def t_isnew(p):
    unread = sum(m["status"] == "0" for m in S["messages"].get(p["uid"], []))
    return (1, "ok", {"sum": str(unread)}) if unread else (-1, "没有新消息", {})

@task("user/bind", auth=True)
def t_bind(p):
    u = S["users"][p["uid"]]
    otype, ouid = p.get("oauth_type", ""), p.get("oauth_uid", "")
    if otype not in ("1", "2") or not ouid:
        return -5, "绑定失败", {}
    if otype in u["accounts"]:
        return -3, "已绑定此类型账号", {}
    if otype + ":" + ouid in S["accounts"]:
        return -4, "该账号已被其他用户绑定", {}
    bind_account(u, otype, ouid, p)
    return 1, "绑定成功", {}

@task("user/unBind", auth=True)
def t_unbind(p):
    u = S["users"][p["uid"]]
    otype = p.get("oauth_type", "")
    if otype == u["registe_oauth_type"]:
        return -5, "不能解除登录账号的绑定", {}
    acc = u["accounts"].pop(otype, None)
    if acc is None:
        return -3, "未绑定此类型账号", {}
    del S["accounts"][otype + ":" + acc["oauth_uid"]]
    return 1, "解除绑定成功", {}

@task("user/setInfo", auth=True)
def t_setinfo(p):
    m = p.get("mobile", "")
    if m and not re.fullmatch(r"\d{11}", m):
        return -3, "手机号码格式错误", {}
    S["users"][p["uid"]]["mobile"] = m
    return 1, "ok", {}

@task("message/getList", auth=True)
def t_msglist(p):
    msgs = S["messages"].get(p["uid"])
    return (1, "ok", paged(msgs, p, 15)) if msgs else (-3, "暂无消息", {})

@task("message/setRead", auth=True)
def t_setread(p):
    m = find(S["messages"].get(p["uid"], []), "msg_id", p.get("msg_id"))
    if not m:
        return -3, "消息不存在", {}
    m["status"] = "1"
    return 1, "ok", {}

@task("plugin/getActivityList")
def t_events(p):
    return 1, "ok", paged(DATA["events"], p, 15)

@task("plugin/joinActivity", auth=True)
def t_join(p):
    aid = p.get("activity_id", "")
    if not find(DATA["events"], "activity_id", aid):
        return -3, "活动不存在", {}
    if not p.get("real_name", "").strip():
        return -3, "请填写姓名", {}
    if not re.fullmatch(r"\d{11}", p.get("mobile", "")):
        return -4, "手机号码错误", {}
    if (p["uid"], aid) in S["joins"]:
        return -5, "您已报名", {}
    S["joins"].add((p["uid"], aid))
    return 1, "报名成功", {}

@task("plugin/getRevealList", auth=True)
def t_reveal_list(p):
    return 1, "ok", {"link": "http://www.news.example/reveal/list/%s.html" % p["uid"]}

@task("plugin/addReveal", auth=True, anon=True)
def t_add_reveal(p):
    content = p.get("content", "").strip()
    if not content:
        return -3, "内容不能为空", {}
    rid = str(len(S["reveals"]) + 1)
    S["reveals"][rid] = {"reveal_id": rid, "uid": p.get("uid") or "0", "content": content,
                         "mobile": p.get("mobile", ""), "longitude": p.get("longitude", ""),
                         "latitude": p.get("latitude", ""), "create_time": now_str(), "images": []}
    return 1, "提交成功", {"reveal_id": rid}

@task("plugin/addRevealImage", auth=True, anon=True)
def t_add_reveal_image(p):
    r = S["reveals"].get(p.get("reveal_id", ""))
    if not r or r["uid"] != (p.get("uid") or "0"):
        return -3, "爆料不存在", {}
    if not p.get("image"):
        return -4, "没有图片", {}
    r["images"].append(p["image"])
    return 1, "上传成功", {}

def distance_km(lat, lon, t):
    dy = (float(t["latitude"]) - lat) * 111.0
    dx = (float(t["longitude"]) - lon) * 111.0 * math.cos(math.radians(lat))
    return math.hypot(dx, dy)

@task("plugin/getRevealInfoList")
def t_reveal_near(p):
    tips = [r for r in reversed(S["reveals"].values()) if r["latitude"] and r["longitude"]] + DATA["reveals"]
    if p.get("latitude") and p.get("longitude"):
        lat, lon = float(p["latitude"]), float(p["longitude"])
        tips = sorted((t for t in tips if distance_km(lat, lon, t) <= RADIUS_KM), key=lambda t: distance_km(lat, lon, t))
    items = [{"uid": t["uid"], "latitude": t["latitude"], "longitude": t["longitude"], "content": t["content"]}
             for t in tips]
    return 1, "ok", paged(items, p, 15)

@task("stub/config")
def t_stub_config(p):
    if "version" in p:
        S["version"]["version"] = p["version"]
    if "forced" in p:
        S["forced"] = p["forced"] == "1"
    return 1, "ok", {}

@task("stub/reveal")
def t_stub_reveal(p):
    found = [r for r in S["reveals"].values() if r["content"] == p.get("content")]
    if not found:
        return -3, "爆料不存在", {}
    return 1, "ok", dict(found[-1], images=len(found[-1]["images"]))

# ---------------------------------------------------------------- pages and images
def png(seed, size=8):
    r, g, b = hashlib.md5(seed.encode()).digest()[:3]
    raw = b"".join(b"\x00" + bytes([r, g, b]) * size for _ in range(size))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))

E = html.escape

def page(title, body):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
            "content=\"width=device-width\"><title>%s</title></head><body><h1>%s</h1>%s</body></html>"
            % (E(title), E(title), body))

def pg_news(m, q):
    it = news_item(m.group(1))
    return it and page(it["subject"], "<p>%s · 浏览 %s</p><img src=\"%s\"><p>%s</p><p>（示例新闻，内容为占位文字。）</p>"
                       "<p><a href=\"%s\">评论 %s</a></p>" % (E(it["public_time"]), it["views"], E(it["coverpic"]),
                                                            E(it["description"]), E(it["link_comment"]), it["comments"]))

def pg_comments(m, q):
    it = news_item(m.group(1))
    rows = "".join("<li><b>%s</b> %s<br>%s</li>" % (E(c["nick_name"]), E(c["create_time"]), E(c["content"]))
                   for c in S["comments"].get(m.group(1), []))
    return it and page("评论：" + it["subject"], "<ul class=\"comments\">%s</ul>" % rows if rows else "<p>暂无评论</p>")

def pg_event(m, q):
    ev = find(DATA["events"], "activity_id", m.group(1))
    if not ev:
        return None
    joined = (q.get("uid", "0"), ev["activity_id"]) in S["joins"]
    n = sum(1 for j in S["joins"] if j[1] == ev["activity_id"])
    state = "活动已结束" if ev["activity_status"] == "1" else (
        "您已报名" if joined else "<a href=\"protocol://join\">我要报名</a>")
    return page(ev["subject"], "<p>%s 至 %s</p><img src=\"%s\"><p>%s</p><p>已报名 %d 人</p><p>%s</p>"
                % (E(ev["begin_time"]), E(ev["end_time"]), E(ev["coverpic"]), E(ev["content"]), n, state))

def pg_scratch(m, q):
    sc = DATA["scratch"].get(m.group(1))
    js = ("<script>function start(){if(window.dk){dk.checkLogin();}}"
          "function step2(o){document.getElementById('r').innerHTML='谢谢参与 '+o.now;"
          "if(window.dk){dk.callback(String(o.now));}}</script>")
    return sc and page(sc["subject"], js + "<p><a href=\"javascript:start()\">开始刮奖</a></p><p id=\"r\"></p>")

def edition(eid, n):
    issue = find(DATA["epaper_issues"], "eid", eid)
    return issue if issue and 1 <= n <= len(DATA["epaper_pages"]) else None

def epaper_title(eid, n, k):
    subs = DATA["news"][DATA["channels"][0]["cid"]]
    return subs[(int(eid) * 3 + n * 3 + k) % len(subs)]["subject"]

def pg_edition(m, q):
    eid, n = m.group(1), int(m.group(2))
    issue = edition(eid, n)
    if not issue:
        return None
    title = DATA["epaper_pages"][n - 1]["title"]
    links = "".join("<li><a href=\"http://www.epaper-site.example/epaper/%s/nc/0/%d/%d.html\">%s</a></li>"
                    % (eid, n, k, E(epaper_title(eid, n, k))) for k in range(1, 4))
    return page("%s %s" % (issue["idate"][:10], title),
                "<img src=\"%s\"><ul>%s</ul><p><a href=\"protocol://news_title:%s\">分享本版</a></p>"
                % (E(issue["img_file"]), links, E(title)))

def pg_epaper_article(m, q):
    eid, n, k = m.group(1), int(m.group(2)), int(m.group(3))
    if not edition(eid, n):
        return None
    title = epaper_title(eid, n, k)
    return page(title, "<p>（示例电子报文章，内容为占位文字。）</p><p><a id=\"t\" href=\"protocol://news_title:%s\">%s</a></p>"
                "<script>window.onload=function(){location.href=document.getElementById('t').href;};</script>"
                % (E(title), E(title)))

def pg_reveals(m, q):
    rows = []
    for r in reversed(S["reveals"].values()):
        if r["uid"] != m.group(1):
            continue
        urls = ["http://www.news.example/reveal/img/%s/%d.jpg" % (r["reveal_id"], i)
                for i in range(1, len(r["images"]) + 1)]
        imgs = "".join("<a href=\"protocol://fullscreen:%d%%7C%s\"><img src=\"%s\"></a>"
                       % (i, "%7C".join(urls), u) for i, u in enumerate(urls))
        rows.append("<li><p>%s</p><p>%s</p><div>%s</div></li>" % (E(r["create_time"]), E(r["content"]), imgs))
    return page("我的爆料", "<ul class=\"reveals\">%s</ul>" % "".join(rows) if rows else "<p>暂无爆料</p>")

PAGES = [(re.compile(p), fn) for p, fn in [
    (r"/news/(\d+)\.html", pg_news), (r"/comment/(\d+)\.html", pg_comments),
    (r"/event/(\d+)\.html", pg_event), (r"/scratch/(\d+)\.html", pg_scratch),
    (r"/epaper/(\d+)/(\d+)\.html", pg_edition), (r"/epaper/(\d+)/nc/0/(\d+)/(\d+)\.html", pg_epaper_article),
    (r"/reveal/list/(\w+)\.html", pg_reveals)]]

# ---------------------------------------------------------------- HTTP
def parse_multipart(ctype, body):
    msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b"Content-Type: " + ctype.encode("latin-1") + b"\r\nMIME-Version: 1.0\r\n\r\n" + body)
    params = {}
    for part in msg.iter_parts():
        data = part.get_payload(decode=True) or b""
        name = part.get_param("name", header="content-disposition")
        params[name] = data if part.get_filename() is not None else data.decode("utf-8")
    return params

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", ""):
            out = b""
            while True:
                n = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if n == 0:
                    while self.rfile.readline().strip():
                        pass
                    return out
                out += self.rfile.read(n)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def send(self, status, ctype, data):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_request(self, body):
        url = urlsplit(self.path)
        path = url.path
        p = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        if path.endswith("/api.php"):
            ctype = self.headers.get("Content-Type", "")
            if ctype.startswith("multipart/form-data"):
                p.update(parse_multipart(ctype, body))
            elif body:
                p.update((k, v[-1]) for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items())
            name = p.get("task", "")
            if (p.get("appToken") or p.get("oauth_token")) and not isinstance(self.connection, ssl.SSLSocket):
                return self.send(403, "text/plain; charset=utf-8", b"credentials only over https")
            with LOCK:
                code, msg, out = TASKS[name](p) if name in TASKS else (-1, "unknown task", {})
                data = json.dumps({"resCode": str(code), "resMsg": msg, "body": out}, ensure_ascii=False).encode()
            sys.stderr.write("%s %s task=%s resCode=%s\n" % (self.command, path, name, code))
            return self.send(200, "application/json; charset=utf-8", data)
        status, ctype, data = 404, "text/plain; charset=utf-8", b"not found"
        m = re.fullmatch(r"/reveal/img/(\d+)/(\d+)\.jpg", path)
        with LOCK:
            r = S["reveals"].get(m.group(1)) if m else None
            if r and 1 <= int(m.group(2)) <= len(r["images"]):
                status, ctype, data = 200, "image/jpeg", r["images"][int(m.group(2)) - 1]
            elif path.endswith((".png", ".jpg")):
                status, ctype, data = 200, "image/png", png(path)
            elif path.endswith(".apk"):
                status, ctype, data = 200, "application/vnd.android.package-archive", b"PK\x05\x06" + b"\0" * 18
            else:
                for rx, fn in PAGES:
                    pm = rx.fullmatch(path)
                    doc = pm and fn(pm, p)
                    if doc:
                        status, ctype, data = 200, "text/html; charset=utf-8", doc.encode()
                        break
        sys.stderr.write("%s %s %d\n" % (self.command, self.path, status))
        self.send(status, ctype, data)

    def do_GET(self):
        self.handle_request(b"")

    def do_POST(self):
        self.handle_request(self.read_body())

    def do_CONNECT(self):
        self.send_response(200)
        self.end_headers()
        self.connection = self.server.tls.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile("rb")
        self.wfile = self.connection.makefile("wb")

def main():
    ap = argparse.ArgumentParser(description="Stand-in backend for the news app")
    ap.add_argument("--port", type=int, default=0, help="port on 127.0.0.1 (0 picks a free one)")
    ap.add_argument("--tls", help="PEM file with the key and certificate for https")
    args = ap.parse_args()
    srv = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    srv.daemon_threads = True
    if args.tls:
        srv.tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        srv.tls.load_cert_chain(args.tls)
    for u in DATA["users"]:
        new_user(u["oauth_type"], u["oauth_uid"], u, uid=u["uid"])
        S["tokens"][u["appToken"]] = u["uid"]
    print("PORT %d" % srv.server_address[1], flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass

if __name__ == "__main__":
    main()
