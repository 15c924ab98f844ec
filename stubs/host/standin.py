#!/usr/bin/env python3
"""Stand-in host for the outside servers this program calls (none of them can be had here):
SAP (SOAP functions and the REST inbound-delivery service), the supplier-code service, K3 Cloud,
WMS, OA, the access-control device server, RestCloud and WeChat. One HTTP server on 127.0.0.1:18090
(port from argv[1] or STANDIN_PORT). It answers from the request and from the data files in
data/ beside it; what callers create (deliveries, ASNs, bills, tokens, uploaded files) is kept
while it runs (files under STANDIN_FILES, default /tmp/srm-standin-files).

Routes (request -> answer, as the callers read them):
  POST /sap/<any>        SOAP 1.1; the body element names the function; data/sap/<Function>.json
                         says which rows answer it (see sap_reply) -> <Function>Response;
                         ZsrmPoPdf, ZsrmPoPdf2: a PDF of the orders asked (see po_pdf)
  POST /sap/order/login  {userName,password} -> {identitytoken}
  POST /sap/order        inbound delivery (IS_HEADER, IT_INBDLVDETAIL) -> {EF_DLV, msg}
  POST /sap/order/re     {IF_DELIVERY} -> {O_RETURN:[{TYPE,MESSAGE}]}
  POST /sap/newcode?kind=&cus_name=   -> "code:text-sapCode" (0 new, 1 known, 2 missing input)
  POST /k3cloud/login    {acctID,userName,password,lcid} -> {LoginResultType} + session cookies
  POST /k3cloud/query    {parameters:[{FormId,FieldKeys,FilterString}]} -> [[v,...],...]
  POST /k3cloud/save     {formid,data} -> {Result:{ResponseStatus:{IsSuccess,Errors},Id,Number}}
  POST /wms/asn, /wms/asn/re, /wms/asn/pack, /wms/asn/skudown, /wms/asn/aeodown -> {code,message}
  POST /oa/workflow/create?type=&extend=  -> {code:"200",msg,data}
  POST /oa/services/WorkflowService  SOAP 1.1 doCreateWorkflowRequest, submitWorkflowRequest -> out
  POST /access/reg/save, /access/upload (multipart), /access/reg/delete, /access/delCarImg (JSON
       lists) -> {code,msg,data};  GET /access/headImg/<name> -> the stored file
  POST /restcloud/login, /burnInfo, /md04, /md04w, /oa/uploadFile, /oa/noticeOrder -> {state,...}
  GET  /cgi-bin/token?appid=&secret=          (WeChat) -> {access_token, expires_in}
  GET  /sns/oauth2/access_token?appid=&secret=&code= -> {access_token, openid, ...}
  POST /wxa/getwxacodeunlimit?access_token=   {scene, page} -> a PNG made from the scene
  POST /cgi-bin/message/custom/send?access_token= {touser, msgtype, text} -> {errcode:0}
"""
import base64, datetime, decimal, itertools, json, os, re, struct, sys, threading, uuid, zlib
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, 'data')
FILES = os.environ.get('STANDIN_FILES', '/tmp/srm-standin-files')
SOAP_ENV = 'http://schemas.xmlsoap.org/soap/envelope/'
LOCK = threading.Lock()
SEQ = itertools.count(1)
STATE = {'sap_tokens': set(), 'deliveries': {}, 'k3_sessions': set(), 'k3_bills': {},
         'asns': {}, 'skus': set(), 'rc_tokens': set(), 'codes': None, 'wx_tokens': set(), 'wx_messages': []}


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


def norm(value):
    """Compared form: trimmed, dates without '-', SAP numbers without leading zeros."""
    s = '' if value is None else str(value).strip()
    if re.fullmatch(r'\d{4}-\d{2}-\d{2}', s):
        return s.replace('-', '')
    return s.lstrip('0') or s if s.isdigit() else s


# ---------------------------------------------------------------- SAP SOAP functions
def local(tag):
    return tag.rsplit('}', 1)[-1]


def param(elem, path):
    """Values at a path of child names below the function element ('InLifnr/item/Lifnr')."""
    nodes = [elem]
    for name in path.split('/'):
        nodes = [c for n in nodes for c in n if local(c.tag) == name]
    return [(n.text or '').strip() for n in nodes]


def matches(row, where, call):
    for field, op, path in where:
        values = [v for v in param(call, path) if v]
        if not values and op != 'range':
            continue  # a blank parameter selects everything, as in SAP
        have = norm(row.get(field))
        if op == '=' and have != norm(values[0]):
            return False
        if op == 'in' and have not in {norm(v) for v in values}:
            return False
        if op == '>=' and have < norm(values[0]):
            return False
        if op == '<=' and have > norm(values[0]):
            return False
        if op == 'within-days':
            since = datetime.date.today() - datetime.timedelta(days=int(values[0]))
            if have < since.strftime('%Y%m%d'):
                return False
        if op == 'range':  # select-option table: item/Low, item/High
            lows, highs = param(call, path + '/item/Low'), param(call, path + '/item/High')
            if lows and lows[0] and have < norm(lows[0]):
                return False
            if highs and highs[0] and have > norm(highs[0]):
                return False
    return True


def dated(row):
    """A row with its relative dates resolved against today: "@month+n" is the month n months on
    (yyyyMM), "@day+n" the day n days on (yyyy-MM-dd)."""
    today, out = datetime.date.today(), {}
    for k, v in row.items():
        m = re.fullmatch(r'@(month|day)([+-]\d+)', v) if isinstance(v, str) else None
        if m and m.group(1) == 'month':
            n = today.year * 12 + today.month - 1 + int(m.group(2))
            v = '%04d%02d' % (n // 12, n % 12 + 1)
        elif m:
            v = (today + datetime.timedelta(days=int(m.group(2)))).isoformat()
        out[k] = v
    return out


def sap_reply(call):
    """data/sap/<Function>.json: {"rows": {set: [row, ...]}, "required": [param path, ...],
    "reply": [{"element": E, and one of: "table": set | "first": field, "table": set |
    "sum": field, "table": set | "text": value | "echo": param}, "where": [[field, op, param
    path], ...]}]}; op is =, in, >=, <=, within-days (field date within that many days) or
    range (an SAP select-option table). A blank required parameter answers only the element
    named by "error" with the message."""
    spec = load(os.path.join('sap', local(call.tag) + '.json'))
    out = []
    for path in spec.get('required', []):
        if not any(param(call, path)):
            return [(spec['error'], 'E: %s is required' % path)]
    for part in spec['reply']:
        name = part['element']
        if 'text' in part:
            out.append((name, part['text']))
        elif 'echo' in part:
            found = [c for c in call if local(c.tag) == part['echo']]
            out.append((name, found[0] if found else None))
        else:
            rows = [r for r in map(dated, spec['rows'][part['table']]) if matches(r, part.get('where', []), call)]
            if 'first' in part:
                out.append((name, rows[0].get(part['first']) if rows else None))
            elif 'sum' in part:
                out.append((name, str(sum(decimal.Decimal(r.get(part['sum']) or 0) for r in rows))))
            else:
                out.append((name, rows))
    return out


def soap(handler, body):
    try:
        envelope = ET.fromstring(body)
        call = next(iter(envelope.find('{%s}Body' % SOAP_ENV)))
    except Exception as e:
        return handler.send(500, soap_fault('Client', 'not a SOAP request: %s' % e), 'text/xml')
    ns = call.tag[1:].split('}')[0] if call.tag.startswith('{') else ''
    try:
        parts = SAP_FUNCTIONS.get(local(call.tag), sap_reply)(call)
    except FileNotFoundError:
        return handler.send(500, soap_fault('Server', 'function %s is not known' % local(call.tag)), 'text/xml')
    root = ET.Element('{%s}%sResponse' % (ns, local(call.tag)) if ns else local(call.tag) + 'Response')
    for name, value in parts:
        child = ET.SubElement(root, name)
        if isinstance(value, list):
            for row in value:
                item = ET.SubElement(child, 'item')
                for k, v in row.items():
                    ET.SubElement(item, k).text = '' if v is None else str(v)
        elif isinstance(value, ET.Element):
            child.extend(list(value))
        elif value is not None:
            child.text = str(value)
    handler.send(200, wrap(ET.tostring(root, encoding='unicode')), 'text/xml')


def wrap(inner):
    return ('<soap-env:Envelope xmlns:soap-env="%s"><soap-env:Header/><soap-env:Body>%s'
            '</soap-env:Body></soap-env:Envelope>' % (SOAP_ENV, inner))


def soap_fault(code, text):
    fault = ET.Element('{%s}Fault' % SOAP_ENV)
    ET.SubElement(fault, 'faultcode').text = 'soap-env:' + code
    ET.SubElement(fault, 'faultstring').text = text
    return wrap(ET.tostring(fault, encoding='unicode'))


# ---------------------------------------------------------------- SAP purchase order PDF
def pdf_text(lines):
    """A small one-page PDF (A4, Helvetica) that shows the given lines of text."""
    esc = lambda t: t.replace('\\', '\\\\').replace('(', '\\(').replace(')', '\\)')
    text = 'BT /F1 12 Tf 16 TL 50 790 Td ' + ' '.join('(%s) Tj T*' % esc(t) for t in lines) + ' ET'
    objs = ['<< /Type /Catalog /Pages 2 0 R >>', '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
            '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> '
            '/Contents 5 0 R >>', '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>',
            '<< /Length %d >>\nstream\n%s\nendstream' % (len(text.encode('latin-1')), text)]
    out, offsets = b'%PDF-1.4\n', []
    for i, obj in enumerate(objs, 1):
        offsets.append(len(out))
        out += ('%d 0 obj\n%s\nendobj\n' % (i, obj)).encode('latin-1')
    xref = len(out)
    out += ('xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1)).encode('latin-1')
    out += b''.join(('%010d 00000 n \n' % o).encode('latin-1') for o in offsets)
    return out + ('trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, xref)).encode('latin-1')


def po_pdf(call):
    """ZsrmPoPdf (Ebeln) and ZsrmPoPdf2 (InPo/item/Ebeln): the PDF of the orders asked, in PdfData
    rows of up to 255 bytes (RAW, so base64 in SOAP, as SAP sends it)."""
    orders = [o.encode('latin-1', 'replace').decode('latin-1') for o in
              param(call, 'Ebeln') + param(call, 'InPo/item/Ebeln') if o]
    parts = [('InPo', next((c for c in call if local(c.tag) == 'InPo'), None))] if local(call.tag) == 'ZsrmPoPdf2' else []
    if not orders:
        return parts + [('PdfData', []), ('Return', 'E: no purchase order given')]
    pdf = pdf_text(['Purchase order %s' % o for o in orders])
    rows = [{'Line': base64.b64encode(pdf[i:i + 255]).decode('ascii')} for i in range(0, len(pdf), 255)]
    return parts + [('PdfData', rows), ('Return', 'S')]


SAP_FUNCTIONS = {'ZsrmPoPdf': po_pdf, 'ZsrmPoPdf2': po_pdf}


# ---------------------------------------------------------------- SAP REST, supplier codes
def sap_login(h, req):
    users = load('sap_order.json')['users']
    if {'userName': req.get('userName'), 'password': req.get('password')} not in users:
        return h.json(401, {'msg': 'user or password wrong'})
    token = uuid.uuid4().hex
    STATE['sap_tokens'].add(token)
    h.json(200, {'identitytoken': token})


def sap_delivery(h, req, void):
    if h.headers.get('identitytoken') not in STATE['sap_tokens']:
        return h.json(401, {'msg': 'identitytoken missing or unknown'})
    with LOCK:
        if void:
            no = str(req.get('IF_DELIVERY') or '')
            if STATE['deliveries'].pop(no, None) is None:
                return h.json(200, {'O_RETURN': [{'TYPE': 'E', 'MESSAGE': 'Inbound delivery %s does not exist' % no}]})
            return h.json(200, {'O_RETURN': [{'TYPE': 'S', 'MESSAGE': 'Inbound delivery %s deleted' % no}]})
        head, items = req.get('IS_HEADER') or {}, req.get('IT_INBDLVDETAIL') or []
        missing = [k for k in ('DELIV_EXT', 'DELIV_DATE') if not head.get(k)]
        missing += ['IT_INBDLVDETAIL[%d].%s' % (i, k) for i, it in enumerate(items)
                    for k in ('MATERIAL', 'DELIV_QTY', 'PO_NUMBER', 'PO_ITEM') if not it.get(k)]
        if missing or not items:
            return h.json(200, {'EF_DLV': '', 'msg': 'missing: ' + ', '.join(missing or ['IT_INBDLVDETAIL'])})
        no = str(load('sap_order.json')['firstDelivery'] + next(SEQ))
        STATE['deliveries'][no] = head['DELIV_EXT']
        h.json(200, {'EF_DLV': no, 'msg': 'Inbound delivery %s created for %s' % (no, head['DELIV_EXT'])})


def new_code(h, query):
    """A code's first digit is its kind: a supplier has one code per kind, the next of that kind."""
    kind, name = query.get('kind', [''])[0], query.get('cus_name', [''])[0]
    if not kind or not name or name == 'null':
        return h.send(200, '2:supplier name and kind are required', 'text/plain')
    with LOCK:
        if STATE['codes'] is None:
            STATE['codes'] = load('newcode.json')
        codes = STATE['codes']['codes']
        known = [c for n, c in codes if n == name and c.startswith(kind)]
        if known:
            return h.send(200, '1:known-%s' % known[0], 'text/plain')
        code = str(max([int(c) for _, c in codes if c.startswith(kind)] or [int(kind) * 100000]) + 1)
        codes.append([name, code])
    h.send(200, '0:created-%s' % code, 'text/plain')


# ---------------------------------------------------------------- K3 Cloud
def k3_session(h):
    cookies = dict(c.strip().split('=', 1) for c in h.headers.get('Cookie', '').split(';') if '=' in c)
    sid = cookies.get('kdservice-sessionid') or h.headers.get('kdservice-sessionid')
    return sid in STATE['k3_sessions']


def k3_login(h, req):
    user = {k: req.get(k) for k in ('acctID', 'userName', 'password')}
    if user not in load('k3cloud.json')['users']:
        return h.json(200, {'LoginResultType': 0, 'Message': 'user or password wrong'})
    sid, asp = uuid.uuid4().hex, uuid.uuid4().hex
    STATE['k3_sessions'].add(sid)
    h.json(200, {'LoginResultType': 1, 'Message': None},
           [('Set-Cookie', 'kdservice-sessionid=%s; path=/' % sid), ('Set-Cookie', 'ASP.NET_SessionId=%s; path=/' % asp)])


def k3_error(message):
    return {'Result': {'ResponseStatus': {'IsSuccess': False, 'Errors': [{'Message': message}]}}}


def k3_filter(text):
    """FilterString -> predicate on a row: F between {ts'a'} and {ts'b'}, F='v', AND, OR, ()."""
    tokens = re.findall(r"\(|\)|\bAND\b|\bOR\b|[\w.]+\s+between\s+\{ts'[^']*'\}\s+and\s+\{ts'[^']*'\}"
                        r"|[\w.]+\s*=\s*'[^']*'", text or '', re.I)
    pos = [0]

    def atom():
        tok = tokens[pos[0]]; pos[0] += 1
        if tok == '(':
            pred = disj(); pos[0] += 1
            return pred
        m = re.match(r"([\w.]+)\s+between\s+\{ts'([^']*)'\}\s+and\s+\{ts'([^']*)'\}", tok, re.I)
        if m:
            f, lo, hi = m.groups()
            return lambda r: lo <= str(r.get(f, '')).replace('T', ' ') <= hi
        f, v = re.match(r"([\w.]+)\s*=\s*'([^']*)'", tok).groups()
        return lambda r: str(r.get(f, '')) == v

    def conj():
        preds = [atom()]
        while pos[0] < len(tokens) and tokens[pos[0]].upper() == 'AND':
            pos[0] += 1; preds.append(atom())
        return lambda r: all(p(r) for p in preds)

    def disj():
        preds = [conj()]
        while pos[0] < len(tokens) and tokens[pos[0]].upper() == 'OR':
            pos[0] += 1; preds.append(conj())
        return lambda r: any(p(r) for p in preds)

    return disj() if tokens else (lambda r: True)


def k3_query(h, req):
    if not k3_session(h):
        return h.json(200, [[k3_error('session lost, log in again')]])
    query = (req.get('parameters') or [req.get('data') or req])[0]
    rows = load('k3cloud.json')['forms'].get(query.get('FormId'), [])
    keys = [k.strip() for k in query.get('FieldKeys', '').split(',')]
    pred = k3_filter(query.get('FilterString'))
    h.json(200, [[r.get(k) for k in keys] for r in rows if pred(r)])


def k3_save(h, req):
    if not k3_session(h):
        return h.json(200, k3_error('session lost, log in again'))
    try:
        model = json.loads(req.get('data') or '{}').get('Model') or {}
    except ValueError as e:
        return h.json(200, k3_error('data is not JSON: %s' % e))
    entries = model.get('FEntity') or []
    if not entries:
        return h.json(200, k3_error('Model.FEntity is empty'))
    with LOCK:
        bill_id = len(STATE['k3_bills']) + 100001
        number = 'K3%d' % bill_id
        STATE['k3_bills'][number] = model
    h.json(200, {'Result': {'ResponseStatus': {'IsSuccess': True, 'Errors': [],
                 'SuccessEntitys': [{'Id': bill_id, 'Number': number}]}, 'Id': bill_id, 'Number': number}})


# ---------------------------------------------------------------- WMS, OA, access
def wms(h, route, req):
    asns = STATE['asns']
    with LOCK:
        if route == '/wms/asn':
            no = (req or {}).get('deliveryOrderNo')
            if not no or not req.get('details'):
                return h.json(200, {'code': '0', 'message': 'deliveryOrderNo and details are required'})
            if asns.get(no) == 'open':
                return h.json(200, {'code': '0', 'message': 'ASN %s already exists' % no})
            asns[no] = 'open'
            return h.json(200, {'code': '1', 'message': 'ASN %s received, %d lines' % (no, len(req['details']))})
        if route == '/wms/asn/re':
            no = (req or {}).get('externreceiptkey')
            if no not in asns:
                return h.json(200, {'code': '0', 'message': 'ASN %s does not exist' % no})
            if asns[no] == 'cancelled':
                return h.json(200, {'code': '0', 'message': 'ASN %s 已取消' % no})
            asns[no] = 'cancelled'
            return h.json(200, {'code': '1', 'message': 'ASN %s cancelled' % no})
        rows = req if isinstance(req, list) else []
        if route == '/wms/asn/pack':
            unknown = sorted({r.get('deliveryOrderNo') for r in rows if asns.get(r.get('deliveryOrderNo')) != 'open'})
            if not rows or unknown:
                return h.json(200, {'code': '0', 'message': 'no open ASN for %s' % (unknown or 'an empty list')})
            return h.json(200, {'code': '1', 'message': '%d packing rows received' % len(rows)})
        if route == '/wms/asn/skudown':
            skus = (req or {}).get('sku') or []
            STATE['skus'].update(skus)
            return h.json(200, {'code': '1' if skus else '0', 'message': '%d materials received' % len(skus)})
        if route == '/wms/asn/aeodown':
            bad = [r for r in rows if not r.get('dno') or not r.get('ciqno')]
            if not rows or bad:
                return h.json(200, {'code': '0', 'message': 'dno and ciqno are required on every row'})
            return h.json(200, {'code': '1', 'message': '%d customs rows received' % len(rows)})
    h.json(404, {'code': '0', 'message': 'unknown WMS route'})


def oa_create(h, query, req):
    qs = {k.lstrip('?'): v for k, v in query.items()}
    if not qs.get('type') or not isinstance(req, dict):
        return h.json(200, {'code': '500', 'msg': 'type and a JSON body are required'})
    h.json(200, {'code': '200', 'msg': 'workflow created', 'data': {
        'requestId': next(SEQ), 'type': qs['type'][0], 'applyBillNo': req.get('applyBillNo')}})


def multipart(h, body):
    """[(name, filename or None, bytes)] of a multipart/form-data body."""
    m = re.search(r'boundary="?([^";]+)"?', h.headers.get('Content-Type', ''))
    parts = []
    for chunk in body.split(b'--' + m.group(1).encode())[1:-1] if m else []:
        head, _, data = chunk[2:-2].partition(b'\r\n\r\n')
        head = head.decode('utf-8', 'replace')
        name = re.search(r'\bname="([^"]*)"', head)
        filename = re.search(r'\bfilename="([^"]*)"', head)
        parts.append((name.group(1) if name else '', filename.group(1) if filename else None, data))
    return parts


def store(filename, data):
    name = '%s-%s' % (uuid.uuid4().hex[:12], os.path.basename(filename) or 'file')
    os.makedirs(FILES, exist_ok=True)
    with open(os.path.join(FILES, name), 'wb') as f:
        f.write(data)
    return name


def access(h, route, body):
    if route in ('/access/reg/save', '/access/upload'):
        fields, stored = {}, None
        for name, filename, data in multipart(h, body):
            if filename is not None:
                stored = store(filename, data)
            else:
                fields[name] = data.decode('utf-8')
        if route == '/access/upload':
            if stored is None:
                return h.json(200, {'code': '500', 'msg': 'no file'})
            return h.json(200, {'code': '200', 'msg': '操作成功', 'data': stored})
        if not fields:
            return h.json(200, {'code': '500', 'msg': 'no registration fields'})
        fields.setdefault('id', uuid.uuid4().hex)
        if stored:
            fields['headImg'] = stored
        return h.json(200, {'code': '200', 'msg': '操作成功', 'data': fields})
    try:
        names = json.loads(body or b'[]')
    except ValueError:
        names = None
    if not isinstance(names, list) or not names:
        return h.json(200, {'code': '500', 'msg': 'a non-empty JSON list is required'})
    if route == '/access/delCarImg':
        names = [n for n in names if os.path.exists(os.path.join(FILES, os.path.basename(n)))]
        for n in names:
            os.remove(os.path.join(FILES, os.path.basename(n)))
    h.json(200, {'code': '200', 'msg': '操作成功', 'data': names})


# ---------------------------------------------------------------- OA workflow service (SOAP)
def oa_fields(request):
    """{fieldName: fieldValue} of the main table of a WorkflowRequestInfo element."""
    names = param(request, 'workflowMainTableInfo/requestRecords/WorkflowRequestTableRecord/'
                           'workflowRequestTableFields/WorkflowRequestTableField/fieldName')
    values = param(request, 'workflowMainTableInfo/requestRecords/WorkflowRequestTableRecord/'
                            'workflowRequestTableFields/WorkflowRequestTableField/fieldValue')
    return dict(zip(names, values))


def oa_workflow(h, body):
    """POST /oa/services/WorkflowService, SOAP 1.1; parameters in0 (WorkflowRequestInfo), in1...
    doCreateWorkflowRequest(in0, in1 creator) -> out: the new request id, or -1 when the workflow
    (data/oa_workflow.json) is unknown, -2 when the creator or the main-table fields are missing.
    submitWorkflowRequest(in0, in1 request id, in2 user, in3 type, in4 remark) -> out: "success",
    the request going on to the appeal step when its main table says isAppeal=1, else to the
    archive; a text naming the fault for an unknown or archived request or a user below 1."""
    try:
        call = next(iter(ET.fromstring(body).find('{%s}Body' % SOAP_ENV)))
    except Exception as e:
        return h.send(500, soap_fault('Client', 'not a SOAP request: %s' % e), 'text/xml')
    ns = call.tag[1:].split('}')[0] if call.tag.startswith('{') else ''
    args = {local(c.tag): c for c in call}
    request = args.get('in0')
    text = lambda name: ((args[name].text or '').strip() if name in args else '')
    data = load('oa_workflow.json')
    requests = STATE.setdefault('oa_requests', {})
    operation = local(call.tag)
    with LOCK:
        if operation == 'doCreateWorkflowRequest':
            workflow = param(request, 'workflowBaseInfo/workflowId') if request is not None else []
            fields = oa_fields(request) if request is not None else {}
            if not workflow or workflow[0] not in data['workflows']:
                out = '-1'
            elif not text('in1').lstrip('-').isdigit() or int(text('in1')) < 1 or not fields:
                out = '-2'
            else:
                out = str(data['firstRequestId'] + len(requests))
                requests[out] = {'workflow': workflow[0], 'creator': text('in1'), 'fields': fields,
                                 'step': 'created', 'remarks': []}
        elif operation == 'submitWorkflowRequest':
            req = requests.get(text('in1'))
            if req is None:
                out = 'request %s does not exist' % text('in1')
            elif req['step'] == 'archived':
                out = 'request %s is archived' % text('in1')
            elif not text('in2').lstrip('-').isdigit() or int(text('in2')) < 1:
                out = 'user %s may not submit request %s' % (text('in2'), text('in1'))
            else:
                req['fields'].update(oa_fields(request) if request is not None else {})
                req['step'] = 'appeal' if req['fields'].get('isAppeal') == '1' else 'archived'
                req['remarks'].append(text('in4'))
                out = 'success'
        else:
            return h.send(500, soap_fault('Client', 'operation %s is not known' % operation), 'text/xml')
    root = ET.Element('{%s}%sResponse' % (ns, operation) if ns else operation + 'Response')
    ET.SubElement(root, '{%s}out' % ns if ns else 'out').text = out
    h.send(200, wrap(ET.tostring(root, encoding='unicode')), 'text/xml')


# ---------------------------------------------------------------- RestCloud
def restcloud(h, route, req):
    data = load('restcloud.json')
    if route == '/restcloud/login':
        if {'userName': req.get('userName'), 'password': req.get('password')} not in data['users']:
            return h.json(200, {'state': 'false', 'errcode': 400, 'msg': 'user or password wrong'})
        token = uuid.uuid4().hex
        STATE['rc_tokens'].add(token)
        return h.json(200, {'state': 'true', 'identitytoken': token})
    if h.headers.get('identitytoken') not in STATE['rc_tokens']:
        return h.json(200, {'state': 'false', 'errcode': 401, 'msg': 'identitytoken missing or expired'})
    if route == '/restcloud/burnInfo':
        rows = [r for r in data['burnInfo'] if r.get('SOCODE') == req.get('SOCODE') and r.get('ITEMCODE') == req.get('ITEMCODE')]
        return h.json(200, {'state': 'true', 'data': rows})
    if route in ('/restcloud/md04', '/restcloud/md04w'):
        key, table, out = (('CT_MATERIALS', 'md04', 'ET_MDPSX') if route.endswith('md04')
                           else ('S_MATNR', 'md04w', 'OUT_DATA'))
        wanted = {norm(m.get('MATNR')) for m in req.get(key) or []}
        return h.json(200, {'state': 'true', out: [r for r in data[table] if norm(r.get('MATNR')) in wanted]})
    if route == '/restcloud/oa/uploadFile':
        if not req.get('X_RequestId'):
            return h.json(200, {'state': 'false', 'errcode': 400, 'msg': 'X_RequestId is required'})
        files = [u for u in str(req.get('X_Appendix') or '').split('|') if u]
        return h.json(200, {'state': 'true', 'X_RequestId': req['X_RequestId'], 'files': len(files)})
    if route == '/restcloud/oa/noticeOrder':
        ok = req.get('F_ExternalOrderNo') and (req.get('data') or {}).get('B_ProductNum')
        return h.json(200, {'ns1:out': next(SEQ) if ok else -1})
    h.json(404, {'state': 'false', 'msg': 'unknown RestCloud route'})


# ---------------------------------------------------------------- WeChat
def wechat_png(text):
    """A small grey-scale PNG of the text: its bits as black and white squares, row by row."""
    bits = [b >> i & 1 for b in text.encode('utf-8') for i in range(7, -1, -1)] or [0]
    side = max(8, int(len(bits) ** 0.5) + 1)
    cell, border = 4, 4
    size = side * cell + 2 * border
    rows = []
    for y in range(size):
        row = bytearray([0])  # filter type of the row
        for x in range(size):
            cx, cy = (x - border) // cell, (y - border) // cell
            inside = 0 <= x - border < side * cell and 0 <= y - border < side * cell
            on = inside and cy * side + cx < len(bits) and bits[cy * side + cx]
            row.append(0 if on else 255)
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 0, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows))) + chunk(b'IEND', b''))


def wechat(h, route, query, body):
    """data/wechat.json: the accounts (appid, secret) and which user (openid) a web-login code
    stands for. Tokens handed out are kept; sent messages too."""
    q = {k: v[0] for k, v in query.items()}
    data = load('wechat.json')
    if route == '/cgi-bin/token':
        if {'appid': q.get('appid'), 'secret': q.get('secret')} not in data['accounts']:
            return h.json(200, {'errcode': 40013, 'errmsg': 'invalid appid or secret'})
        token = uuid.uuid4().hex
        STATE['wx_tokens'].add(token)
        return h.json(200, {'access_token': token, 'expires_in': 7200})
    if route == '/sns/oauth2/access_token':
        if {'appid': q.get('appid'), 'secret': q.get('secret')} not in data['accounts']:
            return h.json(200, {'errcode': 40013, 'errmsg': 'invalid appid or secret'})
        openid = data['codes'].get(q.get('code') or '')
        if not openid:
            return h.json(200, {'errcode': 40029, 'errmsg': 'invalid code'})
        return h.json(200, {'access_token': uuid.uuid4().hex, 'expires_in': 7200, 'refresh_token': uuid.uuid4().hex,
                            'openid': openid, 'scope': 'snsapi_base'})
    if q.get('access_token') not in STATE['wx_tokens']:
        return h.json(200, {'errcode': 40001, 'errmsg': 'invalid credential, access_token is invalid'})
    try:
        req = json.loads(body or b'{}')
    except ValueError:
        return h.json(200, {'errcode': 47001, 'errmsg': 'data format error'})
    if route == '/wxa/getwxacodeunlimit':
        scene = str(req.get('scene') or '')
        if not scene or len(scene) > 32:
            return h.json(200, {'errcode': 40169, 'errmsg': 'invalid length for scene'})
        return h.send(200, wechat_png(scene), 'image/png')
    if route == '/cgi-bin/message/custom/send':
        if not req.get('touser') or not req.get('msgtype'):
            return h.json(200, {'errcode': 40003, 'errmsg': 'invalid openid'})
        with LOCK:
            STATE['wx_messages'].append(req)
        return h.json(200, {'errcode': 0, 'errmsg': 'ok'})
    h.json(404, {'errcode': 404, 'errmsg': 'no stand-in for ' + route})


# ---------------------------------------------------------------- HTTP
class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def send(self, status, text, ctype, headers=()):
        data = text.encode('utf-8') if isinstance(text, str) else text
        self.send_response(status)
        self.send_header('Content-Type', ctype + '; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    def json(self, status, obj, headers=()):
        self.send(status, json.dumps(obj, ensure_ascii=False), 'application/json', headers)

    def read_body(self):
        if 'chunked' not in self.headers.get('Transfer-Encoding', '').lower():
            return self.rfile.read(int(self.headers.get('Content-Length') or 0))
        body = b''  # a stream posted without a length (a multipart file) comes in chunks
        while True:
            size = int(self.rfile.readline().split(b';')[0].strip() or b'0', 16)
            if size == 0:
                self.rfile.readline()
                return body
            body += self.rfile.read(size)
            self.rfile.readline()

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        if path in ('/cgi-bin/token', '/sns/oauth2/access_token'):
            return wechat(self, path, parse_qs(urlsplit(self.path).query), b'')
        if path.startswith('/access/headImg/'):
            f = os.path.join(FILES, os.path.basename(path))
            if os.path.isfile(f):
                with open(f, 'rb') as fh:
                    return self.send(200, fh.read(), 'application/octet-stream')
        self.json(404, {'msg': 'not found'})

    def do_POST(self):
        url = urlsplit(self.path)
        route, query = url.path.rstrip('/'), parse_qs(url.query)
        body = self.read_body()
        if route in ('/wxa/getwxacodeunlimit', '/cgi-bin/message/custom/send'):
            return wechat(self, route, query, body)
        if route.startswith('/access/'):
            return access(self, route, body)
        if route == '/oa/services/WorkflowService':
            return oa_workflow(self, body)
        if route.startswith('/sap/') and route not in ('/sap/order', '/sap/order/re', '/sap/order/login', '/sap/newcode'):
            return soap(self, body)
        if route == '/sap/newcode':
            return new_code(self, query)
        try:
            req = json.loads(body or b'{}')
        except ValueError:
            return self.json(400, {'code': '0', 'msg': 'body is not JSON'})
        if route == '/sap/order/login':
            return sap_login(self, req)
        if route in ('/sap/order', '/sap/order/re'):
            return sap_delivery(self, req, route.endswith('/re'))
        if route.startswith('/k3cloud/'):
            return {'login': k3_login, 'query': k3_query, 'save': k3_save}.get(
                route[9:], lambda h, r: h.json(404, k3_error('unknown K3 route')))(self, req)
        if route.startswith('/wms/'):
            return wms(self, route, req)
        if route == '/oa/workflow/create':
            return oa_create(self, query, req)
        if route.startswith('/restcloud/'):
            return restcloud(self, route, req)
        self.json(404, {'msg': 'no stand-in for ' + route})


if __name__ == '__main__':
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get('STANDIN_PORT', 18090))
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
