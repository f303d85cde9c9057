#!/usr/bin/env python3
"""Stand-in for the translation and text-detection servers the app calls (stubs/).

POST /translate, a form body sl=<code>&tl=<code>&q=<text> (codes as in Lang_Constants; sl may be
"auto"): hands on to Debian's apertium and answers {"text": ..., "src": ...}. A pair with no mode of
its own, such as English and French, runs twice through Spanish. For "auto" it takes the source
language whose first run marks the fewest unknown ("*") words.
POST /detect, an image as the body: hands on to Debian's tesseract and answers each word as
{"description": ..., "boundingPoly": {"vertices": [four {"x", "y"}]}}.
Errors answer a status of 400 or 500 with {"error": ...}.
"""
import argparse
import json
import os
import subprocess
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

# The app's two-letter codes and apertium's names for them; a pair is served when its mode is
# installed under either name.
APERTIUM = {'en': 'eng', 'es': 'spa', 'fr': 'fra'}
MODES = '/usr/share/apertium/modes'


def mode(src, dst):
    for a, b in ((APERTIUM.get(src), APERTIUM.get(dst)), (src, dst)):
        if a and b and os.path.exists(os.path.join(MODES, f'{a}-{b}.mode')):
            return f'{a}-{b}'
    return None


def modes(src, dst):
    if mode(src, dst):
        return [mode(src, dst)]
    halves = [mode(src, 'es'), mode('es', dst)]
    return halves if src != dst and all(halves) else None


def apertium(pair, text, marks):
    args = ['apertium'] + ([] if marks else ['-u']) + [pair]
    run = subprocess.run(args, input=text, capture_output=True, text=True, timeout=60)
    if run.returncode != 0:
        raise RuntimeError(run.stderr.strip() or 'apertium failed')
    return run.stdout.strip()


def translate(src, dst, text):
    if not text.strip():
        raise ValueError('no text')
    if src == 'auto':
        candidates = [code for code in APERTIUM if code != dst and modes(code, dst)]
        if not candidates:
            raise ValueError(f'no pair into {dst}')
        src = min(candidates, key=lambda code: apertium(modes(code, dst)[0], text, True).count('*'))
    pairs = modes(src, dst)
    if not pairs:
        raise ValueError(f'no pair {src}-{dst}')
    for pair in pairs:
        text = apertium(pair, text, False)
    return {'text': text, 'src': src}


def detect(image):
    with tempfile.NamedTemporaryFile(suffix='.img') as f:
        f.write(image)
        f.flush()
        run = subprocess.run(['tesseract', f.name, 'stdout', 'tsv'], capture_output=True, text=True, timeout=120)
    if run.returncode != 0:
        raise ValueError(run.stderr.strip() or 'tesseract failed')
    words = []
    for line in run.stdout.splitlines()[1:]:
        cols = line.split('\t')
        # level 5 is a word: left, top, width, height are columns 6 to 9, the text column 11
        if len(cols) == 12 and cols[0] == '5' and cols[11].strip():
            l, t, w, h = map(int, cols[6:10])
            vertices = [{'x': l, 'y': t}, {'x': l + w, 'y': t}, {'x': l + w, 'y': t + h}, {'x': l, 'y': t + h}]
            words.append({'description': cols[11].strip(), 'boundingPoly': {'vertices': vertices}})
    return words


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        try:
            if self.path == '/translate':
                form = {k: v[0] for k, v in parse_qs(body.decode('utf-8')).items()}
                answer = translate(form.get('sl', ''), form.get('tl', ''), form.get('q', ''))
            elif self.path == '/detect':
                answer = detect(body)
            else:
                return self.reply(404, {'error': 'not found'})
        except ValueError as e:
            return self.reply(400, {'error': str(e)})
        except Exception as e:
            return self.reply(500, {'error': str(e)})
        self.reply(200, answer)

    def reply(self, status, answer):
        data = json.dumps(answer, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == '__main__':
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=8765)
    port = parser.parse_args().port
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
